/*
 * Sends the current device info, gathered by NSP2HttpConnectorUtils.getDeviceInfo, to the server
 * with the access token passed from AIR. The reply reaches the Handler from
 * getUpdateDeviceInfoHandler, which reports its error code to AIR under the sendUpdateDeviceInfo
 * event. The follow-up update sent by SendPushRegistration passes no handler, so it never reaches
 * this code.
 */
package net.zalvovan.m.push.function;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.ralnomex.zalvovan.push.NSP2HttpConnector;
import com.ralnomex.zalvovan.push.protocol.MobileDeviceInfo;
import com.ralnomex.zalvovan.push.protocol.UpdateMobileDeviceInfo_Res;

import java.security.InvalidParameterException;

import net.zalvovan.m.push.NSP2HttpConnectorUtils;
import net.zalvovan.m.push.constant.FunctionName;

import org.json.JSONException;
import org.json.JSONObject;

public class SendUpdateDeviceInfo implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity();
		String accessToken = null;
		try {
			// On a failed conversion, the token stays null and the update is still sent.
			accessToken = args[0].getAsString();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (FRETypeMismatchException e1) {
			e1.printStackTrace();
		} catch (FREInvalidObjectException e1) {
			e1.printStackTrace();
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}
		
		try {
			MobileDeviceInfo deviceInfo = NSP2HttpConnectorUtils.getDeviceInfo(activity);
			
			Handler updateHandler = getUpdateDeviceInfoHandler(context);
			
			NSP2HttpConnector.sendUpdatePushDeviceInfo(activity, accessToken, deviceInfo, updateHandler);
			
			// Returns true once the request is issued, and null if a caught exception stops it.
			return FREObject.newObject(true);
			
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		
		return null;
	}
		
	/**
	 * 디바이스 정보 업데이트 이벤트
	 * @param context
	 * @return updateHandler
	 */
	public static Handler getUpdateDeviceInfoHandler(final FREContext context) {
		// Handles the result on the Looper of the thread that created it.
		Handler updateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				/*
				 * 1. result 컬럼 가져오기
				 */
				int errorCode = -1;
				
				Bundle bundle = msg.getData();
				
				if (bundle != null) {
					UpdateMobileDeviceInfo_Res result = bundle.getParcelable("result");
									
					if (result != null) {
						errorCode = result.errorCode;
					}
				}
				
				/*
				 * 2. nsp2로 결과 전송
				 */
				JSONObject object = new JSONObject();
				
				try {
					object.put("error_code", errorCode);
					
					String strResult = object.toString();
					
					// No stored state changes here; the error code is the only outcome reported.
					context.dispatchStatusEventAsync(FunctionName.UPDATE_DEVICE_INFO,
							strResult);
					
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		};
		
		return updateHandler;
	}
}
