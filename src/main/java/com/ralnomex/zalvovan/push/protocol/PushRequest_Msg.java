/*
 * Every push request names its message id through the constructor and supplies its body through
 * toJson.
 */
package com.ralnomex.zalvovan.push.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P> a request to the push front-end: its message id and its body as a JSON string.
 */
public abstract class PushRequest_Msg {
	/**
	 * These ids go into the msg_id form field, and PushConnectTask.toResult uses the same ids to
	 * pick the response class.
	 */
	public static final String REGISTER_PUSH_INFO = "RegisterPushInfo";
	public static final String UPDATE_MOBILE_DEVICE_INFO = "UpdateMobileDeviceInfo";
	public static final String UPDATE_PUSH_INFO = "UpdatePushInfo";
	public static final String ALL_READ_PUSH_DATA = "AllReadPushData";

	private final String msgId;

	protected PushRequest_Msg(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgId() {
		return msgId;
	}

	protected abstract JSONObject toJson() throws JSONException;

	/**
	 * A JSONException is rethrown as the unchecked IllegalArgumentException, so callers need no
	 * try block; a null nested object still throws its own exception.
	 */
	public String toJsonQueryString() {
		try {
			return toJson().toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
