/*
 * Turns a failed Kakao response into a long toast.
 */
package com.kakao.example.android.common;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

public class MessageUtil {
	/** A toast telling a failed Kakao request, with the result's message where it has one. */
	public static void toastForError(Context context, int httpStatus, int kakaoStatus, JSONObject result) {
		// optString gives "" when there is no "message", so status 401 and Kakao status -10 with
		// no message show as "오류 (401/-10) ".
		String message = result == null ? "" : result.optString("message");
		Toast.makeText(context, "오류 (" + httpStatus + "/" + kakaoStatus + ") " + message, Toast.LENGTH_LONG).show();
	}
}
