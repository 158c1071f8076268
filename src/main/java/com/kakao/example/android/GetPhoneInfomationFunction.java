/*
 * Collects the network operator name, device manufacturer and model into a JSON object. It sends
 * the object's string form to ActionScript as a status event with level "GetPhoneInformation".
 */
package com.kakao.example.android;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONObject;

public class GetPhoneInfomationFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			NativeContext.context=context;
			JSONObject jo = new JSONObject();
			TelephonyManager mTelephonyMgr;
			mTelephonyMgr = (TelephonyManager)
					context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			jo.put("network_operator_name", mTelephonyMgr.getNetworkOperatorName());
			jo.put("manufacturer", Build.MANUFACTURER);
			jo.put("model", Build.MODEL);
			NativeContext.context.dispatchStatusEventAsync(jo.toString(), "GetPhoneInformation");
		} catch (Exception e) {

			// A failure anywhere above means no event reaches ActionScript; it is only logged.
			Log.e("로그", "Error: " + e.getMessage(), e);
		}

		return null;
	}
}
