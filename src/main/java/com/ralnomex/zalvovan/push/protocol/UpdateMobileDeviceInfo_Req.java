/*
 * Builds the UpdateMobileDeviceInfo body, which holds only the device details under "device".
 */
package com.ralnomex.zalvovan.push.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMobileDeviceInfo_Req extends PushRequest_Msg {
	private final MobileDeviceInfo mobileDeviceInfo;

	public UpdateMobileDeviceInfo_Req(MobileDeviceInfo mobileDeviceInfo) {
		super(UPDATE_MOBILE_DEVICE_INFO);
		this.mobileDeviceInfo = mobileDeviceInfo;
	}

	@Override
	protected JSONObject toJson() throws JSONException {
		return new JSONObject().put("device", mobileDeviceInfo.toJson());
	}
}
