/*
 * Asks the server to mark all of this device's push history as read. The device is identified by a
 * key generated from its MAC address, together with the service code kept in
 * NSP2HttpConnectorExtension. The result arrives asynchronously on the Handler from
 * getAllReadHandler_, which forwards only the error code to AIR under the sendAllReadPushData
 * event.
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
import com.ralnomex.zalvovan.push.protocol.AllReadPushData_Res;

import java.security.InvalidParameterException;

import net.zalvovan.m.push.NSP2HttpConnectorExtension;
import net.zalvovan.m.push.constant.FunctionName;

import org.json.JSONException;
import org.json.JSONObject;

public class SendReadAllPushData implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity();
		String mac =  NSP2HttpConnector.getMacAddress(activity);
		String deviceKey =  NSP2HttpConnector.generateDeviceKey(activity, mac);
		String accessToken = null;
		try {
			// A conversion failure is only printed, which leaves the token null while the request
			// is still sent.
			accessToken = args[0].getAsString();
		} catch (IllegalStateException e2) {
			e2.printStackTrace();
		} catch (FRETypeMismatchException e2) {
			e2.printStackTrace();
		} catch (FREInvalidObjectException e2) {
			e2.printStackTrace();
		} catch (FREWrongThreadException e2) {
			e2.printStackTrace();
		}
		
		try {
			String serviceCode = NSP2HttpConnectorExtension.getServiceCode();
			
			Handler updateHandler = getAllReadHandler_(context);

			NSP2HttpConnector.sendAllReadPushData(activity, accessToken, 
				serviceCode, deviceKey, updateHandler);
			
			// True means only that the request was issued; null is returned when a caught
			// exception stops it.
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
	 * 전체 푸시 이력 읽음으로 변경 이벤트 run
	 * @param context context
	 * @return updateHandler
	 */
	private static Handler getAllReadHandler_(final FREContext context) {
		// Bound to the calling thread's Looper, so the result is handled on that thread.
		Handler updateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				/*
				 * 1. result 컬럼 가져오기
				 */
				int errorCode = -1;
				
				Bundle bundle = msg.getData();
				
				if (bundle != null) {
					AllReadPushData_Res result = bundle.getParcelable("result");
									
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
					
					// Only the error code is reported; unlike registration, no saved preference
					// changes here.
					context.dispatchStatusEventAsync(FunctionName.READ_ALL_PUSH_DATA,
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
