/*
 * Stores push-registration state, login settings and a snapshot of device details as strings in
 * the app's private SharedPreferences file, which is named after the package. It also drives
 * registration with the push server from that state. Every accessor goes through write and read or
 * their list variants, which open the same file on each call and commit synchronously. A missing
 * key reads as an empty string, which some readers turn into a default. writePushRegistrationId is
 * the main path: it saves the new ID, then either registers on first launch or checks device
 * details and updates or registers. The service code, version, user key and FRE context used for
 * requests and response handlers are read from NSP2HttpConnectorExtension's static fields at send
 * time.
 */
package net.zalvovan.m.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.ralnomex.zalvovan.push.NSP2HttpConnector;
import com.ralnomex.zalvovan.push.protocol.MobileDeviceInfo;
import com.ralnomex.zalvovan.push.protocol.PushInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalvovan.m.push.function.SendPushRegistration;
import net.zalvovan.m.push.function.SendUpdatePushInfo;

public class PreferenceSaver {
	
	/**
	 * Keys for the shared preferences file. The key strings themselves are what is stored on disk,
	 * so renaming one orphans values already saved under the old key.
	 */
	public final static String kPushRegistration = "keyPushRegistration";
	public final static String kAppLauncingFirst = "keyLanchingFirst";
	public final static String kPushRegistrationId = "keyPushRegistrationId";
	public final static String kAuthToken = "keyAuthToken";
	public final static String kAutoLogin = "kAutoLogin";
	public final static String kZalvovanId = "keyZalvovanID";
	public final static String kZalvovanAlram = "keyZalvovanAlram";
	
	public final static String kDeviceKey = "keyDeviceKey";
	public final static String kFirmware = "keyFirmware";
	public final static String kModelName = "keyModelName";
	public final static String kOSVersion = "keyOSVersion";
	public final static String kMacAddress = "keyMacAddress";
	public final static String kSimOperator = "keySimOperatorName";
	
	
	//앱 첫 구동시에 체크
	public static boolean readFirstLaunching(Context context)
	{
		// True only while the key has never been written. After writeFirstLaunching stores either
		// "true" or "false", this returns false, so passing true to the writer also ends the
		// first-launch state.
		return read(context, PreferenceSaver.kAppLauncingFirst).equals("");
	}
	
	public static void writeFirstLaunching(Context context, boolean bool)
	{
		write(context, PreferenceSaver.kAppLauncingFirst, bool ? "true" : "false" );
	}
	
	//푸시 등록 되있는 지 체크
	public static boolean readPushRegistraion(Context context) 
	{
		String pushRegistration = read(context, PreferenceSaver.kPushRegistration);
		// An empty (never written) value gives false, "false" gives false, and any other stored
		// value, such as "true", gives true.
		return pushRegistration.equals("") ? false : !pushRegistration.equals("false");
	}

	public static void writePushRegistration(Context context, boolean bool)
	{
		write(context, PreferenceSaver.kPushRegistration, bool ? "true" : "false" );
	}
	
	
	public static MobileDeviceInfo readMobileInfo(Context context)
	{
		// Absent fields come back as empty strings because read defaults to "", and the method
		// always returns a new object.
		MobileDeviceInfo deviceInfo = new MobileDeviceInfo(read(context, PreferenceSaver.kFirmware), read(context, PreferenceSaver.kDeviceKey), read(context, PreferenceSaver.kModelName), read(context, PreferenceSaver.kOSVersion), read(context, PreferenceSaver.kMacAddress), read(context, PreferenceSaver.kSimOperator));
		
		return deviceInfo;
	}
	
	public static void writeMobileInfo(Context context, MobileDeviceInfo info)
	{		
		String firm = info.deviceFirmwareVersion;
		String devicekey = info.deviceKey;
		String model = info.deviceModelName;
		String os = info.deviceOSVersion;
		String mac = info.macAddress;
		String sim = info.simOperatorName;
		
		write(context, PreferenceSaver.kFirmware, firm);
		write(context, PreferenceSaver.kDeviceKey, devicekey);
		write(context, PreferenceSaver.kModelName, model);
		write(context, PreferenceSaver.kOSVersion, os);
		write(context, PreferenceSaver.kMacAddress, mac);
		write(context, PreferenceSaver.kSimOperator, sim);
	}
	
