/*
 * Shows the first AIR argument as a short toast on the AIR activity; a missing or unreadable
 * argument is logged rather than thrown to AIR.
 */
package com.kakao.example.android;

import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ToastFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			Toast.makeText(context.getActivity(), args[0].getAsString(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
		return null;
	}
}
