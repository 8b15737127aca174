/*
 * Robolectric checks of the base layer. A recorder subclass of the intercepter logs each lifecycle
 * callback of a host activity, and a view-less CFragment added to a CActivity host drives the
 * progress and dialog calls. Each test builds its own host through hosted. Anything subscribed to
 * a shared observer singleton is removed before the assertions, so later tests start clean.
 */
package android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

import opera.intercepter.OperaXIntercepter;
import opera.intercepter.OperaXIntercepterObserver;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class BaseTest {
	/**
	 * Public and static so the framework can instantiate it reflectively.
	 */
	public static class HostActivity extends CActivity {
	}

	/**
	 * The test never subscribes it explicitly yet later removes it from the observer singleton, so
	 * constructing it is what subscribes it.
	 */
	static class Recorder extends OperaXIntercepter {
		final List<String> events = new ArrayList<>();
		final List<Activity> activities = new ArrayList<>();

		Recorder(Context context) {
			super(context);
		}

		private void record(String event, Activity activity) {
			events.add(event);
			activities.add(activity);
		}

		@Override public void onCreate(Activity activity) { record("onCreate", activity); }
		@Override public void onStart(Activity activity) { record("onStart", activity); }
		@Override public void onResume(Activity activity) { record("onResume", activity); }
		@Override public void onPause(Activity activity) { record("onPause", activity); }
		@Override public void onStop(Activity activity) { record("onStop", activity); }
		@Override public void onDestroy(Activity activity) { record("onDestroy", activity); }
	}

	private static CFragment hosted(ActivityController<HostActivity> controller) {
		CFragment fragment = new CFragment();
		// setup takes the host through create, start and resume first. commitNow then attaches the
		// fragment synchronously, so callers can use it at once.
		controller.setup().get().getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
		return fragment;
	}

	@Test
	public void intercepterGetsEveryLifecycleEventOfTheActivity() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CApplication);
		// Created before the activity is built, so onCreate is not missed.
		Recorder recorder = new Recorder(RuntimeEnvironment.getApplication());
		ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class);
		CFragment fragment = hosted(controller);
		// A TYPE bound to a fragment must resolve to that fragment's host activity.
		assertSame(controller.get(), OperaXIntercepterObserver.TYPE.onStart.with(fragment).getActivity());
		controller.pause().stop().destroy();
		OperaXIntercepterObserver.INSTANCE.deleteObserver(recorder);

		// Exactly six events in this order, with none repeated, and each for the same activity
		// instance.
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), recorder.events);
		for (Activity activity : recorder.activities) {
			assertSame(controller.get(), activity);
		}
	}

	@Test
	public void observersGetTheNotifiedType() {
		// A one-slot array lets the lambda store a result that the enclosing method reads back.
		Object[] got = new Object[1];
		Observer observer = (observable, data) -> got[0] = data;
		EventObserver.INSTANCE.addObserver(observer);
		EventObserver.notify(EventObserver.TYPE.LOGIN);
		// Removed before asserting, so a failure can't leave the observer registered.
		EventObserver.INSTANCE.deleteObserver(observer);
		assertSame(EventObserver.TYPE.LOGIN, got[0]);
	}

	@Test
	public void progressClosesWhenTheLastCallerIsDoneOrWhenForced() {
		CFragment fragment = hosted(Robolectric.buildActivity(HostActivity.class));
		fragment.showProgress();
		fragment.showProgress();
		fragment.dismissProgress();
		// The latest dialog is the single progress dialog, which the forced half below reuses.
		Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		fragment.dismissProgress();
		assertFalse(progress.isShowing());

		fragment.showProgress();
		fragment.showProgress();
		// Closes even with two requests still counted.
		fragment.dismissProgressForce();
		assertFalse(progress.isShowing());
	}

	@Test
	public void dialogShowsItsButtonsAndCallsTheirListeners() {
		CFragment fragment = hosted(Robolectric.buildActivity(HostActivity.class));
		boolean[] clicked = new boolean[1];
		// The four arguments fill message, positive text as a resource id, its listener and
		// negative text; the rest default to null.
		AlertDialog dialog = (AlertDialog) fragment.showDialog("Save?", android.R.string.ok, (d, which) -> clicked[0] = true, "No");

		assertEquals("Save?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The listener call and the dismissal run from a posted message, so the main looper must
		// be drained first.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(clicked[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void stickyDialogStaysUpOnBack() {
		CFragment fragment = hosted(Robolectric.buildActivity(HostActivity.class));
		Dialog plain = fragment.showDialog("plain");
		plain.onBackPressed();
		assertFalse(plain.isShowing());

		// It has a positive button with a null listener, so a button can still close it while back
		// can't.
		Dialog sticky = fragment.showDialogSticky("sticky", "OK", null);
		sticky.onBackPressed();
		assertTrue(sticky.isShowing());
	}

	@Test
	public void fragmentIntentIsTheHostActivityIntent() {
		Intent intent = new Intent("android.base.OPEN");
		CFragment fragment = hosted(Robolectric.buildActivity(HostActivity.class, intent));
		assertSame(intent, fragment.getIntent());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void displayUnitsFollowTheContextMetrics() {
		BV bv = new BV();
		bv.CREATE(RuntimeEnvironment.getApplication());
		assertEquals(240, BV.DENSITYDPI);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, BV.WIDTH_PIXELS);
		assertEquals(1.5f, BV.Companion.getDENSITY(), 0f);
		// Density 1.5 turns 3 dp into 4.5, which the test pins to 4, so the product must not round
		// up. 2 sp gives 3 at the default font scale.
		assertEquals(4, bv.dp2px(3f));
		assertEquals(3, bv.sp2px(2f));
	}
}
