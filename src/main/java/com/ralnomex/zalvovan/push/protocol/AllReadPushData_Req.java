/*
 * Builds the AllReadPushData request body from a service code and a device key.
 */
package com.ralnomex.zalvovan.push.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class AllReadPushData_Req extends PushRequest_Msg {
	private final String serviceCode;
	private final String deviceKey;

	public AllReadPushData_Req(String serviceCode, String deviceKey) {
		super(ALL_READ_PUSH_DATA);
		this.serviceCode = serviceCode;
		this.deviceKey = deviceKey;
	}

	@Override
	protected JSONObject toJson() throws JSONException {
		return new JSONObject().put("service_code", serviceCode).put("device_key", deviceKey);
	}
}
