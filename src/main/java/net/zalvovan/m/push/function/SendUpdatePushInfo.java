/*
 * Sends the push flag for this device to the server. The request uses a key derived from the
 * device's MAC address, the saved registration ID, and the service code, version and user key kept
 * in NSP2HttpConnectorExtension. The result comes back asynchronously to the Handler from
 * getUpdatePushInfoHandler. That handler clears the saved registration flag on any nonzero error
 * code and reports the code to AIR under the sendUpdatePushInfo event.
 */
package net.zalvovan.m.push.function;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.ralnomex.zalvovan.push.NSP2HttpConnector;
import com.ralnomex.zalvovan.push.protocol.PushInfo;
import com.ralnomex.zalvovan.push.protocol.UpdatePushInfo_Res;

import java.security.InvalidParameterException;

import net.zalvovan.m.push.NSP2HttpConnectorExtension;
import net.zalvovan.m.push.PreferenceSaver;
import net.zalvovan.m.push.constant.FunctionName;

import org.json.JSONException;
import org.json.JSONObject;

public class SendUpdatePushInfo implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.v("SendUpdatePushInfo", "call");
		System.out.println("SendUpdatePushInfo:call");
		
		Activity activity = context.getActivity();
		String registrationId = PreferenceSaver.readPushRegistrationId(activity);
	
		String mac =  NSP2HttpConnector.getMacAddress(activity);
		// The device key comes from the MAC address, the same way as in SendReadAllPushData.
		String deviceKey =  NSP2HttpConnector.generateDeviceKey(activity, mac);
		
		boolean isPush = false;
		String accessToken = null;
		try {
			// Failed conversions are only printed; isPush then stays false and the token null, and
			// the request still goes out.
			isPush = args[0].getAsBool();
			accessToken = args[1].getAsString();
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
			String version = NSP2HttpConnectorExtension.getVersion();
			// Same inversion as in registration: isPush true becomes 0, and false becomes 1.
			PushInfo pushInfo = new PushInfo(registrationId, isPush ? 0 : 1, serviceCode, version);
			pushInfo.userKey = NSP2HttpConnectorExtension.getUserKey();
			
			Handler updateHandler = getUpdatePushInfoHandler(context);

			NSP2HttpConnector.sendUpdatePushInfo(activity, accessToken, 
				deviceKey, pushInfo, updateHandler);

			Log.v("SendUpdatePushInfo", "true");
			System.out.println("SendUpdatePushInfo");
			
			// True means the request was issued, not that the server accepted it.
			return FREObject.newObject(true);
			
		} catch (InvalidParameterException e) {
			Log.e("SendUpdatePushInfo", "InvalidParameterException");
			e.printStackTrace();
		} catch (NullPointerException e) {
			Log.e("SendUpdatePushInfo", "NullPointerException");
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			Log.e("SendUpdatePushInfo", "FREWrongThreadException");
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 푸시 정보 업데이트 이벤트
	 * @param context context
	 * @return updateHandler
	 */
	public static Handler getUpdatePushInfoHandler(final FREContext context) {
		
		// Created on the caller's thread, whose Looper then delivers the result.
		Handler updateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				/*
				 * 1. result 컬럼 가져오기
				 */
				int errorCode = -1;
				
				Bundle bundle = msg.getData();
				
				if (bundle != null) {
					UpdatePushInfo_Res result = bundle.getParcelable("result");
									
					if (result != null) {
						// Only a failure code clears the flag. A result of 0 leaves whatever was
						// saved, and a missing result changes nothing while reporting -1.
						if (result.errorCode != 0) { // 실패하면 등록 해제
							PreferenceSaver.writePushRegistration(context.getActivity(), false);
						}
						 
						errorCode = result.errorCode;
					}
				}
				
				/*
				 * 2. nsp2로 결과 전송
				 */
				JSONObject object = new JSONObject();
				
				try {
					// For example, a reply with error code 3 stores false and dispatches
					// {"error_code":3}.
					object.put("error_code", errorCode);
					
					String strResult = object.toString();
					
					context.dispatchStatusEventAsync(FunctionName.UPDATE_PUSH_INFO,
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
