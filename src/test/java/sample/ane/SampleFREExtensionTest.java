/*
 * Runs recognizeSpeech through AirHost and follows it into SampleActivity, which must ask for a
 * result with ACTION_RECOGNIZE_SPEECH. The test gives the answer with two candidates. Only the
 * first, "hello world", is expected back as the event code with level recognizeSpeech, and then
 * the activity finishes.
 */
package sample.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testhost.AirHost.startNext;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testhost.AirHost;

@RunWith(RobolectricTestRunner.class)
public class SampleFREExtensionTest {
	@Test
	public void recognizeSpeechSendsTheBestMatch() throws Exception {
		AirHost host = new AirHost(new SampleFREExtension());
		host.call("recognizeSpeech");
		SampleActivity activity = startNext(SampleActivity.class);
		// receiveResult finds the request code by this same Intent, so it must be the one taken
		// here.
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// the recognizer is a device service: the test answers for it
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("hello world", "hello word"))));
		assertEquals("[hello world|recognizeSpeech]", host.events.toString());
		assertTrue(activity.isFinishing());
	}
}