	//푸시 서비스에서 받아야 할 디바이스 정보가 변경되었다면 혹은 처음이면 디바이스 정보를 업데이트.
	public static boolean isChangedMobileInfo(Context context, MobileDeviceInfo info)
	{
		// Compares each stored field with the current one and saves any that differ immediately. A
		// second call with the same info therefore returns false.
		boolean isChanged = false;
		
		String firm = info.deviceFirmwareVersion;
		String devicekey = info.deviceKey;
		String model = info.deviceModelName;
		String os = info.deviceOSVersion;
		String mac = info.macAddress;
		String sim = info.simOperatorName;
		
		if(!read(context, PreferenceSaver.kFirmware).equals(firm))
		{
			isChanged = true;
			write(context, PreferenceSaver.kFirmware, firm);
		}
		
		String dk = read(context, PreferenceSaver.kDeviceKey);
		// The device key counts as changed only when no key is stored yet. Once a key is saved, a
		// different incoming key is neither saved nor reported as a change.
		if(!dk.equals(devicekey) && dk.equals(""))
		{
			isChanged = true;
			write(context, PreferenceSaver.kDeviceKey, devicekey);
		}
		
		if(!read(context, PreferenceSaver.kModelName).equals(model))
		{
			isChanged = true;
			write(context, PreferenceSaver.kModelName, model);
		}
		if(!read(context, PreferenceSaver.kOSVersion).equals(os))
		{
			isChanged = true;
			write(context, PreferenceSaver.kOSVersion, os);
		}
		if(!read(context, PreferenceSaver.kMacAddress).equals(mac))
		{
			isChanged = true;
			write(context, PreferenceSaver.kMacAddress, mac);
		}
		if(!read(context, PreferenceSaver.kSimOperator).equals(sim))
		{
			isChanged = true;
			write(context, PreferenceSaver.kSimOperator, sim);
		}

		return isChanged;
	}
	
	public static String readDeviceKey(Context context)
	{
		MobileDeviceInfo deviceInfo =  readMobileInfo(context);
		
		if(deviceInfo != null)
		{	
			// An empty stored key is replaced by one generated from the current MAC address. The
			// new key is set only on the returned object and is not written to preferences here.
			if(deviceInfo.deviceKey == null || deviceInfo.deviceKey.equals("")) 
			{
				String macAddress = NSP2HttpConnector.getMacAddress(context);
				deviceInfo.deviceKey = NSP2HttpConnector.generateDeviceKey(context,macAddress) ;
			}

		}
		else
		{
			MobileDeviceInfo info =  getDeviceInfo(context);
			isChangedMobileInfo(context, info);
		}
		
	
		return deviceInfo.deviceKey;
	}
	
	public static String readPushRegistrationId(Context context)
	{
		String pushId = read(context, PreferenceSaver.kPushRegistrationId);
		
		return pushId;
	}
	
	
	//푸시 서버에 푸시 정보를 업데이트 하기 위해서
	private static void updatePushRegistrationId(Context context, String registrationid)
	{
		// An alarm value of "true", which is also the default when none is stored, gives flag 0;
		// any other value, such as "false", gives 1.
		int flag =  readAlram(context).equals("true") ? 0 : 1;
		PushInfo push = new PushInfo(registrationid, flag, NSP2HttpConnectorExtension.getServiceCode(), NSP2HttpConnectorExtension.getVersion() );
		push.userKey = NSP2HttpConnectorExtension.getUserKey();
		
		// With the stored registration flag set, existing push info is updated under the device
		// key; otherwise a full registration is sent with the stored device details. Either way,
		// the response handler is bound to the shared FRE context.
		if(readPushRegistraion(context))
		{
			//푸시 등록은 되어 있는 경우.
			//update Push Info
			String devicekey = PreferenceSaver.readDeviceKey(context);
			
			FREContext freContext = NSP2HttpConnectorExtension.getFREContext();
			Handler updateHandler = SendUpdatePushInfo.getUpdatePushInfoHandler(freContext);
			
			NSP2HttpConnector.sendUpdatePushInfo(context, null, devicekey, push, updateHandler);
		}
		else
		{
			//푸시 등록이 하나도 되지 않아 푸시 등록을 시도
			//send push registration
			MobileDeviceInfo info = PreferenceSaver.readMobileInfo(context);
		
			FREContext freContext = NSP2HttpConnectorExtension.getFREContext();
			Handler registHandler = SendPushRegistration.getRegistHandler(freContext);
			
			NSP2HttpConnector.sendPushRegistration(context, null, info , push, registHandler );
		}
	}
	
	
	/**
	 * 기기정보를 취득.
	 * @param context
	 * @return
	 */
	public static MobileDeviceInfo getDeviceInfo(Context context) {
		// Same collection as NSP2HttpConnectorUtils.getDeviceInfo, but without a guard, so any
		// exception from key generation reaches the caller.
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String mac = NSP2HttpConnector.getMacAddress(context);
		String firm = telManager.getDeviceSoftwareVersion();
		String key = NSP2HttpConnector.generateDeviceKey(context, mac);
		String model = Build.MODEL;
		String os = Build.VERSION.RELEASE;
		String sim = telManager.getSimOperator();
				
		MobileDeviceInfo info  = new MobileDeviceInfo(firm, key, model, os, mac, sim);
		
		return info;
	}
	
	public static void checkingDeviceInfo(Context context)
	{
		// 장치의 디바이스 인포를 얻고, 변경되었으면 푸시 서버에 업데이트
		MobileDeviceInfo info =  getDeviceInfo(context);

		// isChangedMobileInfo has already saved the new values before the update is sent, and no
		// response handler is passed.
		if(PreferenceSaver.isChangedMobileInfo(context, info))
		{
			NSP2HttpConnector.sendUpdatePushDeviceInfo(context, null, info, null);
		}
	}
	
