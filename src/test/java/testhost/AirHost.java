/*
 * Each test builds one AirHost. Its constructor initializes the extension, creates the context
 * with an empty type, and attaches the activity and a consumer that appends to events. The other
 * methods then call functions and move the main looper and started activities forward.
 */
package testhost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does AIR's part in the tests: an activity, one extension context, its status events as "code|level". */
public class AirHost {
	public final Activity air = Robolectric.buildActivity(Activity.class).setup().get();
	public final FREContext context;
	public final List<String> events = new ArrayList<String>();

	public AirHost(FREExtension extension) {
		extension.initialize();
		context = extension.createContext("");
		context.attach(air, (code, level) -> events.add(code + "|" + level));
	}

	public FREObject call(String key, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Integers and Booleans keep their type; anything else is cast to String and throws
			// ClassCastException if it is not one.
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i])
					: args[i] instanceof Boolean ? FREObject.newObject((Boolean) args[i]) : FREObject.newObject((String) args[i]);
		}
		// An unknown key gives null from the map and so a NullPointerException.
		return context.getFunctions().get(key).call(context, objects);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the activity the code asked for last, as Android would, after checking which it is. */
	public static <T extends Activity> T startNext(Class<T> expected) {
		// Null when nothing was started, which fails here; building with that Intent lets its
		// extras arrive.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Lets the main looper take answers of requests that run on other threads. */
	public void awaitEvents(int count) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds; it returns without failing if the count
		// is not reached, so callers check events afterwards.
		for (int i = 0; i < 250 && events.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
