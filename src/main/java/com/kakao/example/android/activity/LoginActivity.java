/*
 * Shows a login screen whose layout and button are looked up through the AIR context's resource
 * ids. Pressing the button runs the Kakao login; on success the AIR activity starts SplashActivity
 * and this activity finishes, and on failure a toast shows the error. The single Kakao instance
 * comes from KakaoManager, so the tokens it receives are saved for later starts.
 */
package com.kakao.example.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.example.android.NativeContext;
import com.kakao.example.android.common.KakaoManager;
import com.kakao.example.android.common.MessageUtil;

import org.json.JSONObject;

/**
 * 카카오 로그인 액티비티: after a login SplashActivity loads the user and friends again.
 */
public class LoginActivity extends Activity {
	private Kakao kakao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// This needs NativeContext.context to be set by an earlier call; if it is not, the
			// exception is caught below and the screen is left without its layout or listener.
			setContentView(NativeContext.context.getResourceId("layout.login_activity"));
			kakao = KakaoManager.getKakao(getApplicationContext());

			findViewById(NativeContext.context.getResourceId("id.login_activity_btn_login")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					kakao.login(LoginActivity.this, new KakaoResponseHandler(getApplicationContext()) {
						@Override
						public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
							Intent myIntent = new Intent(NativeContext.context.getActivity(), SplashActivity.class);
							// SplashActivity is started from the AIR activity rather than from
							// this one, so finishing this one afterwards leaves SplashActivity
							// above the AIR activity.
							NativeContext.context.getActivity().startActivity(myIntent);
							finish();
						}

						@Override
						public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
							MessageUtil.toastForError(getApplicationContext(), httpStatus, kakaoStatus, result);
						}
					});
				}
			});
		} catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
	}
}
