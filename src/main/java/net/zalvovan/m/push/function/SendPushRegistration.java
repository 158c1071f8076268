/*
 * Sends a push registration request built from the saved registration ID, the device info, and the
 * stored service code, version and user key, then returns at once. The server's answer comes back
 * as a Message to the Handler from getRegistHandler. That handler saves whether registration
 * succeeded, reports the error code and registration ID to AIR as JSON under the
 * sendPushRegistration event, and then sends a device-info update.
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
import com.ralnomex.zalvovan.push.protocol.MobileDeviceInfo;
import com.ralnomex.zalvovan.push.protocol.PushInfo;
import com.ralnomex.zalvovan.push.protocol.RegisterPushInfo_Res;

import java.security.InvalidParameterException;

import net.zalvovan.m.push.NSP2HttpConnectorExtension;
import net.zalvovan.m.push.NSP2HttpConnectorUtils;
import net.zalvovan.m.push.PreferenceSaver;
import net.zalvovan.m.push.constant.FunctionName;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPushRegistration implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		System.out.println("SendPushRegistration:call");
		
		Activity activity = context.getActivity();
		// Read before the arguments; this stored ID becomes the registration ID inside PushInfo.
		String registrationId = PreferenceSaver.readPushRegistrationId(activity);
		boolean isPush = false;
		String accessToken = null;
		try {
			// If either conversion fails, the exception is only printed, and the request still
			// goes out with isPush false and a null token.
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
			MobileDeviceInfo deviceInfo = NSP2HttpConnectorUtils.getDeviceInfo(activity);
			// The flag is inverted into an int: isPush true sends 0, and false sends 1.
			PushInfo pushInfo = new PushInfo(registrationId, isPush ? 0 : 1, serviceCode, version);
			pushInfo.userKey = NSP2HttpConnectorExtension.getUserKey();
			
			Handler registHandler = getRegistHandler(context);
			NSP2HttpConnector.sendPushRegistration(activity, accessToken,
					deviceInfo, pushInfo, registHandler);
			
			Log.v("SendPushRegistration", "true");
			// True only means the request was handed to NSP2HttpConnector; the server result
			// arrives later through registHandler.
			return FREObject.newObject(true);
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (InvalidParameterException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		
		Log.e("SendPushRegistration", "false");
		
		return null;		
	}
	
	/**
	 * 푸시 등록/해제 이벤트 run
	 */
	public static Handler getRegistHandler(final FREContext context) {
		// The no-argument Handler binds to the Looper of the thread calling getRegistHandler, so
		// handleMessage runs on that thread.
		Handler registHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 1. AIR 리소스 가져오기
				Activity activity = context.getActivity();
				
				// 2. result 컬럼 가져오기
				String registrationId = "";
				// Stays -1 when the message carries no bundle or no result, so AIR can tell a
				// missing response from a server error code.
				int errorCode = -1;
				
				Bundle bundle = msg.getData();
				
				if (bundle != null) {
					RegisterPushInfo_Res result = bundle.getParcelable("result");
					
					// The saved registration flag is true only for a result with errorCode 0; a
					// missing result or any other code stores false.
					if (result == null) {
						PreferenceSaver.writePushRegistration(activity, false);
					} else {
						if(result.errorCode == 0){
							PreferenceSaver.writePushRegistration(activity, true);
						} else {
							PreferenceSaver.writePushRegistration(activity, false);
						}
						
						errorCode = result.errorCode;
						
						if(result.pushInfo != null && result.pushInfo.pushRegistrationID != null) {
							registrationId = result.pushInfo.pushRegistrationID;
						}
					}
				}
				
				// 3. nsp2로 결과 전송
				JSONObject object = new JSONObject();
				try {
					// For example, a successful reply gives
					// {"error_code":0,"registration_id":"<id>"}, while a missing result gives
					// error_code -1 with an empty ID.
					object.put("error_code", errorCode);
					object.put("registration_id", registrationId);
					
					String strResult = object.toString();
					
					context.dispatchStatusEventAsync(FunctionName.PUSH_REGISTRATION,
													 strResult);
					
					// 4. 디바이스 정보 업데이트 하기
					MobileDeviceInfo deviceInfo = NSP2HttpConnectorUtils.getDeviceInfo(activity);
					// Runs after the event is dispatched, with a null access token and no handler,
					// so its outcome is never reported to AIR. Any exception it throws is caught
					// below, after the event has already gone out.
					NSP2HttpConnector.sendUpdatePushDeviceInfo(activity, null, deviceInfo, null);
					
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
		
		return registHandler;
	}
}
