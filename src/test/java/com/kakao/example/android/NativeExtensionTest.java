/*
 * Runs the Kakao extension's native functions through AirHost under Robolectric. It checks the
 * dialogs, toasts, notifications and activities they produce and the status events they send back.
 * Each event is "code|level": the code is JSON or a short word, and the level names the function.
 * setUp clears the Kakao held by KakaoManager and builds a new host, so every test starts as a new
 * process would. Logo, splash and login screens are followed with startNext, and their delayed
 * work is run with idle.
 */
package com.kakao.example.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testhost.AirHost.idle;
import static testhost.AirHost.startNext;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.example.android.activity.KakaoLogoActivity;
import com.kakao.example.android.activity.LoginActivity;
import com.kakao.example.android.activity.SplashActivity;
import com.kakao.example.android.activity.ZalvovanLogoActivity;
import com.kakao.example.android.activity.testActivity;
import com.kakao.example.android.common.KakaoManager;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testhost.AirHost;
import zalvovan.mobile.banner.ZalvovanBanner;

@RunWith(RobolectricTestRunner.class)
public class NativeExtensionTest {
	private AirHost host;

	@Before
	public void setUp() throws Exception {
		// a new process: the one Kakao of the last one is gone, its tokens only in preferences
		Field kakao = KakaoManager.class.getDeclaredField("kakao");
		// The field is static, so set takes null as its target object.
		kakao.setAccessible(true);
		kakao.set(null, null);
		host = new AirHost(new NativeExtension());
	}

	@After
	public void tearDown() {
		// The service-down switch is static and would otherwise stay on for the tests after one
		// that set it.
		Kakao.setServiceDown(false);
	}

