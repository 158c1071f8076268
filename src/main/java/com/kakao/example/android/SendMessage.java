/*
 * Sends a text message through the shared client to the user id in the first argument, using the
 * text in the second. The JSON response of either outcome is forwarded to ActionScript as a status
 * event with level "SendMessage".
 */
package com.kakao.example.android;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.example.android.common.KakaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendMessage implements FREFunction {

	private Kakao kakao;
	/**
	 * Built on the first call and reused by later calls on the same instance; it holds one map
	 * with the os and executeurl entries passed to sendMessage.
	 */
	private ArrayList<Map<String, String>> metaInfo; 
	


	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		kakao = KakaoManager.getKakao(context.getActivity().getApplicationContext());
		// When argument conversion fails, the error is printed and no message is sent.
		String id="";
		String text="";

		try {
			id = args[0].getAsString();
			text = args[1].getAsString();

		} catch (IllegalStateException e1) {
			
			e1.printStackTrace();
			return null;
		} catch (FRETypeMismatchException e1) {
			
			e1.printStackTrace();
			return null;
		} catch (FREInvalidObjectException e1) {
			
			e1.printStackTrace();
			return null;
		} catch (FREWrongThreadException e1) {
		
			e1.printStackTrace();
			return null;
		}

		if (metaInfo == null) {
			metaInfo = new ArrayList<Map<String, String>>();
			Map<String, String> metaInfoAndroid = new HashMap<String, String>();
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("executeurl", "");

			metaInfo.add(metaInfoAndroid);
		}

		Log.d("로그", id+":"+text);

		try {                          
			// The handlers dispatch through NativeContext.context, which this call does not set,
			// so an earlier call must have stored it. Success and failure use the same event
			// level, so the receiver can tell them apart only by the JSON content.
			kakao.sendMessage(context.getActivity().getApplicationContext(), 
					new KakaoResponseHandler(context.getActivity().getApplicationContext()){

						@Override
						public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
							Log.d("로그", "실패"+"httpStatus: "+httpStatus+", kakaoStatus: "+kakaoStatus+", result: "+result);
							NativeContext.context.dispatchStatusEventAsync(result.toString(), "SendMessage");

						}

						@Override
						public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							Log.d("로그", "성공"+"httpStatus: "+httpStatus+", kakaoStatus: "+kakaoStatus+", result: "+result);	                           
							NativeContext.context.dispatchStatusEventAsync(result.toString(), "SendMessage");
						}}, id, false, text, metaInfo);
		} catch (Exception e) {
			// An exception while starting the request is logged, and no event is sent in that
			// case.
			Log.e("로그", "Error: " + e.getMessage(), e);
		}

		return null;
	}
}
