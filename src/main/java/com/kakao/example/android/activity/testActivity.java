/*
 * Shows whatever layout resource ID the launching Intent passes in its int extra "layout"; with no
 * extra the ID is 0, and any exception from setContentView is only logged.
 */
package com.kakao.example.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class testActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
        	Log.d("로그", "ebichu1");
			super.onCreate(savedInstanceState);
			Log.d("로그","ebichu2");
	        setContentView(this.getIntent().getIntExtra("layout", 0));
	        Log.d("로그","ebichu3");
            
        } catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
    }
}
