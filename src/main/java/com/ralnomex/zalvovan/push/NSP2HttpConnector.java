package com.ralnomex.zalvovan.push;

import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;

import com.ralnomex.zalvovan.push.protocol.AllReadPushData_Req;
import com.ralnomex.zalvovan.push.protocol.MobileDeviceInfo;
import com.ralnomex.zalvovan.push.protocol.PushInfo;
import com.ralnomex.zalvovan.push.protocol.PushRequest_Msg;
import com.ralnomex.zalvovan.push.protocol.RegisterPushInfo_Req;
import com.ralnomex.zalvovan.push.protocol.UpdateMobileDeviceInfo_Req;
import com.ralnomex.zalvovan.push.protocol.UpdatePushInfo_Req;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * <P> it is used to access netmarblesp to carry out a connection processing.
 *
 */
public class NSP2HttpConnector {
	
	public static final String KEY_RESULT = "result";
	
	/**
	 * Properties instance to read data having included push_config file.
	 */
	private static PushProperties pushProperties;
	
	/**
	 * Read provided properties to push_config file.
	 */
	private static PushProperties getProperties(Context context) throws NullPointerException {
		// Loaded once and cached for the process. A failed load leaves the field null, so the next
		// call reads the file again.
		if(pushProperties == null) {
			Resources resource = context.getResources();
			// getIdentifier returns 0 when no such resource exists. That case, like every other
			// config problem here, is reported as NullPointerException.
			int configFileId = resource.getIdentifier("raw/push_config", null, context.getPackageName());
			if(configFileId == 0) {
				throw new NullPointerException("no 'push_config' file on res/raw. checking your directory.");
			}
			Properties properties = new Properties();
			try (InputStream rawResource = resource.openRawResource(configFileId)) {
				properties.load(rawResource);
			} catch (IOException e) {
				throw new NullPointerException("properties file load error. checking your push_config file on res/raw.");
			}
			String serviceCode = properties.getProperty("push_service_code", null);
			String front_end = properties.getProperty("push_front_end_host", null);
			String server = properties.getProperty("push_server_host", null);
	
			// All three keys are required and are checked in this order. Only the first missing
			// one is reported.
			if(serviceCode == null) {
				throw new NullPointerException("'push_service_code' is null. checking your push_config file on res/raw.");
			} else if(front_end == null) {
				throw new NullPointerException("'push_front_end_host' is null. checking your push_config file on res/raw.");
			} else if(server == null) {
				throw new NullPointerException("'push_server_host' is null. checking your push_config file on res/raw.");
			} 
			// Cached only after every required key was found.
			pushProperties = new PushProperties(serviceCode, front_end, server);
		}
		return pushProperties;
	}
	
	/**
	 * <P> send the request message to the push front-end host through PushConnectTask.
	 * the response is delivered through the given Handler.
	 * @param accessToken
	 * @param requestMsg
	 * @param properties
	 * @param responseHandler
	 */
	private static void sendData(String accessToken, PushRequest_Msg requestMsg, PushProperties properties, Handler responseHandler) {
		
		String front_end = properties.frontEndHost;
		String server = properties.serverHost;
		
		// The request id is taken from the message. The body carries the access token, the server
		// host and the message as a JSON query string.
		PushRequestData requestData = new PushRequestData(front_end,requestMsg.getMsgId());
		requestData.setEntityData(accessToken, server, requestMsg.toJsonQueryString());
		PushConnectTask connectTask = new PushConnectTask();
		// The handler is set before execute so it is already in place when the task starts.
		connectTask.setResponseHandler(responseHandler);
		connectTask.execute(requestData);
	}
	
