/*
 * Shows intended usage as a runnable test. The intercepter is created before the activity, so its
 * prints start at onCreate. A dialog is shown and its message read back, and the activity is
 * driven to destroy so every callback prints. Nothing is asserted; the printed output is the
 * result.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.base.CActivity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import opera.intercepter.OperaXIntercepter;
import opera.intercepter.OperaXIntercepterObserver;

/**
 * An app of the library, run under Robolectric with the manifest's CApplication: an activity that
 * extends CActivity, an intercepter that prints its lifecycle, and a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/**
	 * Public and static so Robolectric can create it by reflection.
	 */
	public static class MainActivity extends CActivity {
	}

	static class PrintingIntercepter extends OperaXIntercepter {
		PrintingIntercepter(Context context) {
			super(context);
		}

		private void print(String event, Activity activity) {
			// Prints the simple class name, so each line reads as event and activity.
			System.out.println(event + ": " + activity.getClass().getSimpleName());
		}

		@Override public void onCreate(Activity activity) { print("onCreate", activity); }
		@Override public void onStart(Activity activity) { print("onStart", activity); }
		@Override public void onResume(Activity activity) { print("onResume", activity); }
		@Override public void onPause(Activity activity) { print("onPause", activity); }
		@Override public void onStop(Activity activity) { print("onStop", activity); }
		@Override public void onDestroy(Activity activity) { print("onDestroy", activity); }
	}

	@Test
	public void run() {
		PrintingIntercepter intercepter = new PrintingIntercepter(RuntimeEnvironment.getApplication());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		// Positive and negative buttons with no listener, so either click only closes the dialog.
		Dialog dialog = activity.showDialog("Hello from CActivity", "OK", null, "Cancel");
		TextView message = dialog.findViewById(android.R.id.message);
		System.out.println("dialog showing: " + dialog.isShowing() + ", message: " + message.getText());

		controller.pause().stop().destroy();
		// Removed from the observer singleton so later tests don't print through it.
		OperaXIntercepterObserver.INSTANCE.deleteObserver(intercepter);
	}
}