	public static void writePushRegistrationId(Context context, String val)
	{
		//로컬에 저장하고
		write(context, PreferenceSaver.kPushRegistrationId, val);

		// First launch: the device snapshot is saved, then a registration is sent using the new ID
		// and those stored details.
		if(readFirstLaunching(context))
		{
			writeMobileInfo(context, getDeviceInfo(context));
			
			//첫 구동시 무조건 푸시 등록을 해야 한다.
			int flag = readAlram(context).equals("true") ? 0 : 1;
			PushInfo push = new PushInfo(val, flag, NSP2HttpConnectorExtension.getServiceCode(), NSP2HttpConnectorExtension.getVersion());
			push.userKey = NSP2HttpConnectorExtension.getUserKey();
			MobileDeviceInfo info = PreferenceSaver.readMobileInfo(context);
			
			FREContext freContext = NSP2HttpConnectorExtension.getFREContext();
			Handler registHandler = SendPushRegistration.getRegistHandler(freContext);
			
			// Any failure to send is only printed, and the first-launch marker is still written
			// below. Later calls therefore take the non-first-launch path even if registration
			// never succeeded.
			try {
				NSP2HttpConnector.sendPushRegistration(context, null, info , push, registHandler );
			} catch (Exception e) {
				e.printStackTrace();
			}	
			
			// Writing any value ends the first-launch state; see readFirstLaunching.
			writeFirstLaunching(context, false);
		}
		else
		{
			 //build info check
			 checkingDeviceInfo(context);
			 
			 //첫 구동시는 아닌데
			 
			 if(true)
			 {
				 // 기존 등록된 푸시 인포를 업데이트 해.			 
				 updatePushRegistrationId(context, val);
			 }
		}
	}
	
	
	
	public static String readAuthToken(Context context)
	{
		String token = read(context, PreferenceSaver.kAuthToken);
		
		return token;
	}
	
	public static void writeAuthToken(Context context, String val)
	{
		write(context, PreferenceSaver.kAuthToken, val);
	}

	public static String readAutoLogin(Context context)
	{
		String autoLogin = read(context, PreferenceSaver.kAutoLogin);
		// An unset value defaults to "true"; an explicitly stored "false" is returned as is.
		if (autoLogin.equals("")){
			autoLogin = "true";
		}
		return autoLogin;
	}
	
	public static void writeAutoLogin(Context context, String val)
	{
		write(context, PreferenceSaver.kAutoLogin, val);
	}
	
	public static String readLoginId(Context context)
	{
		String loginId = read(context, PreferenceSaver.kZalvovanId);
		
		return loginId;
	}
	
	public static void writeLoginId(Context context, String val)
	{
		write(context, PreferenceSaver.kZalvovanId, val);
	}
	
	public static String readAlram(Context context)
	{
		String alram = read(context, PreferenceSaver.kZalvovanAlram);
		// Defaults to "true" when unset, which gives push flag 0 when requests are built.
		if (alram.equals("")){
			alram = "true";
		}
		
		return alram;
	}
	
	public static void writeAlram(Context context, String val)
	{
		write(context, PreferenceSaver.kZalvovanAlram, val);
	}
	
	
	public static void clear(Context context) {
		String packageName = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// Removes every key, including the first-launch marker, so the next
		// writePushRegistrationId takes the first-launch path and registers again.
		ed.clear();
		ed.commit();
	}
	
	private static void write(Context context, String key, String val) {
		String packageName = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(key, val);
		// commit writes synchronously on the calling thread, and its success result is ignored.
		ed.commit();
	}

	/*
	 * @param Save Map<Key, Value>
	 */
	public static void writeList(Context context, Map<String, String> data) {
		String packageName = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		
		// All entries go into one editor, so they are saved together by a single commit.
		for (String key : data.keySet()) {
			ed.putString(key, data.get(key));
		}
		
		ed.commit();
	}
	
	public static void remove(Context context, String key) {
		String packageName = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.remove(key);
		ed.commit();
	}
	
	public static void removeList(Context context, List<String> keys) {
		String packageName = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// Removes all listed keys in one commit; keys that are not present are ignored.
		for (String key : keys) {
			ed.remove(key);
		}
		ed.commit();
	}

	private static String read(Context context, String key) {
		String packageName = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		// A missing key yields "", which is why callers compare against the empty string rather
		// than null.
		String val = prefs.getString(key, "");
		return val;
	}
	
	/*
	 * @param Response Map<Key, Value>
	 */
	public static Map<String, String> readList(Context context, List<String> keys) {
		String packageName = context.getPackageName();
		Map<String, String> data = new HashMap<String, String>();
		SharedPreferences prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
		for (String key : keys) {
			// Each missing key maps to "". Duplicate keys in the list collapse into a single map
			// entry.
			data.put(key, prefs.getString(key, ""));
		}
		return data;
	}
}
