/*
 * Robolectric checks of the custom widgets inside a fresh resumed activity. shown makes a view the
 * sole child of the content layout so it sits in a window. idle runs the main-looper tasks that
 * clicks and broadcasts post. checkInstallGate runs one install-gating scenario against both
 * button types through method references.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	/**
	 * JUnit makes a new test instance per test, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

	private <V extends View> V shown(V view) {
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(view);
		activity.setContentView(layout);
		return view;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pageIndicatorDrawsTheSelectedDotDarkGray() {
		CirclePageIndicatorEx indicator = new CirclePageIndicatorEx(activity);
		// Count 3 matches the adapter. In 300x20 bounds the test expects dots at x=120, 150 and
		// 180 on y=10, with the middle one for page 1.
		indicator.setCount(3);
		indicator.layout(0, 0, 300, 20);
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override public int getCount() { return 3; }
			@Override public boolean isViewFromObject(View view, Object object) { return view == object; }
		});
		indicator.setViewPager(pager);
		pager.setCurrentItem(1);

		Bitmap bitmap = Bitmap.createBitmap(300, 20, Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		assertEquals(Color.DKGRAY, bitmap.getPixel(150, 10));
		assertEquals(Color.LTGRAY, bitmap.getPixel(120, 10));
		assertEquals(Color.LTGRAY, bitmap.getPixel(180, 10));
	}

	@Test
	public void dateButtonShowsAndPicksADate() {
		DateButton button = new DateButton(activity);
		// The tag holds the display pattern, and the hint becomes the picker's title.
		button.setTag("yyyy.MM.dd");
		button.setHint("Birthday");
		long[] changed = {-1};
		button.setOnDateChangeListener((b, milliseconds) -> changed[0] = milliseconds);
		shown(button).setMilliseconds(new java.util.GregorianCalendar(2020, 0, 2).getTimeInMillis());
		assertEquals("2020.01.02", button.getText().toString());
		assertEquals("02/01/2020", button.getText("dd/MM/yyyy"));
		// Setting the time in code doesn't call the listener.
		assertEquals(-1, changed[0]);

		button.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("Birthday", shadowOf(picker).getTitle().toString());
		// Months count from 0, so 4 is May, shown as 05.
		picker.updateDate(2021, 4, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2021.05.05", button.getText().toString());
		// The listener receives the same milliseconds the button now holds.
		assertEquals(button.getMilliseconds(), changed[0]);
	}

	/** The same install gate for AppButton and AppImageButton. */
	private void checkInstallGate(View button, Consumer<String> packageName, Consumer<String> messageInstall, Runnable updateState) {
		int[] clicks = {0};
		button.setOnClickListener(v -> clicks[0]++);
		// a background shared with another view fades only on this button
		View other = new View(activity);
		other.setBackgroundResource(android.R.drawable.ic_delete);
		// Drawables from one resource share constant state, so the button must fade its own
		// mutated copy or the other view would fade too.
		button.setBackgroundResource(android.R.drawable.ic_delete);
		int otherAlpha = other.getBackground().getAlpha();
		// A package that isn't installed fades the background to 0x3F of 0xFF.
		packageName.accept("com.example.game");
		assertEquals(0x3F, button.getBackground().getAlpha());
		assertEquals(otherAlpha, other.getBackground().getAlpha());
		// an attached button hears package installs
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		idle();
		// The receiver's log line goes through Log.e under its fixed tag, with the action in the
		// joined text.
		assertTrue(ShadowLog.getLogsForTag("Log").stream().anyMatch(log -> log.msg.contains(Intent.ACTION_PACKAGE_ADDED)));
		button.performClick();
		// While the package is missing, a click starts a VIEW intent for its market details
		// instead of reaching the click listener.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.game", market.getDataString());
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(0, clicks[0]);

		messageInstall.accept("Install the game?");
		button.performClick();
		AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Install the game?", ((TextView) note.findViewById(android.R.id.message)).getText().toString());
		// getNextStartedActivity pops the queue, so null proves nothing started before the
		// dialog's positive button was pressed.
		assertNull(shadowOf(activity).getNextStartedActivity());
		note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());

		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game";
		shadowOf(activity.getPackageManager()).installPackage(info);
		// The state is refreshed explicitly after the install. Then alpha is full and clicks reach
		// the listener.
		updateState.run();
		assertEquals(0xFF, button.getBackground().getAlpha());
		button.performClick();
		assertEquals(1, clicks[0]);

		// An empty package name turns the gate off: the click counts and nothing starts.
		packageName.accept("");
		button.performClick();
		assertEquals(2, clicks[0]);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void appButtonGatesClicksOnTheInstall() {
		AppButton button = shown(new AppButton(activity));
		checkInstallGate(button, button::setPackageName, button::setMessageInstall, button::updateState);
	}

	@Test
	public void appImageButtonGatesClicksOnTheInstall() {
		AppImageButton button = shown(new AppImageButton(activity));
		checkInstallGate(button, button::setPackageName, button::setMessageInstall, button::updateState);
	}

	@Test
	public void viewIsGoneWhenTheAnimationEnds() {
		View view = shown(new View(activity));
		Animation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(100);
		animation.setAnimationListener(new EndhideAnimationListener(view));
		view.startAnimation(animation);
		// The 100 ms animation finishes within the one second the clock is advanced. The view must
		// end GONE with its animation cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, view.getVisibility());
		assertNull(view.getAnimation());
	}

	@Test
	public void registeredKeysShowTheirImagesOnce() {
		EditText text = shown(new EditText(activity));
		ImageTextWatcher watcher = new ImageTextWatcher(activity);
		watcher.setImages(Collections.singletonMap("[smile]", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		text.addTextChangedListener(watcher);
		// "hi " puts the 7-character key at 3 to 10. The unregistered key gets no span.
		text.setText("hi [smile] [frown]");
		// The append reruns the watcher, and the count must stay at one span.
		text.append("!");

		Editable editable = text.getText();
		ImageSpan[] spans = editable.getSpans(0, editable.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals(3, editable.getSpanStart(spans[0]));
		assertEquals(10, editable.getSpanEnd(spans[0]));
	}
}
