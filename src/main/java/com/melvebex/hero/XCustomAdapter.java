/*
 * Turns a list of XItemApps into list rows showing title, description, app image and star image,
 * or one "No Data" row when the list is empty. getView inflates and sizes a row once, caches its
 * views in a ViewHolder tag, and then binds the item at that position on every call. Binding
 * stores the item in tempValues, which setAppStar then reads to pick the star bitmap. Row clicks
 * go back to the owning XCustomListView with the row's position.
 */
package com.melvebex.hero;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.hero.loader.ImageLoader;

import java.util.ArrayList;

public class XCustomAdapter extends BaseAdapter implements OnClickListener {
	/* ints */
	int i = 0;
	
	/* Objects */
	private Activity activity;
	private ArrayList<XItemApps> data;
	/**
	 * Static, so all adapters share one inflater, and each constructor call replaces it.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	/**
	 * Item most recently bound by getView. setAppStar reads it, so it must be set before that
	 * call.
	 */
	XItemApps tempValues = null;
	public ImageLoader imageLoader;
	
	/*************  Adapter Constructor *****************/
	public XCustomAdapter(Activity a, ArrayList<XItemApps> d , Resources resLocal ) {
		activity = a;
		data = d;
		res = resLocal;
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}/* End Constructor */

	@Override
	public int getCount() {
		// An empty list still reports one row, so getView can draw the "No Data" placeholder: 3
		// items give 3 rows, and 0 items give 1.
		return data.size() <= 0 ? 1 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		View vi=convertView;

		// Sizing runs only on a fresh inflate. A recycled row keeps the layout params it got then,
		// and only its content is rebound below.
		if(convertView==null){
			vi = inflater.inflate(R.layout.list_item, null);
			
			holder = new ViewHolder();
			holder.txtTitle       = (TextView) vi.findViewById(R.id.txtTitle);
			holder.txtDesk    	  = (TextView) vi.findViewById(R.id.txtDesk);
			holder.imgApp         = (ImageView) vi.findViewById(R.id.imgApp);
			holder.imgStar        = (ImageView) vi.findViewById(R.id.imgStar);
			
			/* row sizes: list height below half a header, split into 6 rows */
			int TotalStar   = 5;
			int layHeadH    = AdmobAds.screenH / 6;
			int listH       = AdmobAds.screenH - layHeadH / 2;
			int imgPadding  = AdmobAds.dp10 * 2;
			// For example, screenH 1200 gives layHeadH 200, listH 1200 - 100 = 1100 and itemH 183.
			// With dp10 of 20, the image is 143 square, xWidth is 23, and the star strip is 115 by
			// 23.
			int itemH       = listH / 6;
			int height      = itemH - imgPadding;
			int width       = height;    
			int xWidth      = width / 6;  
			
			/* set layout for imgApp */
			LinearLayout.LayoutParams imgP;
			imgP = new LinearLayout.LayoutParams(
				width, width); 
			imgP.gravity = Gravity.CENTER_VERTICAL;
		    imgP.setMargins(AdmobAds.dp10, AdmobAds.dp10, 0, AdmobAds.dp10);	
			holder.imgApp.setLayoutParams(imgP);
		    
		    /* set layout for imgStar */
		    LinearLayout.LayoutParams imgStarParam = new  LinearLayout.LayoutParams(
		    	TotalStar * xWidth, xWidth);
		    imgStarParam.gravity = Gravity.BOTTOM;
			imgStarParam.setMargins(AdmobAds.dp10, 0, 0, AdmobAds.dp10);	
		    holder.imgStar.setLayoutParams(imgStarParam);
		    		    
			vi.setTag(holder);
		}
		else 
			holder = (ViewHolder) vi.getTag();

		// With no data, only the title is shown. A recycled row's description, images and click
		// listener are cleared.
		if (data.size() <= 0) {
			holder.txtTitle.setText("No Data");
			holder.txtDesk.setText("");
			holder.imgApp.setImageBitmap(null);
			holder.imgStar.setImageBitmap(null);
			vi.setOnClickListener(null);
		} else {
			/***** Get each Model object from Arraylist ********/
			tempValues = data.get( position );
			
			holder.txtTitle.setText(tempValues.getTitle());
			holder.txtDesk.setText(tempValues.getDesk());
			
			// The "none" marker, used by the padding items XCustomListView adds, shows the bundled
			// zero drawable instead of a URL. Each item needs a non-null image URL for this check.
			if (tempValues.getImageUrl().equals("none")) {
				Bitmap bm = BitmapFactory.decodeResource(res, 
						R.drawable.zero);
				holder.imgApp.setImageBitmap(bm);
			}else {
				imageLoader.DisplayImage(tempValues.getImageUrl(), holder.imgApp);
			}
			
			Bitmap starBtm  = setAppStar(); 
			holder.imgStar.setImageBitmap(starBtm);
			
			// A new listener on each bind captures the current position, so a recycled row reports
			// its new position, not its old one.
			vi.setOnClickListener(new OnItemClickListener( position ));
		}
		return vi;
	}
	
	/**
	 * Only stars 50, 40 and 0 map to drawables. Any other value, such as 45, returns null and
	 * leaves the star view empty.
	 */
	private Bitmap setAppStar() {
		Bitmap bm = null;
		
		if (tempValues.getStar() == 50) {
			bm = BitmapFactory.decodeResource(res, 
					R.drawable.star50);
		}

		if (tempValues.getStar() == 40) {
			bm = BitmapFactory.decodeResource(res, 
					R.drawable.star40);
		}
		if (tempValues.getStar() == 0) {
			bm = BitmapFactory.decodeResource(res, 
					R.drawable.zero);
		}
		return bm;
	}
	
	@Override
	public void onClick(View v) {
			Log.v("CustomAdapter", "=====Row button clicked=====");
	}
	
	/********* Customize adapter Elements *********/
	private class OnItemClickListener implements OnClickListener {          
		private int mPosition;

	    OnItemClickListener(int position){
	         mPosition = position;
	    }
	 
	    @Override
	    public void onClick(View arg0) {

    	   // The adapter's activity must be an XCustomListView, or this cast fails at click time.
    	   XCustomListView sct = (XCustomListView)  activity;
	       sct.onItemClick(mPosition);
	    }
	}

	public static class ViewHolder{
	    public TextView  txtTitle;
	    public TextView  txtDesk;
	    public ImageView imgApp;
	    public ImageView imgStar;
	}
	
}
