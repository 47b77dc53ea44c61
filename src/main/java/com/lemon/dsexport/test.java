/*
 * Activity that only shows the activity_register layout.
 */
package com.lemon.dsexport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class test  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }
}
