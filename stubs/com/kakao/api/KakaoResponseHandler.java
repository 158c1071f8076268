/*
 * Stand-in for the Kakao sign-in and social service SDK: the callback of one Kakao request.
 */
package com.kakao.api;

import android.content.Context;

import org.json.JSONObject;

public abstract class KakaoResponseHandler {
	/** The stand-in answers at once on the calling thread, so it keeps no context. */
	public KakaoResponseHandler(Context context) {
	}

	protected abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	protected abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);
}