	/**
	 * Logs in through the host activity and returns the Kakao from KakaoManager, so tests can look
	 * at its tokens afterwards; onComplete does nothing.
	 */
	private Kakao login() {
		Kakao kakao = KakaoManager.getKakao(host.air);
		kakao.login(host.air, new KakaoResponseHandler(host.air) {
			@Override
			protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
			}

			@Override
			protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				// A login error fails the test at once, with the result JSON as its message.
				throw new AssertionError(result);
			}
		});
		return kakao;
	}

	private String lastEvent() {
		// Throws IndexOutOfBoundsException when no event has come.
		return host.events.get(host.events.size() - 1);
	}

	@Test
	public void getPhoneInfomationSendsOperatorManufacturerAndModel() throws Exception {
		host.call("GetPhoneInfomation");
		String[] event = lastEvent().split("\\|");
		assertEquals("GetPhoneInformation", event[1]);
		JSONObject info = new JSONObject(event[0]);
		assertEquals(android.os.Build.MODEL, info.getString("model"));
		assertTrue(info.has("network_operator_name") && info.has("manufacturer"));
	}

	@Test
	public void alertDialogAnswersYesOrNo() throws Exception {
		host.call("AlertDialog");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
		// Yes on the first dialog, then no on a second one; idle(0) runs anything the clicks left
		// on the main looper, and the events keep that order.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.call("AlertDialog");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals("[yes|CloseComplete, no|CloseComplete]", host.events.toString());
	}

	@Test
	public void noticeShowsTitleAndMessageAndAnswersOk() throws Exception {
		host.call("Notice", "공지", "점검 안내");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("공지", shadowOf(dialog).getTitle().toString());
		assertEquals("점검 안내", shadowOf(dialog).getMessage().toString());
		// The neutral button is the OK answer; it sends "ok" with level Notice.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertEquals("[ok|Notice]", host.events.toString());
	}

	@Test
	public void testActivityShowsTheGivenLayoutAndStaysUpWithoutOne() throws Exception {
		// Looked up by name through FREContext.getResourceId, so the layout must exist in the
		// app's resources.
		int layout = host.context.getResourceId("layout.test");
		testActivity shown = Robolectric.buildActivity(testActivity.class, new Intent().putExtra("layout", layout)).setup().get();
		assertEquals("test", ((TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

		// Without a layout extra, the activity logs an Error message under tag "로그" and stays open
		// instead of finishing.
		testActivity empty = Robolectric.buildActivity(testActivity.class, new Intent()).setup().get();
		assertFalse(empty.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("로그").stream().anyMatch(log -> log.msg.startsWith("Error")));
	}

	@Test
	public void notifyPostsTitleAndMessage() throws Exception {
		host.call("notify", "선물", "하트가 도착했습니다");
		Notification posted = shadowOf((NotificationManager) host.air.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("선물", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("하트가 도착했습니다", posted.extras.getString(Notification.EXTRA_TEXT));
		// The small icon is expected to be the application's own icon.
		assertEquals(host.air.getApplicationInfo().icon, posted.getSmallIcon().getResId());
	}

	@Test
	public void toastShowsTheMessage() throws Exception {
		host.call("toast", "저장했습니다");
		assertEquals("저장했습니다", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splashWithTokensSendsTheUser() throws Exception {
		login();
		// splash leads to KakaoLogoActivity, which after a second starts SplashActivity; with
		// tokens already saved by login(), splash sends InitComplete with the user's data and
		// nothing else.
		host.call("splash");
		startNext(KakaoLogoActivity.class);
		idle(1000);
		startNext(SplashActivity.class);
		idle(1000);
		assertEquals(1, host.events.size());
		String[] event = lastEvent().split("\\|");
		assertEquals("InitComplete", event[1]);
		assertTrue(new JSONObject(event[0]).has("user_id"));
	}

	@Test
	public void splashWithoutTokensLogsInFirst() throws Exception {
		host.call("splash");
		startNext(KakaoLogoActivity.class);
		idle(1000);
		startNext(SplashActivity.class);
		idle(1000);
		// Without tokens, splash goes on to LoginActivity; its button logs in and finishes it, and
		// the next splash sends InitComplete.
		LoginActivity login = startNext(LoginActivity.class);
		login.findViewById(host.context.getResourceId("id.login_activity_btn_login")).performClick();
		assertTrue(login.isFinishing());
		startNext(SplashActivity.class);
		idle(1000);
		assertTrue(lastEvent().endsWith("|InitComplete"));
	}

	@Test
	public void splashWithStaleTokensToastsAndLogsIn() throws Exception {
		// With tokens the service rejects, splash shows a toast that contains -400 and opens
		// LoginActivity without sending any event.
		KakaoManager.getKakao(host.air).setTokens("stale", "stale");
		NativeContext.context = host.context;
		Robolectric.buildActivity(SplashActivity.class).setup();
		idle(1000);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("-400"));
		startNext(LoginActivity.class);
		assertTrue(host.events.isEmpty());
	}

	@Test
	public void splashOffersRetryWhenTheServiceFails() throws Exception {
		login();
		// With the service down, splash asks to retry; once the service is back, yes retries and
		// sends InitComplete.
		Kakao.setServiceDown(true);
		NativeContext.context = host.context;
		Robolectric.buildActivity(SplashActivity.class).setup();
		idle(1000);
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(retry).getMessage().toString().contains("다시 시도하시겠습니까?"));
		Kakao.setServiceDown(false);
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(lastEvent().endsWith("|InitComplete"));
	}

	@Test
	public void getFriendsSendsBothListsOnlyWithTokens() throws Exception {
		host.call("GetFriends");
		// Before login() there are no tokens, and no event is sent.
		assertTrue(host.events.isEmpty());
		login();
		// Friend 20001, added with true as its third argument, is expected in app_friends_info.
		Kakao.addFriend("20001", "친구", true);
		host.call("GetFriends");
		String[] event = lastEvent().split("\\|");
		assertEquals("GetFriends", event[1]);
		JSONObject friends = new JSONObject(event[0]);
		assertTrue(friends.getJSONArray("app_friends_info").toString().contains("20001"));
		assertTrue(friends.has("friends_info"));
	}

	@Test
	public void logOutDropsTheTokens() throws Exception {
		Kakao kakao = login();
		NativeContext.context = host.context;
		host.call("LogOut");
		assertFalse(kakao.hasTokens());
		// The second LogOut, with no tokens left, sends error instead of sucess.
		host.call("LogOut");
		assertEquals("[sucess|LogOut, error|LogOut]", host.events.toString());
	}

	@Test
	public void unregisterEndsTheSession() throws Exception {
		Kakao kakao = login();
		NativeContext.context = host.context;
		host.call("Unregister");
		assertEquals("[sucess|Unregister]", host.events.toString());
		assertFalse(kakao.hasTokens());
	}

	@Test
	public void sendMessageReachesFriendsOnly() throws Exception {
		login();
		Kakao.addFriend("30001", "친구", false);
		NativeContext.context = host.context;
		// 30001 was added as a friend and gets status 0; 39999 never was and gets
		// STATUS_NOT_FRIEND, each as one event in call order.
		host.call("SendMessage", "30001", "안녕");
		host.call("SendMessage", "39999", "안녕");
		assertEquals(2, host.events.size());
		assertEquals(0, new JSONObject(host.events.get(0).split("\\|")[0]).getInt("status"));
		assertEquals(Kakao.STATUS_NOT_FRIEND, new JSONObject(host.events.get(1).split("\\|")[0]).getInt("status"));
	}

	@Test
	public void sendPaymentInfoSendsThePriceAsAFloat() throws Exception {
		login();
		NativeContext.context = host.context;
		// "1200" parses and is sent as price 1200.0; "abc" does not parse and sends no event, so
		// only one event is counted.
		host.call("SendPaymentInfo", "1200");
		host.call("SendPaymentInfo", "abc");
		assertEquals(1, host.events.size());
		String[] event = lastEvent().split("\\|");
		assertEquals("SendPaymentInfo", event[1]);
		assertEquals("1200.0", new JSONObject(event[0]).getString("price"));
	}

	@Test
	public void bannerShowsOnTheAirActivity() throws Exception {
		host.call("Banner");
		ViewGroup content = host.air.findViewById(android.R.id.content);
		// The banner is the first child of the last view added to the activity's content frame,
		// and it has an image already set.
		LinearLayout layout = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
		ZalvovanBanner banner = (ZalvovanBanner) layout.getChildAt(0);
		assertTrue(banner.getDrawable() != null);
	}

	@Test
	public void zalvovanLogoHandsOnToSplash() throws Exception {
		NativeContext.context = host.context;
		// ZalvovanLogoActivity finishes after a second and hands on to SplashActivity, which
		// startNext verifies.
		ZalvovanLogoActivity logo = Robolectric.buildActivity(ZalvovanLogoActivity.class).setup().get();
		idle(1000);
		assertTrue(logo.isFinishing());
		startNext(SplashActivity.class);
	}
}
