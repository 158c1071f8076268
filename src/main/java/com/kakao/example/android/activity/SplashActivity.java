/*
 * Splash screen that, one second after opening, either sends a user without stored tokens to
 * LoginActivity or loads the signed-in user's data through the Kakao API. Loading is chained: a
 * successful local user request asks for the friends list, and a successful friends response asks
 * for the local user again, whose JSON result is dispatched through NativeContext as InitComplete
 * before the activity finishes. Failures with kakaoStatus -400 show a toast, and other failures
 * open a dialog whose positive button repeats the failed request.
 */
package com.kakao.example.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.example.android.NativeContext;
import com.kakao.example.android.common.KakaoManager;
import com.kakao.example.android.common.MessageUtil;

import org.json.JSONObject;

/**
 * 스플래쉬 처리하는 액티비티
 */
public class SplashActivity extends Activity {
	private static final int DELAY_TIME = 1000;
	/**
	 * Shared client from KakaoManager; the token check and every request go through it.
	 */
	private Kakao kakao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(NativeContext.context.getResourceId("layout.netmable_activity"));

			kakao = KakaoManager.getKakao(getApplicationContext());

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The token check picks the path: with tokens the request chain starts,
					// without them LoginActivity is started on top of this screen.
					if (kakao.hasTokens()) {	//사용자정보받아오기		
						localUser();
					} else {
						Intent myIntent = new Intent(NativeContext.context.getActivity(), LoginActivity.class);
						NativeContext.context.getActivity().startActivity(myIntent);
					}
				}
			}, DELAY_TIME);
		} catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
	}

	/**사용자정보 받아오기*/
	private void localUser() {
		KakaoResponseHandler localUserHandler = new KakaoResponseHandler(getApplicationContext()) {

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				// Only -400 sends the user to LoginActivity after the toast; any other status
				// offers a retry that calls localUser again, as often as the user accepts.
				if (kakaoStatus == -400) {
					MessageUtil.toastForError(SplashActivity.this.getApplicationContext(), httpStatus, kakaoStatus, result);
					Intent myIntent = new Intent(NativeContext.context.getActivity(), LoginActivity.class);
					NativeContext.context.getActivity().startActivity(myIntent);
				} else {
					// The message contains a <br/> tag, so it goes through Html.fromHtml to show
					// as two lines.
					String message = "내 정보를 불러오지 못했습니다.<br/>다시 시도하시겠습니까?";
					new AlertDialog.Builder(SplashActivity.this).setMessage(Html.fromHtml(message)).setPositiveButton("네", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							localUser();
						}
					}).create().show();
				}
			}

			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				friends();
			}
		};

		kakao.localUser(localUserHandler);

	}

	/**친구목록 받아오기*/
	private void friends() {
		KakaoResponseHandler friendsHandler = new KakaoResponseHandler(getApplicationContext()) {

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				// Unlike the local user case, -400 here only shows the toast and starts no other
				// screen.
				if (kakaoStatus == -400) {
					MessageUtil.toastForError(SplashActivity.this.getApplicationContext(), httpStatus, kakaoStatus, result);
				} else {
					String message = "친구목록을 불러오지 못했습니다.<br/>다시 시도하시겠습니까?";
					new AlertDialog.Builder(SplashActivity.this).setMessage(Html.fromHtml(message)).setPositiveButton("네", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							friends();
						}
					}).create().show();
				}
			}

			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				try {
					// Requests the local user a second time; its result, not the friends list, is
					// the data dispatched as InitComplete.
					kakao.localUser(new KakaoResponseHandler(SplashActivity.this.getApplicationContext()) {
						
						@Override
						public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
							// An error on this second request finishes the activity without
							// dispatching anything.
							finish();
						}
						
						@Override
						public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							Log.d("로그", "성공,Splash");
							NativeContext.context.dispatchStatusEventAsync(result.toString() , "InitComplete");
							finish();
						}
					});
				} catch (Exception e) {
					Log.e("로그", "Error: " + e.getMessage(), e);
				}
			}
		};

		kakao.friends(friendsHandler);

	}

	/**
	 * The empty body skips the default finish, so back presses do nothing during loading.
	 */
	@Override
	public void onBackPressed() {

	}
}
