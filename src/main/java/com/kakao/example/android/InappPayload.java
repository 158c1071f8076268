/*
 * Copies four AIR arguments into static fields of InappPayloadActivity and starts that activity
 * from the AIR activity.
 */
package com.kakao.example.android;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.example.android.activity.InappPayloadActivity;

public class InappPayload implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			// Stored for the activities, which read it statically; it is set even when reading an
			// argument fails below.
			NativeContext.context = context;
			// salt, pkey, act and sku, in that order, are handed to the activity before it starts.
			InappPayloadActivity.salt = args[0].getAsString();
			InappPayloadActivity.pkey = args[1].getAsString();
			InappPayloadActivity.act = args[2].getAsString();
			// A missing, mistyped or null argument throws before startActivity, so the catch logs
			// it, the activity does not start, and the function still returns null.
			InappPayloadActivity.sku = args[3].getAsInt();
			context.getActivity().startActivity(new Intent(context.getActivity(), InappPayloadActivity.class));
		} catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
		return null;
	}
}
