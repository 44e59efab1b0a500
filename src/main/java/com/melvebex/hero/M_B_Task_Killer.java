/*
 * Lists the running processes with a checkbox on each row and kills the checked ones. Each time
 * the activity resumes, a worker task gets the process list and looks up each entry's size, update
 * time, label and icon through PackageManager. Its UI-thread step then binds those rows to an
 * adapter. The kill button stops every checked package and starts a second, near-identical task
 * that also adds up cache sizes and reports the total in a toast. Both tasks, the select-all
 * toggle, the kill button and the adapter share the row list field, and each row's checkbox state
 * is its kill flag. Size queries call a hidden PackageManager method through reflection, and a
 * one-permit semaphore makes each asynchronous callback finish writing the shared size fields
 * before the next query starts.
 */
package com.melvebex.hero;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvebex.hero.data.Installed_App_Data;
import com.melvebex.hero.data.M_B_Constant_Data;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * Holds the state shared by the UI thread and the two scan tasks: the row list, the adapter, one
 * progress dialog per task, and the task references that the dialog cancel handlers and
 * onBackPressed use.
 */
public class M_B_Task_Killer extends Activity
{

	private ImageButton imgbtnback;

	private TextView txtSelect_All;

	private TextView txtinfoname;
	private TextView txtrunning;
	private TextView txtKill_Selected;
	
	private ImageView imgselectAll;
	
	

	private App_List_Adapter app_adapter;
	

	/**
	 * Each scan replaces this list when it starts and fills it on the worker thread, and its post
	 * step hands the same list to a new adapter; the select-all and kill handlers always read this
	 * field.
	 */
	private ArrayList<Installed_App_Data> insatl_app_list;
	

	private ListView lstdata;
	public static Timer timer;
	public TimerTask timerTask;

	private ActivityManager activityManager;
	private PackageManager pm;

	private ProgressDialog pDialog_get_all_running;
	private ProgressDialog pDialog_get_all_running_apps_main;
	boolean rot_boolean = true;
	

	private Task_Get_All_Running_Apps task_get_all_running_apps;
	private Task_Get_All_Running_Apps_Main task_get_all_running_apps_main;
	
    /**
     * Mirrors the header checkbox image, and each finished scan resets it to true because new rows
     * start checked.
     */
    private boolean selectAll=true;
	
	//--ads
	private AdView adView;
	private Handler handler;