	/**
	 * <P> check deviceKey.
	 * @param deviceKey
	 * @return true if the deviceKey is neither null nor empty.
	 */
	private static boolean checkingDeviceKey(String deviceKey) {
		if(deviceKey == null) {
			return false;
		} else if(deviceKey.length() == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * <P> send the push registration information to netmablesp, using the information read from the push_config file.
	 * after transmitting, it responds to main thread by Handler.
	 * @param context
	 * @param accessToken
	 * @param mobileDeviceInfo
	 * @param pushInfo
	 * @param responseHandler
	 * @throws NullPointerException reading the push_config file fails.
	 * @throws InvalidParameterException the deviceKey is invalid.
	 */
	public static void sendPushRegistration(Context context, String accessToken, MobileDeviceInfo mobileDeviceInfo,
            PushInfo pushInfo, Handler responseHandler) throws NullPointerException, InvalidParameterException {
		
		// A null mobileDeviceInfo throws NullPointerException here, before any other check.
		String devicekey = mobileDeviceInfo.deviceKey;
		// The key is checked before push_config is read, so a bad key throws
		// InvalidParameterException even when the config is missing.
		if(!checkingDeviceKey(devicekey)) {
			throw new InvalidParameterException("'deviceKey' is invalid. checking your parameter.");
		}
		RegisterPushInfo_Req request = new RegisterPushInfo_Req(mobileDeviceInfo, pushInfo);
		PushProperties properties = getProperties(context);
		sendData(accessToken, request, properties, responseHandler);
	}
	
	/**
	 * <P> send the updated device information to netmablesp, using the information read from the push_config file.
	 * @param context                   :Context
	 * @param accessToken               :accesstoken
	 * @param mobileDeviceInfo          :MobileDeviceInfo
	 * @param responseHandler   :Handler
	 */
	public static void sendUpdatePushDeviceInfo(Context context, String accessToken, MobileDeviceInfo mobileDeviceInfo, 
			Handler responseHandler) throws NullPointerException, InvalidParameterException {
		
		String devicekey = mobileDeviceInfo.deviceKey;
		if(!checkingDeviceKey(devicekey)) {
			throw new InvalidParameterException("'deviceKey' is invalid. checking your parameter.");
		}
		UpdateMobileDeviceInfo_Req request = new UpdateMobileDeviceInfo_Req(mobileDeviceInfo);
		PushProperties properties = getProperties(context);
		sendData(accessToken, request, properties, responseHandler);
	}	
	
	/**
	 * <P> send a push change information on the device to netmablesp.
	 * @param context                   :Context
	 * @param accessToken               :accesstoken
	 * @param deviceKey                 :deviceKey
	 * @param pushInfo          :PushInfo
	 * @param responseHandler   :Handler
	 */
	public static void sendUpdatePushInfo(Context context, String accessToken, String deviceKey, PushInfo pushInfo,
            Handler responseHandler) throws NullPointerException, InvalidParameterException {
		
		if(!checkingDeviceKey(deviceKey)) {
			throw new InvalidParameterException("'deviceKey' is invalid. checking your parameter.");
		}
		UpdatePushInfo_Req request = new UpdatePushInfo_Req(deviceKey, pushInfo);
		PushProperties properties = getProperties(context);
		sendData(accessToken, request, properties, responseHandler);
	}	
	
	/**
	 * <P> send an all-read request for the given service code and deviceKey.
	 * @param context                   :Context
	 * @param accessToken               :accesstoken
	 * @param serviceCode               :servicecode
	 * @param deviceKey                 :deviceKey
	 * @param responseHandler   :Handler
	 * @throws NullPointerException reading the push_config file fails.
	 */
	public static void sendAllReadPushData(Context context, String accessToken, String serviceCode, 
			String deviceKey, Handler responseHandler) throws NullPointerException, InvalidParameterException {
		
		if(!checkingDeviceKey(deviceKey)) {
			throw new InvalidParameterException("'deviceKey' is invalid. checking your parameter.");
		}
		// serviceCode comes from the caller. The push_service_code read from push_config is not
		// used to build this request.
		AllReadPushData_Req request = new AllReadPushData_Req(serviceCode, deviceKey);
		PushProperties properties = getProperties(context);
		sendData(accessToken, request, properties, responseHandler);
	}
	
	/*
	 * <P> get MacAddress.
	 * @param context
	 * @return MacAddress
	 */
	public static String getMacAddress(Context context) {
		WifiManager wfManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wfInfo = wfManager.getConnectionInfo();
		String wfMacAddress = wfInfo.getMacAddress();
		// Start time for the 10-second wait below.
		final long time = System.currentTimeMillis();
		
		if(wfMacAddress == null || wfMacAddress.length() == 0) {
			boolean bWifiOff = false;
			// Wi-Fi is switched on only if it was off. bWifiOff records this so it can be switched
			// back off afterwards.
			if(!wfManager.isWifiEnabled()) {
				wfManager.setWifiEnabled(true);
				bWifiOff = true;
			}
			
			// Polls every 100 ms until a non-empty address appears or more than 10000 ms have
			// passed since time. The calling thread blocks the whole time.
			while(wfMacAddress == null || wfMacAddress.length() == 0) {
				wfMacAddress = wfManager.getConnectionInfo().getMacAddress();
				if(System.currentTimeMillis() - time > 10000) break;
				SystemClock.sleep(100);
			}
			
			if(bWifiOff) {
				wfManager.setWifiEnabled(false);
			}
		}
		
		// Callers get either a non-empty address or null, never an empty string.
		if(wfMacAddress == null || wfMacAddress.length() == 0) {
			wfMacAddress = null;
		}
		return wfMacAddress;
	}
	
	/**
	 * <P> generate deviceKey.
	 * @param context
	 * @param macAddress
	 * @return DeviceKey
	 */
	public static String generateDeviceKey(Context context, String macAddress) throws InvalidParameterException {
		
		// An empty address is rejected, so a key is never derived from the constant suffix alone.
		if(macAddress == null || macAddress.length() == 0) {
			throw new InvalidParameterException("'macAddress' is invalid. checking your parameter.");
		} 
		// The same MAC address always gives the same key.
		String salt = macAddress + "ZalvovanMobileHashKeyGenerate";
		MessageDigest digest;
		byte[] bytes = null;
		try {
			digest = MessageDigest.getInstance("SHA-256");
			// If SHA-256 or UTF-8 is unavailable, the method returns null instead of throwing.
			bytes = digest.digest(salt.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		StringBuffer buff = new StringBuffer();
		for(int i=0; i<bytes.length; i++) {
			// Adding 0x100 keeps leading zeros. Byte 5 gives "105", cut to "05". Byte -1 gives
			// "1ff", cut to "ff". The 32 digest bytes give 64 lowercase hex characters.
			buff.append(Integer.toString((bytes[i]&0xff)+0x100, 16).substring(1));
		}
		
		String deviceKey = buff.toString();
		return deviceKey;
	}
}
