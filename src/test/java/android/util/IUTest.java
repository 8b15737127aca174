/*
 * Robolectric checks of the image, money and content helpers against pixels and rows the tests
 * build themselves. halves draws a two-colour bitmap whose colour boundary gives every pixel
 * assertion a known answer, and png writes it to a temporary file. RowProvider answers content
 * queries with one row taken from a static map. Native graphics mode makes bitmap pixels really
 * drawn and read back.
 */
package android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IUTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	/** Left half red, right half blue. */
	private static Bitmap halves(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Canvas canvas = new Canvas(bitmap);
		// Only the part from w/2 rightward is repainted, so for w=100, x=49 stays red and x=50 is
		// blue.
		canvas.clipRect(w / 2, 0, w, h);
		canvas.drawColor(Color.BLUE);
		return bitmap;
	}

	private File png(Bitmap bitmap) throws IOException {
		File f = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG ignores the quality value and is lossless, so the pixels read back unchanged.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Test
	public void moneyText() {
		assertEquals("1,234,567", Money.own(1234567));
		assertEquals("1,234,567", Money.own("1234567"));
		assertEquals("1,234,567원", Money.own_(1234567));
		// The currency sign, group separators and suffix are dropped. Text with no digits, or
		// null, gives 0.
		assertEquals(1234567, Money.parseMoney("₩1,234,567원"));
		assertEquals(0, Money.parseMoney("없음"));
		assertEquals(0, Money.parseMoney(null));
	}

	@Test
	public void decodeSamplesAndMissingFileGivesNull() throws IOException {
		Bitmap bitmap = IU.decode(png(halves(400, 300)), 100, 100);
		// A 400x300 image asked for at 100x100 comes back at 200x150, half size, not the 100x75 a
		// quarter would give.
		assertEquals(200, bitmap.getWidth());
		assertEquals(150, bitmap.getHeight());
		assertNull(IU.decode(new File(folder.getRoot(), "missing.png"), 100, 100));
		// An image already smaller than the request keeps a sample size of 1.
		assertEquals(1, IU.bastInSample(50, 50, 100, 100));
	}

	@Test
	public void reSizeDerivesAZeroSideFromTheOther() {
		Bitmap src = halves(400, 200);
		// A zero side keeps the 2:1 ratio: height 100 gives width 200, and width 100 gives height
		// 50. x=90 then lies in the blue half, which starts at 50.
		Bitmap byHeight = IU.reSize(src, 0, 100);
		assertEquals(200, byHeight.getWidth());
		Bitmap byWidth = IU.reSize(src, 100, 0);
		assertEquals(50, byWidth.getHeight());
		assertEquals(Color.BLUE, byWidth.getPixel(90, 25));
	}

	@Test
	public void cropAndTilesCutTheRegions() throws IOException {
		File f = png(halves(400, 300));
		// The rectangle straddles the colour boundary at x=200, so crop x=5 maps to red 195 and
		// x=15 to blue 205.
		Bitmap crop = IU.crop(f, new Rect(190, 10, 230, 40));
		assertEquals(40, crop.getWidth());
		assertEquals(Color.RED, crop.getPixel(5, 5));
		assertEquals(Color.BLUE, crop.getPixel(15, 5));
		assertNull(IU.crop(new File(folder.getRoot(), "missing.png"), new Rect(0, 0, 10, 10)));

		// 200x200 tiles over 400x300 make two columns and two rows. Pairs are (column, row),
		// filled row by row, so index 1 is the blue top right and index 2 the red bottom left.
		ArrayList<Pair<Pair<Integer, Integer>, Bitmap>> tiles = IU.loadTailBitmap(f, 200, 200);
		assertEquals(4, tiles.size());
		assertEquals(Pair.create(1, 0), tiles.get(1).first);
		assertEquals(Color.BLUE, tiles.get(1).second.getPixel(0, 0));
		assertEquals(Pair.create(0, 1), tiles.get(2).first);
		assertEquals(Color.RED, tiles.get(2).second.getPixel(0, 0));

		// Same grid as above: index 3, (1,1), is the bottom right, in the blue half.
		ArrayList<Pair<Pair<Integer, Integer>, Drawable>> drawables = IU.loadTailDrawable(context, f, 200, 200);
		assertEquals(Pair.create(1, 1), drawables.get(3).first);
		assertEquals(Color.BLUE, ((BitmapDrawable) drawables.get(3).second).getBitmap().getPixel(0, 0));
	}

	@Test
	public void drawableToBitmapAndAura() {
		GradientDrawable shape = new GradientDrawable();
		shape.setSize(30, 20);
		shape.setColor(Color.GREEN);
		// The bitmap takes the shape's 30x20 size, and its centre is the fill colour.
		Bitmap bitmap = IU.drawable2bitmap(context, shape);
		assertEquals(30, bitmap.getWidth());
		assertEquals(20, bitmap.getHeight());
		assertEquals(Color.GREEN, bitmap.getPixel(15, 10));

		// A 100x80 image grows by 10 on every side to 120x100. x=5 lies in the margin, where the
		// glow has alpha and green but no blue. x=30 is original x=20, still red.
		Bitmap aura = IU.aura(halves(100, 80), Color.YELLOW);
		assertEquals(120, aura.getWidth());
		assertEquals(100, aura.getHeight());
		int glow = aura.getPixel(5, 50);
		assertTrue(Color.alpha(glow) > 0 && Color.green(glow) > 0 && Color.blue(glow) == 0);
		assertEquals(Color.RED, aura.getPixel(30, 50));
	}

	@Test
	public void stateListDrawablesSetPressedApart() {
		int[] pressed = {android.R.attr.state_pressed};
		int[] normal = {};

		GradientDrawable shape = new GradientDrawable();
		StateListDrawable alpha = IU.setAlphaSelecter(shape);
		alpha.setState(pressed);
		// Pressed selects the given drawable itself, with alpha 100.
		assertSame(shape, alpha.getCurrent());
		assertEquals(100, shape.getAlpha());

		StateListDrawable aura = IU.auraStateListDrawable(context, 5, Color.YELLOW, halves(100, 100));
		aura.setState(pressed);
		Bitmap p = ((BitmapDrawable) aura.getCurrent()).getBitmap();
		aura.setState(normal);
		Bitmap n = ((BitmapDrawable) aura.getCurrent()).getBitmap();
		// The normal state is 110 wide, a 5-pixel margin per side. x=2 is glow when pressed and
		// transparent otherwise, and x=5 is the image's first, red column.
		assertEquals(110, n.getWidth());
		assertEquals(Color.YELLOW, p.getPixel(2, 55));
		assertEquals(Color.TRANSPARENT, n.getPixel(2, 55));
		assertEquals(Color.RED, n.getPixel(5, 55));

		StateListDrawable rect = IU.rectStateListDrawable(context, 3, Color.GREEN, halves(100, 100));
		rect.setState(new int[] {android.R.attr.state_selected});
		// With a 3-pixel frame, x=2 is the frame colour when selected and the image's red
		// otherwise.
		assertEquals(Color.GREEN, ((BitmapDrawable) rect.getCurrent()).getBitmap().getPixel(2, 50));
		rect.setState(normal);
		assertEquals(Color.RED, ((BitmapDrawable) rect.getCurrent()).getBitmap().getPixel(2, 50));
	}

	@Test
	public void scaleSizesOutRectFromItsAnchor() {
		Rect container = new Rect(0, 0, 100, 100);
		// content smaller than the container on both axes, then wider than it
		int[][] sizes = {{50, 25}, {200, 100}};
		// Rows follow the order of sizes and columns follow Scale ordinals, so reordering the
		// enum's constants breaks this table. Every expected size keeps the content's 2:1 ratio.
		String[][] expected = {
				{"50x25", "100x50", "200x100", "200x100", "100x50", "200x100", "50x25"},
				{"200x100", "100x50", "200x100", "200x100", "100x50", "200x100", "100x50"}};
		for (int i = 0; i < sizes.length; i++) {
			for (IU.Scale scale : IU.Scale.values()) {
				// Only left and top of the passed rect act as the anchor, and left must stay 10
				// for every Scale.
				Rect out = scale.scale(container, sizes[i][0], sizes[i][1], new Rect(10, 10, 0, 0));
				assertEquals(scale.name(), 10, out.left);
				assertEquals(scale.name(), expected[i][scale.ordinal()], out.width() + "x" + out.height());
			}
		}
	}

	@Test
	public void inLeftSideMovesOnlyTheLeftEdge() {
		Rect container = new Rect(0, 0, 100, 100);
		// Both cases keep the 30-pixel width and the rect's top and bottom; only the horizontal
		// position follows the two numbers.
		assertEquals(new Rect(20, 0, 50, 10), IU.inLeftSide(container, 30, 130, new Rect(50, 0, 80, 10)));
		assertEquals(new Rect(0, 0, 30, 10), IU.inLeftSide(container, 0, 100, new Rect(50, 0, 80, 10)));
	}

	/** Stands in for the device's media and contacts providers: one row of the asked columns. */
	public static class RowProvider extends ContentProvider {
		/**
		 * Static because the framework instantiates the provider itself, so the test has no other
		 * way to feed it values or reach its cursor.
		 */
		static final Map<String, Object> ROW = new HashMap<>();
		static MatrixCursor last;

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A last path segment of none yields a null cursor; empty yields a cursor with columns
			// but no row.
			if ("none".equals(uri.getLastPathSegment())) {
				return null;
			}
			MatrixCursor cursor = last = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				row[i] = ROW.get(projection[i]);
			}
			if (!"empty".equals(uri.getLastPathSegment())) {
				cursor.addRow(row);
			}
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void contentLookUps() {
		// Registered under both authorities, so the resolver routes media and contacts queries
		// here.
		Robolectric.setupContentProvider(RowProvider.class, MediaStore.AUTHORITY);
		Robolectric.setupContentProvider(RowProvider.class, ContactsContract.AUTHORITY);
		RowProvider.ROW.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/a.jpg");
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		halves(40, 30).compress(Bitmap.CompressFormat.PNG, 100, photo);
		RowProvider.ROW.put(ContactsContract.Contacts.Photo.PHOTO, photo.toByteArray());

		assertEquals("/sdcard/DCIM/a.jpg", IU.getMediaPath(context.getContentResolver(),
				Uri.parse("content://media/external/images/media/7")));
		// The lookup must close its cursor.
		assertTrue(RowProvider.last.isClosed());
		assertNull(IU.getMediaPath(context.getContentResolver(), Uri.parse("content://media/external/images/media/empty")));
		assertNull(IU.getMediaPath(context.getContentResolver(), Uri.parse("content://media/external/images/media/none")));
		Bitmap face = ((BitmapDrawable) IU.getContactPhoto(context, 7)).getBitmap();
		assertEquals(40, face.getWidth());
		// The photo column holds PNG bytes of a 40x30 image, so x=30, in the right half, decodes
		// as blue.
		assertEquals(Color.BLUE, face.getPixel(30, 10));
	}
}
