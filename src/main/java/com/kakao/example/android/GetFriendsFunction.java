/*
 * Requests the friend list only when the shared client already holds tokens, and forwards the JSON
 * result as a status event with level "GetFriends". Without tokens it does nothing.
 */
package com.kakao.example.android;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.example.android.common.KakaoManager;

import org.json.JSONObject;

public class GetFriendsFunction implements FREFunction {
	
	private Kakao kakao;

	@Override
	public FREObject call(FREContext context, FREObject [] args) {
		NativeContext.context=context;
		kakao = KakaoManager.getKakao(context.getActivity().getApplicationContext());

		if (kakao.hasTokens()) {

			kakao.friends(new KakaoResponseHandler(context.getActivity().getApplicationContext()) {

				@Override
				public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
					// Only responses that contain either friends key are forwarded. Other
					// responses, and all errors, produce no event, so the caller may never get a
					// reply.
					if (result.has("app_friends_info") || result.has("friends_info")) {
						NativeContext.context.dispatchStatusEventAsync(result.toString(), "GetFriends");
					}
				}

				@Override
				public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				}
			});
		}
		
		return null;
	}
}
