/*
 * Builds the RegisterPushInfo body with the device under "device" and the push settings under
 * "push".
 */
package com.ralnomex.zalvovan.push.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPushInfo_Req extends PushRequest_Msg {
	private final MobileDeviceInfo mobileDeviceInfo;
	private final PushInfo pushInfo;

	public RegisterPushInfo_Req(MobileDeviceInfo mobileDeviceInfo, PushInfo pushInfo) {
		super(REGISTER_PUSH_INFO);
		this.mobileDeviceInfo = mobileDeviceInfo;
		this.pushInfo = pushInfo;
	}

	@Override
	protected JSONObject toJson() throws JSONException {
		// Both objects must be non-null; a null one throws a NullPointerException that
		// toJsonQueryString does not catch.
		return new JSONObject().put("device", mobileDeviceInfo.toJson()).put("push", pushInfo.toJson());
	}
}
