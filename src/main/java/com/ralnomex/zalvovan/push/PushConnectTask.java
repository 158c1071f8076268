/*
 * Runs one push request as an AsyncTask. doInBackground, off the main thread, form-encodes the
 * request fields and posts them to the request's front-end address, then maps the JSON reply to
 * the Parcelable response class chosen by the request's message id. onPostExecute, back on the
 * main thread, wraps that result in a Bundle and sends it to the handler set beforehand. Any
 * failure along the way becomes a null result, so the handler then receives a message whose data
 * has no result entry.
 */
package com.ralnomex.zalvovan.push;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.ralnomex.zalvovan.push.protocol.AllReadPushData_Res;
import com.ralnomex.zalvovan.push.protocol.PushInfo;
import com.ralnomex.zalvovan.push.protocol.PushRequest_Msg;
import com.ralnomex.zalvovan.push.protocol.RegisterPushInfo_Res;
import com.ralnomex.zalvovan.push.protocol.UpdateMobileDeviceInfo_Res;
import com.ralnomex.zalvovan.push.protocol.UpdatePushInfo_Res;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P> posts one request to the push front-end off the main thread and hands the reply, turned
 * into the result class of its message id, to the response handler under "result". A failed
 * request hands on a message without a result.
 */
public class PushConnectTask extends AsyncTask<PushRequestData, Void, Parcelable> {

	/**
	 * Must be set before execute; if it is still null when the task finishes, the result is
	 * dropped.
	 */
	private Handler responseHandler;

	public void setResponseHandler(Handler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	protected Parcelable doInBackground(PushRequestData... params) {
		// Only the first request is used; any further params are ignored.
		PushRequestData data = params[0];
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(data.frontEnd);
			post.setEntity(new UrlEncodedFormEntity(data.entity, "UTF-8"));
			String reply = client.execute(post, new PushResponseHandler());
			// A null reply gives a null result without parsing; a non-JSON reply throws and is
			// logged below.
			return reply == null ? null : toResult(data.msgId, new JSONObject(reply));
		} catch (Exception e) {
			Log.e("PushConnectTask", data.msgId + ": " + e, e);
			return null;
		} finally {
			// The connection manager is shut down after success, failure or an early return alike.
			client.getConnectionManager().shutdown();
		}
	}

	private static Parcelable toResult(String msgId, JSONObject reply) throws JSONException {
		// A reply without an integer error_code throws here, and the task's result becomes null.
		int errorCode = reply.getInt("error_code");
		if (PushRequest_Msg.REGISTER_PUSH_INFO.equals(msgId)) {
			JSONObject push = reply.optJSONObject("push_info");
			// Without a push_info object the response carries a null PushInfo; absent string
			// fields become null and an absent push_flag becomes 0.
			PushInfo pushInfo = push == null ? null : new PushInfo(push.optString("registration_id", null),
					push.optInt("push_flag"), push.optString("service_code", null), push.optString("version", null));
			return new RegisterPushInfo_Res(errorCode, pushInfo);
		} else if (PushRequest_Msg.UPDATE_MOBILE_DEVICE_INFO.equals(msgId)) {
			return new UpdateMobileDeviceInfo_Res(errorCode);
		} else if (PushRequest_Msg.UPDATE_PUSH_INFO.equals(msgId)) {
			return new UpdatePushInfo_Res(errorCode);
		} else if (PushRequest_Msg.ALL_READ_PUSH_DATA.equals(msgId)) {
			return new AllReadPushData_Res(errorCode);
		}
		// An unrecognized message id is treated like a malformed reply, so the task's result
		// becomes null.
		throw new JSONException("unknown message id " + msgId);
	}

	@Override
	protected void onPostExecute(Parcelable result) {
		if (responseHandler == null) {
			return;
		}
		// obtainMessage ties the message to this handler, so sendMessage delivers it on the
		// handler's own thread.
		Message msg = responseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		if (result != null) {
			bundle.putParcelable(NSP2HttpConnector.KEY_RESULT, result);
		}
		msg.setData(bundle);
		responseHandler.sendMessage(msg);
	}
}
