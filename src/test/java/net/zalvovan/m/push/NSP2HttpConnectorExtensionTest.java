/*
 * Drives the push extension through AirHost against a PushFrontEndServer started from the app's
 * own push_config, so request answers come from other threads. Its status events read
 * "function|json", the reverse of the Kakao extension, and awaitEvents lets the main looper
 * receive them. GCM's registration answers are imitated with broadcasts to the extension's
 * receiver. The tests cover the initialize flow, each request's error_code with the server up and
 * down, and what PreferenceSaver stores.
 */
package net.zalvovan.m.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralnomex.zalvovan.push.protocol.MobileDeviceInfo;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pushfrontend.PushFrontEndServer;
import testhost.AirHost;

@RunWith(RobolectricTestRunner.class)
public class NSP2HttpConnectorExtensionTest {
	private PushFrontEndServer server;
	private AirHost host;

	@Before
	public void setUp() throws Exception {
		server = PushFrontEndServer.start(new File("src/main/res/raw/push_config"));
		host = new AirHost(new NSP2HttpConnectorExtension());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** GCM's answer, as GCM delivers it: a "registration_id" or an "error". */
	private void gcmAnswers(String extra, String value) {
		String app = host.air.getPackageName();
		// The intent is limited to this app's package and carries that package as its category.
		host.air.sendBroadcast(new Intent(GCMReceiver.ACTION_REGISTRATION).setPackage(app).addCategory(app).putExtra(extra, value));
	}

	@Test
	public void initializeRegistersOnFirstLaunchAndUpdatesLater() throws Exception {
		// initialize returns true and asks GCM for registration by starting a service with
		// ACTION_REGISTER and the sender id.
		assertEquals("true", host.call("initialize", "sender-1", "littlecan", "1.3.8", "user-1").toString());
		Intent register = shadowOf(host.air.getApplication()).getNextStartedService();
		assertEquals(GCMReceiver.ACTION_REGISTER, register.getAction());
		assertEquals("sender-1", register.getStringExtra("sender"));

		// An error answer sends no event and leaves first launching unrecorded, so
		// readFirstLaunching still answers true.
		gcmAnswers("error", "SERVICE_NOT_AVAILABLE");
		AirHost.idle(0);
		assertTrue(PreferenceSaver.readFirstLaunching(host.air));
		// The first registration id is reported as a new registration with error_code 0 and the
		// id.
		gcmAnswers("registration_id", "REG-1");
		host.awaitEvents(1);
		assertEquals("[sendPushRegistration|{\"error_code\":0,\"registration_id\":\"REG-1\"}]", host.events.toString());

		// A later id updates the push info instead, and the server then holds REG-2 for the device
		// key the extension saved.
		gcmAnswers("registration_id", "REG-2");
		host.awaitEvents(2);
		assertEquals("sendUpdatePushInfo|{\"error_code\":0}", host.events.get(1));
		String deviceKey = PreferenceSaver.readDeviceKey(host.air);
		assertEquals("REG-2", server.registered(deviceKey).getJSONObject("push").getString("registration_id"));
	}

	@Test
	public void eachRequestReachesTheServerAndSendsItsErrorCode() throws Exception {
		// Called directly, registration reports an empty registration_id; it is awaited before the
		// other three are sent, and all four events are compared in order.
		host.call("sendPushRegistration", true, "token");
		host.awaitEvents(1);
		host.call("sendUpdateDeviceInfo", "token");
		host.call("sendUpdatePushInfo", false, "token");
		host.call("sendAllReadPushData", "token");
		host.awaitEvents(4);
		assertEquals(Arrays.asList("sendPushRegistration|{\"error_code\":0,\"registration_id\":\"\"}",
				"sendUpdateDeviceInfo|{\"error_code\":0}", "sendUpdatePushInfo|{\"error_code\":0}",
				"sendAllReadPushData|{\"error_code\":0}"), host.events.subList(0, 4));
		// A successful registration leaves the registration flag set.
		assertTrue(PreferenceSaver.readPushRegistraion(host.air));
	}

	@Test
	public void withTheServerStoppedEachSendsMinusOne() throws Exception {
		// With no server, every request reports error_code -1 and the device is not marked
		// registered.
		server.stop();
		host.call("sendPushRegistration", true, "token");
		host.call("sendUpdateDeviceInfo", "token");
		host.call("sendUpdatePushInfo", true, "token");
		host.call("sendAllReadPushData", "token");
		host.awaitEvents(4);
		assertEquals(4, host.events.size());
		for (String event : host.events) {
			assertTrue(event, event.contains("\"error_code\":-1"));
		}
		assertFalse(PreferenceSaver.readPushRegistraion(host.air));
	}

	@Test
	public void aFailedPushUpdateMarksTheDeviceUnregistered() throws Exception {
		// A device marked registered beforehand is marked unregistered once an update fails to
		// answer 0.
		PreferenceSaver.writePushRegistration(host.air, true);
		host.call("sendUpdatePushInfo", true, "token");
		host.awaitEvents(1);
		assertFalse(host.events.get(0).contains("\"error_code\":0"));
		assertFalse(PreferenceSaver.readPushRegistraion(host.air));
	}

	@Test
	public void preferenceRules() {
		// readFirstLaunching answers true until writeFirstLaunching(true) is called; after that it
		// answers false.
		assertTrue(PreferenceSaver.readFirstLaunching(host.air));
		PreferenceSaver.writeFirstLaunching(host.air, true);
		assertFalse(PreferenceSaver.readFirstLaunching(host.air));

		assertFalse(PreferenceSaver.readPushRegistraion(host.air));
		PreferenceSaver.writePushRegistration(host.air, false);
		assertFalse(PreferenceSaver.readPushRegistraion(host.air));
		PreferenceSaver.writePushRegistration(host.air, true);
		assertTrue(PreferenceSaver.readPushRegistraion(host.air));

		MobileDeviceInfo info = new MobileDeviceInfo("fw", "key-1", "model", "15", "mac", "sim");
		// isChangedMobileInfo answers true for info it has not seen and false for the same info
		// again; a change to deviceKey alone also answers false and leaves the saved key at key-1.
		assertTrue(PreferenceSaver.isChangedMobileInfo(host.air, info));
		assertFalse(PreferenceSaver.isChangedMobileInfo(host.air, info));
		info.deviceKey = "key-2";
		assertFalse(PreferenceSaver.isChangedMobileInfo(host.air, info));
		assertEquals("key-1", PreferenceSaver.readDeviceKey(host.air));
	}
}
