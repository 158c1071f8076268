/*
 * Checks the input that NSP2HttpConnector validates: the device key first, then the push_config
 * raw resource and each of its three keys. It also checks how generateDeviceKey hashes a MAC
 * address. Config text is served through a wrapped Context whose Resources answer with the given
 * text. The connector's static config cache is cleared, so one config cannot leak into the next
 * read.
 */
package com.ralnomex.zalvovan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NSP2HttpConnectorTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void forgetTheConfig() throws Exception {
		Field cached = NSP2HttpConnector.class.getDeclaredField("pushProperties");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	/** An app whose res/raw/push_config holds the given text, or that has none for null. */
	private Context withConfig(final String config) throws Exception {
		// Clearing first matters within one test: pushConfigNeedsEachKeyInTurn builds four
		// configs, and a cached one would hide the next.
		forgetTheConfig();
		final Resources real = app.getResources();
		final Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public int getIdentifier(String name, String defType, String defPackage) {
				// Zero is what getIdentifier returns for an unknown resource, so a null config
				// looks like an app without push_config.
				return config == null ? 0 : real.getIdentifier(name, defType, defPackage);
			}

			@Override
			public InputStream openRawResource(int id) {
				// Answers every id with the given text as UTF-8 bytes.
				return new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8));
			}
		};
		return new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
	}

	private static String failure(Context context, String deviceKey) {
		try {
			// Only the package name and the device key are given; a RuntimeException becomes
			// "SimpleName: message" so tests can match the class and the key named, and a normal
			// return gives "none".
			NSP2HttpConnector.sendAllReadPushData(context, null, "littlecan", deviceKey, null);
		} catch (RuntimeException e) {
			return e.getClass().getSimpleName() + ": " + e.getMessage();
		}
		return "none";
	}

	@Test
	public void pushConfigNeedsEachKeyInTurn() throws Exception {
		assertTrue(failure(withConfig(null), "key").startsWith("NullPointerException: no 'push_config'"));
		assertTrue(failure(withConfig("push_front_end_host=a\npush_server_host=b"), "key").contains("'push_service_code' is null"));
		assertTrue(failure(withConfig("push_service_code=s\npush_server_host=b"), "key").contains("'push_front_end_host' is null"));
		assertTrue(failure(withConfig("push_service_code=s\npush_front_end_host=a"), "key").contains("'push_server_host' is null"));
	}

	@Test
	public void anEmptyDeviceKeyIsRefusedBeforeTheConfigIsRead() throws Exception {
		Context noConfig = withConfig(null);
		// InvalidParameterException is a RuntimeException, so failure() catches it; it comes even
		// with no config, so the device key is checked before push_config is looked up.
		assertTrue(failure(noConfig, "").startsWith("InvalidParameterException"));
		assertTrue(failure(noConfig, null).startsWith("InvalidParameterException"));
	}

	@Test
	public void generateDeviceKeyHashesTheMacAddress() throws Exception {
		String key = NSP2HttpConnector.generateDeviceKey(app, "02:00:00:00:00:00");
		StringBuilder expected = new StringBuilder();
		// Expected value: SHA-256 of the MAC text with the fixed suffix appended, as UTF-8,
		// written as 64 lowercase hex digits; %02x keeps the leading zero of bytes below 0x10.
		for (byte b : MessageDigest.getInstance("SHA-256").digest("02:00:00:00:00:00ZalvovanMobileHashKeyGenerate".getBytes(StandardCharsets.UTF_8))) {
			expected.append(String.format("%02x", b));
		}
		assertEquals(expected.toString(), key);
		assertNotEquals(key, NSP2HttpConnector.generateDeviceKey(app, "02:00:00:00:00:01"));
		try {
			NSP2HttpConnector.generateDeviceKey(app, "");
			fail();
		} catch (InvalidParameterException expectedFailure) {
		}
	}
}
