/*
 * Gives AIR the push connector's functions by name. AIR calls getFunctions and then invokes a
 * function by its key, so each key in FunctionName maps to a handler that sends one kind of push
 * request.
 */
package net.zalvovan.m.push;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

import net.zalvovan.m.push.constant.FunctionName;
import net.zalvovan.m.push.function.Initialize;
import net.zalvovan.m.push.function.SendPushRegistration;
import net.zalvovan.m.push.function.SendReadAllPushData;
import net.zalvovan.m.push.function.SendUpdateDeviceInfo;
import net.zalvovan.m.push.function.SendUpdatePushInfo;

public class NSP2HttpConnectorContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A fresh map and fresh function objects are built on every call, so no state is shared
		// between maps.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put(FunctionName.INITIALIZE, new Initialize());
		functionMap.put(FunctionName.PUSH_REGISTRATION, new SendPushRegistration());
		functionMap.put(FunctionName.UPDATE_DEVICE_INFO, new SendUpdateDeviceInfo());
		functionMap.put(FunctionName.UPDATE_PUSH_INFO, new SendUpdatePushInfo());
		functionMap.put(FunctionName.READ_ALL_PUSH_DATA, new SendReadAllPushData());
		return functionMap;
	}

	@Override
	public void dispose() {
	}
}
