/*
 * Builds the Kakao client once, lazily, from the application context, and seeds it with the tokens
 * kept in preferences. A listener writes every new token pair back to those preferences.
 */
package com.kakao.example.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.api.Kakao;

/**
 * One Kakao for the process. Its tokens are kept in the preferences named C.PREF_KEY, so a later
 * start finds them again.
 */
public class KakaoManager {
	private static final String ACCESS_TOKEN = "access_token";
	private static final String REFRESH_TOKEN = "refresh_token";

	private static Kakao kakao;

	/**
	 * The method is synchronized, so concurrent first calls still create only one instance; a
	 * later call with a different context gets that same instance.
	 */
	public static synchronized Kakao getKakao(Context context) {
		if (kakao == null) {
			final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(C.PREF_KEY, Context.MODE_PRIVATE);
			kakao = new Kakao(context.getApplicationContext(), C.CLIENT_ID, C.CLIENT_SECRET, C.CLIENT_REDIRECT_URI);
			// On the first start both stored tokens are missing, so null is passed for each.
			kakao.setTokens(prefs.getString(ACCESS_TOKEN, null), prefs.getString(REFRESH_TOKEN, null));
			kakao.setTokenListener(new Kakao.KakaoTokenListener() {
				@Override
				public void onSetTokens(String accessToken, String refreshToken) {
					// commit writes synchronously, so the tokens are on disk before the listener
					// returns.
					prefs.edit().putString(ACCESS_TOKEN, accessToken).putString(REFRESH_TOKEN, refreshToken).commit();
				}
			});
		}
		return kakao;
	}
}
