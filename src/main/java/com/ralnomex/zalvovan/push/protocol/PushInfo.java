/*
 * Holds a device's push settings; it is sent nested under "push" and rebuilt from the
 * RegisterPushInfo reply.
 */
package com.ralnomex.zalvovan.push.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfo {
	public String pushRegistrationID;
	/** 0 sends pushes, 1 stops them. */
	public int pushFlag;
	public String serviceCode;
	public String version;
	public String userKey;

	public PushInfo(String registrationId, int flag, String serviceCode, String version) {
		this.pushRegistrationID = registrationId;
		this.pushFlag = flag;
		this.serviceCode = serviceCode;
		this.version = version;
	}

	JSONObject toJson() throws JSONException {
		// push_flag is always written because it is an int; a null userKey, as in every PushInfo
		// built by PushConnectTask, leaves user_key out.
		return new JSONObject().put("registration_id", pushRegistrationID).put("push_flag", pushFlag)
				.put("service_code", serviceCode).put("version", version).put("user_key", userKey);
	}
}
