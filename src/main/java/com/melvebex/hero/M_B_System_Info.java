/*
 * Pairs each label of system_info_labels with the Build value at the same index, in maps that
 * SimpleAdapter binds to the two text lines. The click handler keeps that list so it can send the
 * tapped row on. The keys str_lbl and str_data serve both as map keys and as extra names.
 */
package com.melvebex.hero;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melvebex.hero.data.M_B_Constant_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's facts; a tapped row opens DS_Share_Copy with its label and value.
 */
public class M_B_System_Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_b_system_info);

		TextView txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTB));
		txtinfoname.setText(R.string.System_Info);

		ImageView imgbtnback = (ImageView) findViewById(R.id.imgbtnback);
		imgbtnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		String[] labels = getResources().getStringArray(R.array.system_info_labels);
		// These ten values must follow the order of the labels array. A labels array with more
		// than ten entries makes the loop below index past values.
		String[] values = { Build.MODEL, Build.MANUFACTURER, Build.BRAND, Build.DEVICE,
				Build.PRODUCT, Build.BOARD, Build.HARDWARE, Build.VERSION.RELEASE,
				String.valueOf(Build.VERSION.SDK_INT), Build.ID };
		// The list is final so the click listener can still read the rows after onCreate returns.
		final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < labels.length; i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("str_lbl", labels[i]);
			row.put("str_data", values[i]);
			rows.add(row);
		}

		ListView lstinfo = (ListView) findViewById(R.id.lstinfo);
		String[] keys = { "str_lbl", "str_data" };
		lstinfo.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, keys,
				new int[] { android.R.id.text1, android.R.id.text2 }));
		lstinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(M_B_System_Info.this, DS_Share_Copy.class);
				// position indexes rows directly, because the adapter shows one row per map in
				// list order.
				intent.putExtra("str_lbl", rows.get(position).get("str_lbl"));
				intent.putExtra("str_data", rows.get(position).get("str_data"));
				startActivity(intent);
			}
		});
	}
}
