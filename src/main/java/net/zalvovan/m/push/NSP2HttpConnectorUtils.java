/*
 * Collects the MAC address, device software version, model, OS release and SIM operator into a
 * MobileDeviceInfo, with a device key generated from the MAC address.
 */
package net.zalvovan.m.push;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralnomex.zalvovan.push.NSP2HttpConnector;
import com.ralnomex.zalvovan.push.protocol.MobileDeviceInfo;

import java.security.InvalidParameterException;

public class NSP2HttpConnectorUtils
{
	public static MobileDeviceInfo getDeviceInfo(Context context)
	{
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String mac = NSP2HttpConnector.getMacAddress(context);
		String firm = telManager.getDeviceSoftwareVersion();
		String model = Build.MODEL;
		String os = Build.VERSION.RELEASE;
		String sim = telManager.getSimOperator();

		MobileDeviceInfo info = null;

		// Only key generation is guarded. If generateDeviceKey throws InvalidParameterException,
		// the trace is printed and the method returns null, so callers must handle a null result.
		// A failure in any of the earlier lookups is not caught and reaches the caller.
		try
		{
			String key = NSP2HttpConnector.generateDeviceKey(context, mac);
			info = new MobileDeviceInfo(firm, key, model, os, mac, sim);
		}
		catch (InvalidParameterException e)
		{
			e.printStackTrace();
		}

		return info;
	}
}
