/*
 * Reports a purchase amount through the shared client, taking the price from the first argument
 * with fixed store "google" and currency "KRW". The JSON response of either outcome is forwarded
 * as a status event with level "SendPaymentInfo".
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

import org.json.JSONObject;

public class SendPaymentInfoFunction implements FREFunction {

	private Kakao kakao;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		kakao = KakaoManager.getKakao(context.getActivity().getApplicationContext());
		
		// Stays empty if argument conversion fails, and then Float.valueOf throws
		// NumberFormatException at the log line below. The outer catch logs it and no request is
		// sent. For example, "1200" becomes 1200.0, while "" or "abc" stops the call before
		// sendPaymentInfo.
		String price = "";
		
		try { 
			try {
				 price = args[0].getAsString();
				
			} catch (IllegalStateException e1){
				
				e1.printStackTrace();
			} catch (FRETypeMismatchException e1){
				
				e1.printStackTrace();
			} catch (FREInvalidObjectException e1){
				
				e1.printStackTrace();
			} catch (FREWrongThreadException e1){
				
				e1.printStackTrace();
			}
			
			Log.d("로그","price");
			Log.d("로그","google"+":"+Float.valueOf(price)+":"+"KRW");
			
			// The handlers rely on NativeContext.context having been set by an earlier call, since
			// this one does not set it.
			kakao.sendPaymentInfo(new KakaoResponseHandler(context.getActivity().getApplicationContext()){
				@Override
				protected void onError(int httpStatus, int kakaoStatus, JSONObject result)
				{
					Log.d("로그", "실패"+"httpStatus: "+httpStatus+", kakaoStatus: "+kakaoStatus+", result: "+result);	                           
					NativeContext.context.dispatchStatusEventAsync(result.toString(), "SendPaymentInfo");
				
				}
				@Override
				protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result)
				{
					Log.d("로그", "성공"+"httpStatus: "+httpStatus+", kakaoStatus: "+kakaoStatus+", result: "+result);	                           
					NativeContext.context.dispatchStatusEventAsync(result.toString(), "SendPaymentInfo");
				}
			},"google",Float.valueOf(price),"KRW");
		} catch (Exception  e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
		
		
		return null;
	}

	public static void main(String[] args) {

	}

}
