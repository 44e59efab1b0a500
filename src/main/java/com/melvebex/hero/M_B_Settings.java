/*
 * Shows and edits the display preferences: a radio group for the unit and two spinners for the
 * wheel colours, each bound to one int key of the default preferences. Each choice is stored the
 * moment it changes through save, which also raises display_Style_flag. A spinner position maps to
 * an entry of colors, which onCreate fills before the spinners are set up, so colour_names and
 * colour_values must list the same colours in the same order.
 */
package com.melvebex.hero;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvebex.hero.data.M_B_Constant_Data;

/**
 * Writes what the wheels read: display_Style_Unit (1 percent, 2 size), free_Space_Color and
 * used_Space_Color, and display_Style_flag so the main page redraws its wheel on return.
 */
public class M_B_Settings extends Activity {
	private SharedPreferences preferences;
	/**
	 * Colour ints indexed by spinner position, filled once in onCreate before setColorChoice reads
	 * them.
	 */
	private int[] colors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_b_settings);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		TextView txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setTypeface(M_B_Constant_Data.font_style(this, M_B_Constant_Data.font_COPRGTB));
		txtinfoname.setText(R.string.Settings);

		ImageView imgbtnback = (ImageView) findViewById(R.id.imgbtnback);
		imgbtnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		RadioGroup rgUnit = (RadioGroup) findViewById(R.id.rgUnit);
		// The stored unit is checked before the listener is attached, so showing it neither calls
		// save nor raises the flag.
		rgUnit.check(preferences.getInt("display_Style_Unit", 1) == 1 ? R.id.rbPercent : R.id.rbSize);
		rgUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				save("display_Style_Unit", checkedId == R.id.rbPercent ? 1 : 2);
			}
		});

		TypedArray colorValues = getResources().obtainTypedArray(R.array.colour_values);
		colors = new int[colorValues.length()];
		for (int i = 0; i < colors.length; i++) {
			// An entry that is not a colour reads as 0.
			colors[i] = colorValues.getColor(i, 0);
		}
		colorValues.recycle();

		setColorChoice(R.id.spnFree_Space_Color, "free_Space_Color", R.color.bar_bg_color);
		setColorChoice(R.id.spnUsed_Space_Color, "used_Space_Color", R.color.rim_bg_color);
	}

	/**
	 * Shows the stored colour of key as chosen, and stores a new choice at once.
	 */
	private void setColorChoice(int spinnerId, final String key, int defaultColorId) {
		// current is the stored colour, or the default colour resource when the key has never been
		// written.
		final int current = preferences.getInt(key, getResources().getColor(defaultColorId));
		Spinner spinner = (Spinner) findViewById(spinnerId);
		spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.colour_names,
				android.R.layout.simple_spinner_dropdown_item));
		// If a colour appears twice, the last match wins; if none matches, the spinner keeps its
		// first entry.
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == current) {
				spinner.setSelection(i);
			}
		}
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A spinner also reports its first selection. Comparing with the stored value
				// keeps that call from writing the same colour again and raising the flag.
				if (colors[position] != preferences.getInt(key, current)) {
					save(key, colors[position]);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void save(String key, int value) {
		preferences.edit().putInt(key, value).putBoolean("display_Style_flag", true).commit();
	}
}
