/*
 * Builds a banner view with a pair of bookmark-button images looked up by resource name and loads
 * it. It then adds the banner to the host activity inside a wrap-content LinearLayout. Any
 * exception is logged, and the call returns null either way.
 */
package com.kakao.example.android;

import android.util.Log;
import android.widget.LinearLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import zalvovan.mobile.banner.ZalvovanBanner;

public class BannerFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			LinearLayout layout = new LinearLayout(context.getActivity());

			ZalvovanBanner zalvovanBanner = new ZalvovanBanner(context.getActivity(),"chachacha");

			// Ids are resolved by name through the context, so they match the resources packaged
			// with the running app.
			int on = context.getResourceId("drawable.bookmark_down_show");
			int off = context.getResourceId("drawable.bookmark_down");
			
			zalvovanBanner.setBannerType(0);
			zalvovanBanner.setBookmarkButtonType(4);
			zalvovanBanner.setBookmarkButtonPadding(10);
			zalvovanBanner.setBookmarkButtonImage(on, off);
			
			Log.d("로그",on+":"+off);
		
			// A load failure is caught here so that the banner view is still attached to the
			// layout below.
			try{
				zalvovanBanner.loadBanner();  

			}catch(Exception e){
				Log.e("로그", "Error: " + e.getMessage(), e);     
			}
			
			Log.d("로그","데헐3");
			layout.addView(zalvovanBanner);       
			context.getActivity().addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			Log.d("로그","잘된다");
			
		} catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}

		return null;
	}
}