	/** Called when the activity is first created. */
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_b_task_killer);
		
		isPertama=true;
		
		
		//--ads
		    adView=(AdView)findViewById(R.id.adView);
			adView.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					if(isPertama)
					{
						isPertama=false;
						AdmobAds.loadInterstitial();
					}
					
					super.onAdLoaded();
				}

			});
			adView.loadAd(new AdRequest.Builder().build());

		

		
		imgbtnback = (ImageButton) findViewById(R.id.imgbtnback);
		txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		
		
		// Used by the kill button and by both scans to list the running processes.
		activityManager = (ActivityManager)getSystemService(Activity.ACTIVITY_SERVICE);
		pm = getPackageManager();
		
		
		
		// Goes through onBackPressed so that the task cancelling there also runs for the on-screen
		// back button.
		imgbtnback.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		insatl_app_list = new ArrayList<Installed_App_Data>();
		lstdata = (ListView) findViewById(R.id.lstdata);
		
		
		imgselectAll = (ImageView) findViewById(R.id.imgselectAll);
		txtrunning = (TextView) findViewById(R.id.txtrunning);
		txtKill_Selected = (TextView) findViewById(R.id.txtKill_Selected);
		txtSelect_All = (TextView) findViewById(R.id.txtSelect_All);
		
		
		txtKill_Selected.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtrunning.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtinfoname.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		txtSelect_All.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTL));
		
		
		txtinfoname.setText(getString(R.string.Task_Killer));
		
		
		
		imgselectAll.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Flips every row's kill flag to match the new select-all state; the adapter
				// refreshes only when it exists, that is after a non-empty scan that was not
				// cancelled.
				if(selectAll){
					selectAll=false;
					imgselectAll.setImageResource(R.drawable.chk_off_);
					for(int i=0;i<insatl_app_list.size();i++)
					{
						insatl_app_list.get(i).setFlag_kill(false);
					}
				}else{
					selectAll=true;
					for(int i=0;i<insatl_app_list.size();i++)
					{
						insatl_app_list.get(i).setFlag_kill(true);
					}
					
					imgselectAll.setImageResource(R.drawable.chk_on_);
				}
				
				if(insatl_app_list.size()!=0 && app_adapter!=null)
				{
					app_adapter.notifyDataSetChanged();
				}
			}
		});
		
		txtKill_Selected.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				
				// Skips unchecked rows and any row whose process name equals AdmobAds.myPackName;
				// each package is wrapped on its own, so an exception from one package, for
				// example a SecurityException when permission is missing, is dropped and the loop
				// moves on.
				for (int i = 0; i < insatl_app_list.size(); i++)
				{
					String str_processName = insatl_app_list.get(i).getProcessName();
					boolean flag_kill_data = insatl_app_list.get(i).isFlag_kill();
					if (flag_kill_data && !str_processName.equals(AdmobAds.myPackName))
					{
						String str_packageName = insatl_app_list.get(i).getPackageName();
						try
						{
							activityManager.killBackgroundProcesses(str_packageName);
							activityManager.restartPackage(str_packageName);
						}
						catch (Exception e)
						{
						}
					}
				}
				
				// Resetting cacheSize first means the refresh task's toast reports only what its
				// own callbacks add up; a new task object is needed because an AsyncTask instance
				// can execute only once.
				pm = getPackageManager();
				cacheSize=0;
				task_get_all_running_apps = new Task_Get_All_Running_Apps();
				task_get_all_running_apps.execute("Task_Get_All_Running_Apps");
			}
		});
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (adView != null)
		{
			adView.resume();
		}	
		
		// Every return to the foreground, including the first start after onCreate, begins with an
		// empty list and a new scan, so the rows always reflect the current processes.
		insatl_app_list =new ArrayList<Installed_App_Data>();

		task_get_all_running_apps_main = new Task_Get_All_Running_Apps_Main();
		task_get_all_running_apps_main.execute("Task_Get_All_Running_Apps_Main");

	}

	@Override
	protected void onPause()
	{
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	
	
	
	/**
	 * Turns the list it was given into rows, with each checkbox image showing that row's kill
	 * flag.
	 */
	public class App_List_Adapter extends BaseAdapter
	{
		private Activity activity;
		private LayoutInflater layoutInflater;
		

		private ArrayList<Installed_App_Data> insatl_app_list_adpt;

		
		public App_List_Adapter(M_B_Task_Killer taskKiller, ArrayList<Installed_App_Data> app_list)
		{
			
			this.insatl_app_list_adpt = app_list;
			this.activity = taskKiller;
			// Calls the enclosing activity's getSystemService, because the adapter is an inner
			// class.
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Kept as the row view's tag so recycled rows skip the findViewById lookups.
		 */
		public class ViewHolder
		{
			LinearLayout llitem_task;
			TextView row_txtAppName;
			TextView row_txtCodeSize;
			TextView row_txtupdateTime;
			ImageView row_imgIcon;
			ImageView imgIcon_checkbox;
		}

		

		@Override
		public int getCount()
		{
			
			return insatl_app_list_adpt.size();
		}

		@Override
		public Object getItem(int position)
		{
			
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder;
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.item_task_killer, null);
				holder.llitem_task = (LinearLayout) convertView.findViewById(R.id.llitem_task);
				holder.row_txtAppName = (TextView) convertView.findViewById(R.id.row_txtAppName);
				holder.row_txtupdateTime = (TextView) convertView.findViewById(R.id.row_txtupdateTime);
				holder.row_txtCodeSize = (TextView) convertView.findViewById(R.id.row_txtCodeSize);
				holder.row_imgIcon = (ImageView) convertView.findViewById(R.id.row_imgIcon);

				holder.imgIcon_checkbox = (ImageView) convertView.findViewById(R.id.imgIcon_checkbox);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.row_txtAppName.setText(insatl_app_list_adpt.get(position).getAppName());
			
			holder.row_txtupdateTime.setText(insatl_app_list_adpt.get(position).getUpdateTime());
			holder.row_txtCodeSize.setText(insatl_app_list_adpt.get(position).getSize());
			
			
			// Fonts come from M_B_Constant_Data.font_style and are set on every bind, using the
			// same context the dialogs use.
			holder.row_txtCodeSize.setTypeface(M_B_Constant_Data.font_style(getDialogContext(),M_B_Constant_Data.font_COPRGTB));
			holder.row_txtupdateTime.setTypeface(M_B_Constant_Data.font_style(getDialogContext(),M_B_Constant_Data.font_COPRGTB));
			holder.row_txtAppName.setTypeface(M_B_Constant_Data.font_style(getDialogContext(),M_B_Constant_Data.font_COPRGTB));
			
			
			boolean flagvalue_check = insatl_app_list_adpt.get(position).isFlag_kill();
			if (flagvalue_check)
			{
				holder.imgIcon_checkbox.setImageResource(R.drawable.chk_on_);
			}
			else
			{
				holder.imgIcon_checkbox.setImageResource(R.drawable.chk_off_);
			}

			// A row whose icon lookup failed during the scan has no icon and falls back to
			// android_icon.
			if (insatl_app_list_adpt.get(position).getApp_icon() != null)
			{
				holder.row_imgIcon.setImageDrawable(insatl_app_list_adpt.get(position).getApp_icon());
			}
			else
			{
				holder.row_imgIcon.setImageResource(R.drawable.android_icon);
			}

			// A new listener is set on every bind so that a recycled view toggles the row at its
			// current position; it updates the checkbox image directly instead of calling
			// notifyDataSetChanged.
			holder.llitem_task.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					boolean flagvalue_check = insatl_app_list_adpt.get(position).isFlag_kill();
					if (flagvalue_check)
					{

						holder.imgIcon_checkbox.setImageResource(R.drawable.chk_off_);
						insatl_app_list_adpt.get(position).setFlag_kill(false);

					}
					else
					{
						insatl_app_list_adpt.get(position).setFlag_kill(true);
						holder.imgIcon_checkbox.setImageResource(R.drawable.chk_on_);
					}
				}
			});
			return convertView;
		}
		

	}

	
	//--getCacheSize
	private long codeSize = 0, cacheSize = 0;
    /**
     * Divisors for the size labels: 1024 bytes per KB and 1048576 per MB.
     */
    private long kbData=1024,mbData=1024*1024;
    /**
     * Formats the epoch-millisecond times as day/month/year, with hh being the 12-hour clock
     * field.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm");
   
    /**
     * Runs after a kill, with the same steps as the main scan plus adding up cache sizes for the
     * toast; cancelling its dialog cancels the task, so onPostExecute does not run and the list is
     * not rebound.
     */
    private class Task_Get_All_Running_Apps extends AsyncTask<String, Void, ArrayList<Installed_App_Data>>
	{
    	/**
    	 * Counts every process the system reports, including the one left out for
    	 * AdmobAds.myPackName, so 12 processes can show "Running 12" above 11 rows.
    	 */
    	private int all_run_app_size;

		@Override
		protected void onPreExecute()
		{
			// The dialog is indeterminate and cancelable, and its cancel handler reaches the task
			// through the activity field set just before execute.
			pDialog_get_all_running = ProgressDialog.show(getDialogContext(), getResources().getString(R.string.Please_wait), getResources().getString(R.string.Retrieving_data), true, true, new DialogInterface.OnCancelListener()
			{

				@Override
				public void onCancel(DialogInterface pd)
				{
					pDialog_get_all_running.dismiss();
					task_get_all_running_apps.cancel(true);
				}
			});
		}
		
		@SuppressLint("NewApi")
		@Override
		protected ArrayList<Installed_App_Data> doInBackground(String... params)
		{
			insatl_app_list=new ArrayList<Installed_App_Data>();
			// Each RunningAppProcessInfo gives one row, whose process name drives the package
			// name, the size query and the label fallback.
			List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
			
			
			Log.e("procInfo.size()", procInfo.size() + "");
			all_run_app_size =procInfo.size();
			
			
			// One fair permit means at most one size query is outstanding at a time.
			final Semaphore codeSizeSemaphore = new Semaphore(1, true);
			
			
			
			for (int i = 0; i < procInfo.size(); i++)
			{
				
				 final Installed_App_Data inst_app_data=new Installed_App_Data();
				 ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
				
				String name = procInfo.get(i).processName;
			
				try
				{
					if (name != null)
					{
						Log.e("name", name + "");
						inst_app_data.setProcessName(process.processName);
					}
					else
					{
						inst_app_data.setProcessName("");
					}

				}
				catch (Exception e)
				{
					inst_app_data.setProcessName("");
				}
				
				inst_app_data.setProcessName(name);
				
				try
				{
					// The package name is the text before the first colon, so
					// "com.example.app:remote" becomes "com.example.app", and a name without a
					// colon is kept whole.
					String packageName=((procInfo.get(i).processName.split(":"))[0]);
					if (packageName != null)
					{
						Log.e("packageName", packageName + "");
						inst_app_data.setPackageName(packageName);
					}
					else
					{
						inst_app_data.setPackageName(process.processName);
					}
				}
				catch (Exception e)
				{
					inst_app_data.setPackageName(process.processName);
				}
				
				// CacheSize			
				
				try
				{
					// Blocks until the previous process's callback has released the permit, so the
					// queries run one at a time in list order while the label and icon lookups
					// below do not wait.
					codeSizeSemaphore.acquire();
				}
				catch (InterruptedException e1)
				{	
					Log.e("InterruptedException", e1.toString() + "");
				}
				
				try
				{
					// getPackageSizeInfo is looked up by reflection and is given the full process
					// name, not the trimmed package name; its result comes back later through the
					// observer.
					Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);

					getPackageSizeInfo.invoke(pm, name, new IPackageStatsObserver.Stub()
					{

						@Override
						public void onGetStatsCompleted(PackageStats pStats, boolean succeedded) throws RemoteException
						{
							// codeSize and cacheSize are activity fields shared by every callback
							// and by both tasks; cacheSize is only added to here and is reset to 0
							// before each kill-and-refresh. The permit is released only once this
							// process's size is set, so the next query cannot overwrite codeSize.
							codeSize = pStats.codeSize;
							cacheSize = cacheSize + pStats.cacheSize;
							
							Log.e("cacheSize", cacheSize + "");
							
							
								Log.e("codeSize", codeSize + "");
								codeSize = codeSize + pStats.dataSize;
								
								Log.e("dataSize", pStats.dataSize + "");
								
								// codeSize plus dataSize is divided with integer division:
								// 5,000,000 bytes is above 1,048,576 and becomes "4 MB", while
								// 500,000 bytes becomes "488 KB" and exactly 1,048,576 becomes
								// "1024 KB".
								if (codeSize > mbData)
								{
									codeSize = codeSize / mbData;
									Log.e("dataSize+codeSize", codeSize + " MB");
									inst_app_data.setSize(codeSize + " MB");
								}
								else {
									codeSize = codeSize / kbData;
									Log.e("dataSize+codeSize", codeSize + " KB");
									inst_app_data.setSize(codeSize + " KB");
								}	
								codeSizeSemaphore.release();
							

						}
					});
				}
				catch (Exception e)
				{
					Log.e("codeSize", e.toString() + "");
					inst_app_data.setSize("0 KB");
					// no callback will release the permit taken above
					codeSizeSemaphore.release();
				}
				
				
				try
				{
					// Times are looked up by the package name. The first fallback is the
					// install time; if the package is not found again, the update time is left
					// empty.
					long updaeTime = pm.getPackageInfo(inst_app_data.getPackageName(), 0).lastUpdateTime;
					inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime));
					
				}
				catch (PackageManager.NameNotFoundException e)
				{
					
					try
					{
						long updaeTime_install = pm.getPackageInfo(inst_app_data.getPackageName(), 0).firstInstallTime;
						inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime_install));	
						Log.e("updaeTime_install",simpleDateFormat.format(updaeTime_install));			
						
					}
					catch (PackageManager.NameNotFoundException e1)
					{
						inst_app_data.setUpdateTime("");
					}
					
				}
				
				
				try
				{
					// The label is looked up by package name, and on any failure the app name
					// falls back to the raw process name.
					CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(inst_app_data.getPackageName(),
							PackageManager.GET_META_DATA));
					Log.e("LABEL", c.toString());
					
					inst_app_data.setAppName(c.toString());
				}
				catch (Exception e)
				{
					inst_app_data.setAppName(name);
					Log.e("LABEL", e.toString());
				}
				
				
				try
				{
					// When the package is not found, the icon stays unset and the adapter draws
					// its default image.
					Drawable icon = pm.getApplicationIcon(inst_app_data.getPackageName());
					inst_app_data.setApp_icon(icon);
					
				}
				catch (PackageManager.NameNotFoundException e)
				{
					
				}
				
				// The row matching AdmobAds.myPackName never enters the list; every other row is
				// added already checked for killing.
				if (!name.equals(AdmobAds.myPackName))
				{
					inst_app_data.setFlag_kill(true);
					insatl_app_list.add(inst_app_data);
				}
			}
			try
			{
				// Waits for the last process's callback, so every row's size, and the cache
				// total, is set before the list is returned.
				codeSizeSemaphore.acquire();
			}
			catch (InterruptedException e1)
			{
				Log.e("InterruptedException", e1.toString() + "");
			}
			return insatl_app_list;
		}

		@Override
		protected void onPostExecute(ArrayList<Installed_App_Data> result)
		{
			// Reads the activity field that doInBackground replaced, which is the same list as
			// result; an empty scan leaves the old adapter and the counter untouched.
			if (insatl_app_list.size() != 0)
			{
				
				// The toast shows cacheSize, the sum of every cache size reported during this
				// rescan, passed through M_B_Constant_Data.humanReadableByteCount.
				Toast toast_mesage=Toast.makeText(getApplicationContext(), M_B_Constant_Data.humanReadableByteCount(cacheSize,true)+" "+getString(R.string.Cache)+" "+getString(R.string.released), Toast.LENGTH_SHORT);
				toast_mesage.setGravity(Gravity.CENTER, 0, 0);
				toast_mesage.show();
				
				txtrunning.setText(getString(R.string.Running)+" "+all_run_app_size);
				selectAll=true;
				imgselectAll.setImageResource(R.drawable.chk_on_);
				// A new adapter wraps the new list, because the old adapter still holds the list
				// from the previous scan.
				app_adapter = new App_List_Adapter(M_B_Task_Killer.this, insatl_app_list);
				lstdata.setAdapter(app_adapter);
			}
			pDialog_get_all_running.dismiss();
			task_get_all_running_apps.cancel(true);
		}
	}
    
    /**
     * Runs on every resume and rebuilds the rows with the same steps as the refresh task, but it
     * does not add to cacheSize and shows no toast.
     */
    private class Task_Get_All_Running_Apps_Main extends AsyncTask<String, Void, ArrayList<Installed_App_Data>>
	{      
    	/**
    	 * Counts all reported processes, including the row left out for AdmobAds.myPackName.
    	 */
    	private int all_run_app_size;
		@Override
		protected void onPreExecute()
		{
			pDialog_get_all_running_apps_main = ProgressDialog.show(getDialogContext(), getResources().getString(R.string.Please_wait), getResources().getString(R.string.Retrieving_data), true, true, new DialogInterface.OnCancelListener()
			{

				@Override
				public void onCancel(DialogInterface pd)
				{
					pDialog_get_all_running_apps_main.dismiss();
					task_get_all_running_apps_main.cancel(true);
				}
			});
		}
		
		@SuppressLint("NewApi")
		@Override
		protected ArrayList<Installed_App_Data> doInBackground(String... params)
		{
			insatl_app_list=new ArrayList<Installed_App_Data>();
			List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
			
			
			Log.e("procInfo.size()", procInfo.size() + "");
			all_run_app_size =procInfo.size();
			
			
			final Semaphore codeSizeSemaphore = new Semaphore(1, true);
			
			
			
			for (int i = 0; i < procInfo.size(); i++)
			{
				
				 final Installed_App_Data inst_app_data=new Installed_App_Data();
				 ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
				
				String name = procInfo.get(i).processName;
			
				try
				{
					if (name != null)
					{
						Log.e("name", name + "");
						inst_app_data.setProcessName(process.processName);
					}
					else
					{
						inst_app_data.setProcessName("");
					}

				}
				catch (Exception e)
				{
					inst_app_data.setProcessName("");
				}
				
				inst_app_data.setProcessName(name);
				
				try
				{
					String packageName=((procInfo.get(i).processName.split(":"))[0]);
					if (packageName != null)
					{
						Log.e("packageName", packageName + "");
						inst_app_data.setPackageName(packageName);
					}
					else
					{
						inst_app_data.setPackageName(process.processName);
					}
				}
				catch (Exception e)
				{
					inst_app_data.setPackageName(process.processName);
				}
				
				// CacheSize			
				
				try
				{
					codeSizeSemaphore.acquire();
				}
				catch (InterruptedException e1)
				{	
					Log.e("InterruptedException", e1.toString() + "");
				}
				
				try
				{
					Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);

					getPackageSizeInfo.invoke(pm, name, new IPackageStatsObserver.Stub()
					{

						@Override
						public void onGetStatsCompleted(PackageStats pStats, boolean succeedded) throws RemoteException
						{
							// This callback never touches cacheSize, so only the refresh task's
							// callbacks change the cache total.
							codeSize = pStats.codeSize;
							
								Log.e("codeSize", codeSize + "");
								codeSize = codeSize + pStats.dataSize;
								
								Log.e("dataSize", pStats.dataSize + "");
								
								if (codeSize > mbData)
								{
									codeSize = codeSize / mbData;
									Log.e("dataSize+codeSize", codeSize + " MB");
									inst_app_data.setSize(codeSize + " MB");
								}
								else {
									codeSize = codeSize / kbData;
									Log.e("dataSize+codeSize", codeSize + " KB");
									inst_app_data.setSize(codeSize + " KB");
								}	
								codeSizeSemaphore.release();
							

						}
					});
				}
				catch (Exception e)
				{
					Log.e("codeSize", e.toString() + "");
					inst_app_data.setSize("0 KB");
					// no callback will release the permit taken above
					codeSizeSemaphore.release();
				}
				
				
				try
				{
					// Same lookup as in the refresh task: the last update time first, then the
					// install time, then an empty string.
					long updaeTime = pm.getPackageInfo(inst_app_data.getPackageName(), 0).lastUpdateTime;
					inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime));
					
				}
				catch (PackageManager.NameNotFoundException e)
				{
					
					try
					{
						long updaeTime_install = pm.getPackageInfo(inst_app_data.getPackageName(), 0).firstInstallTime;
						inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime_install));	
						Log.e("updaeTime_install",simpleDateFormat.format(updaeTime_install));			
						
					}
					catch (PackageManager.NameNotFoundException e1)
					{
						inst_app_data.setUpdateTime("");
					}
					
				}
				
				
				try
				{
					CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(inst_app_data.getPackageName(),
							PackageManager.GET_META_DATA));
					Log.e("LABEL", c.toString());
					
					inst_app_data.setAppName(c.toString());
				}
				catch (Exception e)
				{
					inst_app_data.setAppName(name);
					Log.e("LABEL", e.toString());
				}
				
				
				try
				{
					Drawable icon = pm.getApplicationIcon(inst_app_data.getPackageName());
					inst_app_data.setApp_icon(icon);
					
				}
				catch (PackageManager.NameNotFoundException e)
				{
					
				}
				
				if (!name.equals(AdmobAds.myPackName))
				{
					inst_app_data.setFlag_kill(true);
					insatl_app_list.add(inst_app_data);
				}
				
			}
			
			
			try
			{
				// Waits for the last process's callback, so every row's size is set before the
				// list is returned.
				codeSizeSemaphore.acquire();
			}
			catch (InterruptedException e1)
			{
				Log.e("InterruptedException", e1.toString() + "");
			}
			return insatl_app_list;
		}

		@Override
		protected void onPostExecute(ArrayList<Installed_App_Data> result)
		{
			// Works like the refresh task's post step: the rows are rebound only when the new list
			// is not empty, and the dialog is always dismissed.
			if (insatl_app_list.size() != 0)
			{
				txtrunning.setText(getString(R.string.Running)+" "+all_run_app_size);
				selectAll=true;
				imgselectAll.setImageResource(R.drawable.chk_on_);
				app_adapter = new App_List_Adapter(M_B_Task_Killer.this, insatl_app_list);
				lstdata.setAdapter(app_adapter);
			}
			pDialog_get_all_running_apps_main.dismiss();
			task_get_all_running_apps_main.cancel(true);
		}
	}
	
    /**
     * Returns the hosting parent activity when this one is embedded in another, and otherwise this
     * activity; the dialogs and row fonts use it.
     */
    private Context getDialogContext()
	{
		Context context;
		if (getParent() != null)
		{
			context = getParent();
		}
		else
		{
			context = this;
		}
		return context;
	}

	/**
	 * Calls super first, then cancels whichever scan tasks exist, and finishes.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		if (task_get_all_running_apps != null)
		{
			if (!task_get_all_running_apps.isCancelled())
			{
				task_get_all_running_apps.cancel(true);
				task_get_all_running_apps = null;
			}
		}		
		
		if (task_get_all_running_apps_main != null)
		{
			// When the main task reference is set, its dialog exists too, because execute runs
			// onPreExecute, which creates the dialog, synchronously on the UI thread.
			pDialog_get_all_running_apps_main.dismiss();
			task_get_all_running_apps_main.cancel(true);
		}
		finish();
	}
	
	 /**
	  * Set in onCreate and cleared by the first banner load, so AdmobAds.loadInterstitial runs at
	  * most once each time the activity is created.
	  */
	 private boolean isPertama;
}
