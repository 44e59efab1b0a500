/*
 * Shows the shared AdmobAds.arrayOfApps list full screen under a header with a close button.
 * onCreate sizes the header from the screen height, pads the list with placeholder items, and then
 * binds it through XCustomAdapter, which calls onItemClick when a row is tapped.
 */
package com.melvebex.hero;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class XCustomListView extends Activity {
	/* Layout Object */
	ListView listV;
	
	
	/* Object */
	public XCustomListView CustomListView = null;
	XCustomAdapter adapter;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_list_view);
		
		CustomListView  = this;

		/* X button */
		int headerH 	  = AdmobAds.screenH / 6;
	    RelativeLayout.LayoutParams layHeadParam = new  RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT,   headerH / 2);  
	    RelativeLayout layHead = (RelativeLayout) findViewById(R.id.layHead);
	    layHead.setLayoutParams(layHeadParam);
	    
	    RelativeLayout.LayoutParams xBtnParam = new  RelativeLayout.LayoutParams(
	    		headerH / 4, headerH / 4);
	    xBtnParam.setMargins(AdmobAds.dp5, AdmobAds.dp5, 0 , AdmobAds.dp5);
	    xBtnParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    xBtnParam.addRule(RelativeLayout.LEFT_OF, R.id.space);
	    
		ImageButton xbtn = (ImageButton) findViewById(R.id.xbtn);
		xbtn.setLayoutParams(xBtnParam);
		xbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		/* ... Data List .... */
		if (AdmobAds.arrayOfApps.size() < 6 ) {
			int x = AdmobAds.arrayOfApps.size() ;
		    for (int i = x; i < 6 ; i++) {   
		    	XItemApps objItem = new XItemApps();
				objItem.setTitle("");
			    objItem.setDesk("");
			    objItem.setImageUrl("none");
			    objItem.setStar(0);
				objItem.setGplayPack("");
				AdmobAds.arrayOfApps.add(objItem);
		    }
		}
		
		Resources res =getResources();
		listV = (ListView) findViewById(R.id.list);
		
		adapter = new XCustomAdapter(CustomListView, AdmobAds.arrayOfApps , res);
	    listV.setAdapter( adapter );
	}
	
 
	/*****************  This function used by adapter ****************/
	public void onItemClick(int mPosition) {
		XItemApps itemApps  = AdmobAds.arrayOfApps .get(mPosition);
		
		// Items with image "none" or star 0, which includes every placeholder, do nothing. Others
		// open their package page through a market URI.
		if (!itemApps.getImageUrl().equals("none")
				&& itemApps.getStar() != 0 ) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + itemApps.getGplayPack())));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    @Override
    public void onBackPressed() {
        // Back closes the activity the same way the X button does.
        finish();
    }
}
