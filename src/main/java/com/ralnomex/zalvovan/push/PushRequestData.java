/*
 * Collects what PushConnectTask posts. setEntityData fills the form fields, and doInBackground
 * reads frontEnd, msgId and entity.
 */
package com.ralnomex.zalvovan.push;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <P> one POST to the push front-end: its address, the message id and the form fields.
 */
public class PushRequestData {
	public final String frontEnd;
	public final String msgId;
	public final List<NameValuePair> entity = new ArrayList<NameValuePair>();

	public PushRequestData(String frontEnd, String msgId) {
		this.frontEnd = frontEnd;
		this.msgId = msgId;
	}

	public void setEntityData(String accessToken, String server, String json) {
		// Clearing first means a second call replaces the four fields instead of appending another
		// set.
		entity.clear();
		// The fields are always sent in this order: msg_id, access_token, server_host, data, with
		// msg_id taken from the constructor.
		entity.add(new BasicNameValuePair("msg_id", msgId));
		entity.add(new BasicNameValuePair("access_token", accessToken));
		entity.add(new BasicNameValuePair("server_host", server));
		entity.add(new BasicNameValuePair("data", json));
	}
}
