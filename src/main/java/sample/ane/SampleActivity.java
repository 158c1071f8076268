/*
 * Asks for free-form speech as soon as it is created and waits for the recognizer's result. If the
 * result is OK and has at least one match, the first match goes to AIR through
 * SampleFREExtension.context with the code "recognizeSpeech". The activity finishes whatever the
 * outcome.
 */
package sample.ane;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

/**
 * Asks the speech recognizer for speech and sends its best match back as a "recognizeSpeech"
 * status event.
 */
public class SampleActivity extends Activity {
	private static final int REQUEST_SPEECH = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// The request code lets onActivityResult tell this request's result from any other.
		startActivityForResult(intent, REQUEST_SPEECH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled recognition, a missing intent or an empty match list sends no event.
		if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (matches != null && !matches.isEmpty()) {
				// SampleFREExtension.context must already be set, or this line throws.
				SampleFREExtension.context.dispatchStatusEventAsync(matches.get(0), "recognizeSpeech");
			}
		}
		// It finishes on every result, so the activity never stays on screen after the recognizer
		// returns.
		finish();
	}
}
