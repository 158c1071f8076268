/*
 * Stores the context and launches KakaoLogoActivity from the host activity; a failure to start it
 * is logged, and the call still returns null.
 */
package com.kakao.example.android;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.example.android.activity.KakaoLogoActivity;

public class SplashFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject [] args) {
				try {
					NativeContext.context=context;
					// The intent is explicit, so the activity must be declared in the host app's
					// manifest or startActivity throws.
					Intent myIntent = new Intent(context.getActivity(), KakaoLogoActivity.class);  
					context.getActivity().startActivity(myIntent);
	
		} catch (Exception e) {

			Log.e("로그", "Error: " + e.getMessage(), e);
		}
		
		return null;
	}

}
