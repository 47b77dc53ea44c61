/*
 * Shows a spinner filled with four fixed platform names, using one custom row layout for both the
 * closed spinner and its drop-down.
 */
package com.lemon.dsexport.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lemon.dsexport.R;

public class demo extends Activity {
	Spinner platformSpinner;
	/**
	 * Shown in array order; the spinner's positions match these indexes.
	 */
	String[] platforms = {
			"ANDROID", "I-PHONE", "WINDOWS", "MOBILE"
	};

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo);

		platformSpinner = (Spinner) findViewById(R.id.spinner1);
		// The same layout is passed here and again below, so the closed and open rows look alike.
		ArrayAdapter adapter = new ArrayAdapter(demo.this, R.layout.spinner_textview_align, platforms);
		adapter.setDropDownViewResource(R.layout.spinner_textview_align);
		platformSpinner.setAdapter(adapter);
	}
}
