/*
 * Builds the UpdatePushInfo body from a device key and the push settings nested under "push".
 */
package com.ralnomex.zalvovan.push.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePushInfo_Req extends PushRequest_Msg {
	private final String deviceKey;
	private final PushInfo pushInfo;

	public UpdatePushInfo_Req(String deviceKey, PushInfo pushInfo) {
		super(UPDATE_PUSH_INFO);
		this.deviceKey = deviceKey;
		this.pushInfo = pushInfo;
	}

	@Override
	protected JSONObject toJson() throws JSONException {
		return new JSONObject().put("device_key", deviceKey).put("push", pushInfo.toJson());
	}
}
