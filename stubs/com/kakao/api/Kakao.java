/*
 * Stand-in for the Kakao sign-in and social service SDK. No Kakao server is reached: the
 * service's side (the signed-up user, the tokens it granted, the friends) is kept in this
 * process's memory, and each call answers from it. Friends are only those a test adds with
 * addFriend; setServiceDown makes every call fail as an unreachable service would.
 */
package com.kakao.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kakao {
	/** kakaoStatus of a call whose tokens are missing or no longer granted. */
	public static final int STATUS_INVALID_TOKEN = -400;
	public static final int STATUS_NOT_FRIEND = -31;
	public static final int STATUS_SERVICE_DOWN = -500;

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	private static String userId;
	private static String grantedAccessToken;
	private static int issued;
	private static int signups;
	private static boolean serviceDown;
	private static final JSONArray appFriends = new JSONArray();
	private static final JSONArray friends = new JSONArray();

	private String accessToken;
	private String refreshToken;
	private KakaoTokenListener tokenListener;

	/**
	 * Ignores all its arguments; the real SDK keeps the client id, secret and redirect URI for its
	 * server requests.
	 */
	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
	}

	public static void addFriend(String id, String nickname, boolean appUser) throws JSONException {
		(appUser ? appFriends : friends).put(new JSONObject().put("user_id", id).put("nickname", nickname));
	}

	public static void setServiceDown(boolean down) {
		serviceDown = down;
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		if (tokenListener != null) {
			tokenListener.onSetTokens(accessToken, refreshToken);
		}
	}

	public boolean hasTokens() {
		return accessToken != null && refreshToken != null;
	}

	/** Signs the user up on first use and grants new tokens. */
	public void login(Activity activity, KakaoResponseHandler handler) {
		// Grants tokens at once without showing any sign-in screen and never uses the activity,
		// unlike the real SDK's login.
		if (serviceDown) {
			down(handler);
			return;
		}
		if (userId == null) {
			userId = String.valueOf(10000 + ++signups);
		}
		issued++;
		grantedAccessToken = "access-" + issued;
		setTokens(grantedAccessToken, "refresh-" + issued);
		answer(handler, object("user_id", userId));
	}

	public void localUser(KakaoResponseHandler handler) {
		if (authorized(handler)) {
			answer(handler, object("user_id", userId, "nickname", "user" + userId));
		}
	}

	public void friends(KakaoResponseHandler handler) {
		if (authorized(handler)) {
			answer(handler, object("app_friends_info", appFriends, "friends_info", friends));
		}
	}

	public void logout(KakaoResponseHandler handler) {
		if (authorized(handler)) {
			grantedAccessToken = null;
			setTokens(null, null);
			answer(handler, object("status", 0));
		}
	}

	public void unregister(KakaoResponseHandler handler) {
		if (authorized(handler)) {
			userId = null;
			grantedAccessToken = null;
			setTokens(null, null);
			answer(handler, object("status", 0));
		}
	}

	public void sendMessage(Context context, KakaoResponseHandler handler, String receiverId, boolean isAppUser,
			String message, ArrayList<Map<String, String>> metaInfo) {
		// Delivers nothing and ignores the context and metaInfo; it only checks the receiver
		// against the friends added with addFriend.
		if (!authorized(handler)) {
			return;
		}
		if (!isFriend(receiverId)) {
			handler.onError(400, STATUS_NOT_FRIEND, object("status", STATUS_NOT_FRIEND, "message", "not a friend: " + receiverId));
			return;
		}
		answer(handler, object("status", 0, "receiver_id", receiverId, "message", message));
	}

	public void sendPaymentInfo(KakaoResponseHandler handler, String store, float price, String currency) {
		if (authorized(handler)) {
			answer(handler, object("status", 0, "store", store, "price", String.valueOf(price), "currency", currency));
		}
	}

	private static boolean isFriend(String id) {
		for (JSONArray list : new JSONArray[] { appFriends, friends }) {
			for (int i = 0; i < list.length(); i++) {
				if (list.optJSONObject(i).optString("user_id").equals(id)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean authorized(KakaoResponseHandler handler) {
		if (serviceDown) {
			down(handler);
			return false;
		}
		if (accessToken == null || !accessToken.equals(grantedAccessToken)) {
			handler.onError(401, STATUS_INVALID_TOKEN, object("status", STATUS_INVALID_TOKEN, "message", "invalid access token"));
			return false;
		}
		return true;
	}

	private static void down(KakaoResponseHandler handler) {
		handler.onError(503, STATUS_SERVICE_DOWN, object("status", STATUS_SERVICE_DOWN, "message", "service unavailable"));
	}

	private static void answer(KakaoResponseHandler handler, JSONObject result) {
		// Calls back at once on the calling thread with HTTP 200 and kakaoStatus 0, where the real
		// SDK answers after a network round trip.
		handler.onComplete(200, 0, result);
	}

	private static JSONObject object(Object... pairs) {
		JSONObject result = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				result.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return result;
	}
}
