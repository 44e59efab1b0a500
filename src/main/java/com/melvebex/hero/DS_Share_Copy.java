/*
 * Shows one label/value pair passed in the launching intent's extras ("str_lbl" and "str_data") in
 * a dialog-like panel. The panel is narrower than the screen, by an amount chosen from the stored
 * device-size flag and the shared screen width. One button copies "label: value" to the clipboard
 * and the other sends the value through a share chooser. Both buttons close the activity
 * afterwards, whether or not their action succeeded.
 */
package com.melvebex.hero;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.hero.data.M_B_Constant_Data;

public class DS_Share_Copy extends Activity {
	private Button btn_Copy, btn_Share;
	private String str_data, str_lbl;
	private TextView lbl_androiddata, txt_androiddata;
	private SharedPreferences preferences;

	private LinearLayout ll_share_main;
	/**
	 * Screen-size flag read from preferences and the panel width computed from it in onCreate.
	 */
	private int devicesize_flag, new_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ds_share_copy);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		devicesize_flag = preferences.getInt("devicesize_flag", Configuration.SCREENLAYOUT_SIZE_NORMAL);
		
		// Normal and small screens, or no stored flag (default normal), use the narrow-screen rule
		// below. Any other flag always leaves a 100 px margin.
		if (devicesize_flag != Configuration.SCREENLAYOUT_SIZE_NORMAL && devicesize_flag != Configuration.SCREENLAYOUT_SIZE_SMALL) {
			
			new_width = (M_B_Constant_Data.screenwidth) - 100;

		} else {
			// On narrow-layout devices, screens under 480 px get a 50 px margin and wider ones get
			// 100 px, e.g. width 320 gives 270 and width 720 gives 620.
			if (M_B_Constant_Data.screenwidth < 480) {
				new_width = (M_B_Constant_Data.screenwidth) - 50;

			} else {
				new_width = (M_B_Constant_Data.screenwidth) - 100;
			}
		}
		ll_share_main = (LinearLayout) findViewById(R.id.ll_share_main);
		// Only the width is fixed; the height wraps its content. Every branch above assigns
		// new_width before this point.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				new_width, LinearLayout.LayoutParams.WRAP_CONTENT);

		ll_share_main.setLayoutParams(layoutParams);

		btn_Copy = (Button) findViewById(R.id.btn_Copy);
		btn_Share = (Button) findViewById(R.id.btn_Share);
		Intent intdata = getIntent();
		// getExtras() is used directly, so the launching intent must carry extras with both keys.
		Bundle bndledata = intdata.getExtras();
		str_data = bndledata.getString("str_data");
		str_lbl = bndledata.getString("str_lbl");
		
		lbl_androiddata = (TextView) findViewById(R.id.lbl_androiddata);
		txt_androiddata = (TextView) findViewById(R.id.txt_androiddata);
		
		lbl_androiddata.setTypeface(M_B_Constant_Data.font_style(this,M_B_Constant_Data.font_COPRGTB));
		txt_androiddata.setTypeface(M_B_Constant_Data.font_style(this,M_B_Constant_Data.font_COPRGTL));
		
		lbl_androiddata.setText(str_lbl);
		// A missing value becomes a single space, so the copied and shared text below never
		// contains the word "null" from string concatenation.
		if (str_data != null) {
			txt_androiddata.setText(str_data);
		} else {
			str_data = " ";
			txt_androiddata.setText(" ");
		}

		btn_Copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Uses the text-only android.text.ClipboardManager, whose setText replaces the
					// clipboard contents with the string.
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

					clipboard.setText(str_lbl + ": " + str_data);

					Toast.makeText(
							DS_Share_Copy.this,
							getResources().getString(R.string.Copied)+ " " + str_lbl + ": " + str_data + getResources().getString(R.string.to_clipboard),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					// On any failure a retry message is shown instead of the confirmation.
					Toast.makeText(
							DS_Share_Copy.this,
							getResources().getString(R.string.not_copied_Try_again),
							Toast.LENGTH_SHORT).show();
				}
				// Runs on both paths, so the activity closes after every copy attempt.
				finish();
			}
		});

		btn_Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plain-text send intent: the subject is the label padded with spaces and the body
				// is the value alone.
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("text/plain");
				email.putExtra(Intent.EXTRA_EMAIL, "");
				email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				email.putExtra(Intent.EXTRA_SUBJECT, " " + str_lbl + " ");
				email.putExtra(Intent.EXTRA_TEXT, str_data);

				try {
					// An ActivityNotFoundException is ignored, and the activity still finishes
					// below.
					startActivity(Intent.createChooser(email, "Send Message..."));

				} catch (ActivityNotFoundException ex) {
				}
				finish();
			}
		});

	}

}
