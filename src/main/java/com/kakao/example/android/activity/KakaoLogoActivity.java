/*
 * Shows the logo splash layout for one second, then starts SplashActivity from NativeContext's
 * activity and finishes itself, ignoring the back button while it waits.
 */
package com.kakao.example.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.kakao.example.android.NativeContext;

/**
 * 스플래쉬 카카오로고 표시하는 액티비티
 */
public class KakaoLogoActivity extends Activity {
	/**
	 * Delay in milliseconds before moving on, so 1000 gives one second.
	 */
	private static final int DELAY_TIME = 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(NativeContext.context.getResourceId("layout.splash_activity"));
			
			new Handler().postDelayed( new Runnable() {
				@Override
				public void run() {
					Intent myIntent = new Intent(NativeContext.context.getActivity(), SplashActivity.class);
					NativeContext.context.getActivity().startActivity(myIntent);
					finish();
				}
			}, DELAY_TIME);
		} catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
	}

	@Override
    public void onBackPressed() {
    }
}
