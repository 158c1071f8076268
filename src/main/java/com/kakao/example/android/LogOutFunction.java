/*
 * Logs the user out through the shared client and reports "sucess" or "error" as a status event
 * with level "LogOut". The callbacks dispatch through NativeContext.context, which this call does
 * not set, so another function must have stored it earlier.
 */
package com.kakao.example.android;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.example.android.common.KakaoManager;

import org.json.JSONObject;

public class LogOutFunction implements FREFunction {

	private Kakao kakao;

	@Override
	public FREObject call(FREContext context, FREObject [] args) {

		kakao = KakaoManager.getKakao(context.getActivity().getApplicationContext());
		kakao.logout(new KakaoResponseHandler(context.getActivity().getApplicationContext()) {

			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
					NativeContext.context.dispatchStatusEventAsync("sucess", "LogOut");
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				NativeContext.context.dispatchStatusEventAsync("error", "LogOut");
			
			}
		});
	
		
		return null;
	}
}
