/*
 * The example host: it does the AIR runtime's part for one call of an extension, on a Robolectric
 * activity that stands for AIR's own. It creates the extension, calls initialize() and
 * createContext(""), calls the function by its key, lets the main looper run, and prints the
 * status events, the log and what the call opened (activities, dialogs, toasts, notifications, views).
 *
 *   ExampleHost EXTENSION_CLASS KEY [ARGUMENT ...] [--press LABEL] [--gcm REGISTRATION_ID] [--speech TEXT]
 *       [--then KEY [ARGUMENT ...] [options] ...]
 *
 * An argument is a String, except int:N (an int) and bool:true or bool:false (a Boolean).
 * --press clicks the dialog button or view with that text once it shows; --gcm answers for GCM
 * with that registration id; --speech answers for the speech recognizer with that text. --then
 * makes a further call on the same context, as an AIR application makes one after another.
 */
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
	/**
	 * The unit separator joins all command-line arguments into one system property, because
	 * JUnitCore gives the test no arguments; an argument that itself contains this character would
	 * be split in two.
	 */
	private static final String SEPARATOR = "\u001f";

	public static void main(String[] args) {
		// The property carries the arguments over to the test instance that JUnitCore creates.
		System.setProperty("example.call", String.join(SEPARATOR, args));
		Result result = new JUnitCore().run(ExampleHost.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// The exit status is 0 only when the test ran without failure, so a thrown exception
		// anywhere in the call ends the process with 1.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Label still waiting to be clicked; each call sets it from its own --press, and report clears
	 * it after one click.
	 */
	private String press;
	/**
	 * The activity most recently built from a started intent, or the AIR activity at first;
	 * presses without a showing dialog and speech answers go to it.
	 */
	private Activity top;
	/**
	 * These four fields outlive a single report and a single call, so each dialog, toast,
	 * notification and log line is printed only once over all calls.
	 */
	private Dialog shownDialog;
	private String shownToast;
	private int shownNotifications;
	private int shownLogs;

	@Test
	public void host() throws Exception {
		// With no property, splitting the empty default gives one empty string, so the size check
		// below rejects it.
		List<String> args = new ArrayList<String>(Arrays.asList(System.getProperty("example.call", "").split(SEPARATOR)));
		if (args.size() < 2) {
			throw new IllegalArgumentException("usage: ExampleHost EXTENSION_CLASS KEY [ARGUMENT ...] [--press LABEL] [--gcm ID] [--speech TEXT] [--then KEY ...]");
		}
		Activity air = Robolectric.buildActivity(Activity.class).setup().get();
		top = air;
		// The first argument names the extension class; removing it leaves KEY at index 0.
		FREExtension extension = (FREExtension) Class.forName(args.remove(0)).getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.attach(air, (code, level) -> System.out.println("event: code=" + code + " level=" + level));
		// A trailing --then makes the last call end the same way as the others: "K a --then L b"
		// becomes calls [K, a] and [L, b], and the loop stops when no --then is left.
		args.add("--then");
		for (int then = args.indexOf("--then"); then >= 0; then = args.indexOf("--then")) {
			List<String> call = new ArrayList<String>(args.subList(0, then));
			args.subList(0, then + 1).clear();
			run(context, air, call);
		}
	}

	/** One call, KEY [ARGUMENT ...] with its options, then what follows from it. */
	private void run(FREContext context, Activity air, List<String> call) throws Exception {
		// Options and their values are taken out of the call before the arguments are converted,
		// so they are never passed to the function; press is reset on every call.
		press = option(call, "--press");
		String gcm = option(call, "--gcm");
		String speech = option(call, "--speech");
		// Index 0 is the key, so there is one argument fewer than the call's size.
		FREObject[] arguments = new FREObject[call.size() - 1];
		for (int i = 0; i < arguments.length; i++) {
			String arg = call.get(i + 1);
			// "int:7" becomes the int 7, and "bool:yes" becomes false because parseBoolean accepts
			// only "true"; a bad number after int: throws and fails the run.
			arguments[i] = arg.startsWith("int:") ? FREObject.newObject(Integer.parseInt(arg.substring(4)))
					: arg.startsWith("bool:") ? FREObject.newObject(Boolean.parseBoolean(arg.substring(5)))
					: FREObject.newObject(arg);
		}
		System.out.println("call: " + call);
		// A key missing from getFunctions() gives null here, and the call then fails the test with
		// a NullPointerException.
		FREObject returned = context.getFunctions().get(call.get(0)).call(context, arguments);
		System.out.println("returned: " + returned);

		Application app = RuntimeEnvironment.getApplication();
		// Thirty rounds of 500 ms looper time give the call 15 simulated seconds, plus about 3
		// real seconds of sleep.
		for (int round = 0; round < 30; round++) {
			Thread.sleep(100); // background requests (the push connector) run on real threads
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// At most one started service is taken and printed per round; any others wait for
			// later rounds.
			Intent service = shadowOf(app).getNextStartedService();
			if (service != null) {
				System.out.println("service asked: " + service.getAction() + " " + new java.util.TreeSet<String>(service.getExtras().keySet()));
			}
			// The fake GCM answer is sent in the first round only, after the call has had a chance
			// to ask for registration.
			if (gcm != null) {
				app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
						.addCategory(app.getPackageName()).putExtra("registration_id", gcm));
				gcm = null;
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			// An intent with a component is built and set up as the new top activity; an implicit
			// one is only printed, unless it can be answered as speech.
			if (next != null && next.getComponent() != null) {
				top = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				System.out.println("activity: " + top.getClass().getName());
			} else if (next != null) {
				System.out.println("asked: " + next.getAction());
				if (speech != null && RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(next.getAction())) {
					Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(speech)));
					// The recognized text is returned to the top activity as an OK result carrying
					// a one-element EXTRA_RESULTS list.
					shadowOf(top).receiveResult(next, Activity.RESULT_OK, answer);
				}
			}
			report(app, air);
		}
	}

	private void report(Context app, Activity air) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		// shownLogs keeps its place in the shared log list, so only the lines added since the last
		// report are printed.
		for (; shownLogs < logs.size(); shownLogs++) {
			ShadowLog.LogItem log = logs.get(shownLogs);
			if (!log.tag.equals("LifecycleMonitor")) {
				System.out.println("log " + log.tag + ": " + log.msg + (log.throwable != null ? " (" + log.throwable + ")" : ""));
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog is recorded once it shows, even when it is not an AlertDialog, but only
		// AlertDialogs are printed.
		if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
			shownDialog = dialog;
			if (dialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) dialog;
				StringBuilder buttons = new StringBuilder();
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
					// Buttons are listed in the order positive, negative, neutral, and only those
					// that exist and are visible.
					if (alert.getButton(which) != null && alert.getButton(which).getVisibility() == View.VISIBLE) {
						buttons.append(" [").append(alert.getButton(which).getText()).append(']');
					}
				}
				System.out.println("dialog: " + shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage() + buttons);
			}
		}
		String toast = ShadowToast.getTextOfLatestToast();
		// A new toast with the same text as the last one printed is not printed again.
		if (toast != null && !toast.equals(shownToast)) {
			shownToast = toast;
			System.out.println("toast: " + toast);
		}
		List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (; shownNotifications < notifications.size(); shownNotifications++) {
			Notification n = notifications.get(shownNotifications);
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		ViewGroup content = air.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			// The tag marks a child as already printed; a child that comes with a tag of its own
			// is never printed.
			if (view.getTag() == null) {
				view.setTag("shown");
				System.out.println("view on the AIR activity: " + describe(view));
			}
		}
		if (press != null) {
			// The label is looked for in the showing dialog first and otherwise in the top
			// activity. If it never appears, it stays pending for the rest of this call's rounds.
			View button = shownDialog != null && shownDialog.isShowing() ? find(shownDialog.getWindow().getDecorView(), press)
					: find(top.getWindow().getDecorView(), press);
			if (button != null) {
				System.out.println("press: " + press);
				// The label is cleared before the click, so a click that opens more views cannot
				// trigger a second press.
				press = null;
				button.performClick();
			}
		}
	}

	/**
	 * Builds the view's class name followed by its children, recursively: a LinearLayout holding a
	 * TextView and a Button prints as "LinearLayout [TextView, Button]".
	 */
	private static String describe(View view) {
		StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(i == 0 ? " [" : ", ").append(describe(((ViewGroup) view).getChildAt(i)));
			}
			text.append(((ViewGroup) view).getChildCount() > 0 ? "]" : "");
		}
		return text.toString();
	}

	/**
	 * Depth-first search for the first clickable TextView whose text equals the label exactly;
	 * Button is a TextView, so dialog and layout buttons are found.
	 */
	private static View find(View view, String label) {
		if (view instanceof TextView && view.isClickable() && label.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the option and its value from the list and returns the value: for [K, --press, OK,
	 * x] it returns "OK" and leaves [K, x]. When the option is missing, or is the last item with
	 * no value, it returns null and leaves the list as it was.
	 */
	private static String option(List<String> args, String name) {
		int at = args.indexOf(name);
		if (at < 0 || at + 1 >= args.size()) {
			return null;
		}
		String value = args.get(at + 1);
		args.subList(at, at + 2).clear();
		return value;
	}
}
