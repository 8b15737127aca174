/*
 * Static helpers turn drawables into bitmaps, paint a coloured glow or oval, size rectangles to a
 * container through the Scale enum, decode image files with power-of-two subsampling, split or
 * crop files with BitmapRegionDecoder, and build pressed/selected StateListDrawables.
 * drawable2bitmap and aura draw on the shared sCanvas, and drawable2bitmap, drawBall and reSize
 * reuse the scratch rectangles, all inside a lock on sCanvas. The Scale methods only set
 * outRect.right and outRect.bottom from its existing left and top, so callers place the rectangle
 * first and get its size back. The decode pair reads image bounds before decoding pixels, and
 * bastInSample picks the sample size in between.
 */
package android.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class IU {
    /**
     * Scratch rectangle shared by drawable2bitmap, the point-and-radius drawBall and reSize, each
     * of which uses it only while holding the lock on sCanvas.
     */
    private static final Rect sOldBounds = new Rect();
    /**
     * Second scratch rectangle, used only by reSize as the destination of the scaled draw.
     */
    private static final Rect sNewBounds = new Rect();
    /**
     * Shared canvas that drawable2bitmap and aura retarget with setBitmap; it is also the lock
     * object for every use of the static scratch state.
     */
    private static final Canvas sCanvas = new Canvas();
    static {
        // PaintFlagsDrawFilter takes the bits to clear, then the bits to set, so every draw on
        // sCanvas loses dithering and gains bitmap filtering whatever paint is passed.
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }
    /**
     * One oval shared by both drawBall overloads; each call overwrites its bounds and paint colour
     * before drawing.
     */
    private static ShapeDrawable _DRAWABLE = new ShapeDrawable(new OvalShape());

    /**
     * Returns the DATA column of the first row the query returns for contentUri, or null when it
     * returns no row.
     */
    public static String getMediaPath(ContentResolver cr, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
            // column; the finally block still closes the cursor on that path.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column_index) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Rasterises the drawable at its intrinsic size into a new ARGB_8888 bitmap;
     * Bitmap.createBitmap throws when either size is zero or negative, as for drawables with no
     * intrinsic size.
     */
    public static Bitmap drawable2bitmap(Context context, Drawable drawable) {
        synchronized (sCanvas) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A bitmap with no density of its own is given the display's density as target
                // before the intrinsic size is read.
                if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }// end if
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);

            // The caller's bounds are saved and put back after drawing, so the drawable's layout
            // elsewhere is unchanged.
            sOldBounds.set(drawable.getBounds());
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(sOldBounds); // Restore the bounds

            return bitmap;
        }
    }

    /**
     * The result is 20 px wider and taller than the source (10 px blur plus 10 px margin), so a
     * 100x50 bitmap gives 120x70.
     */
    public static Bitmap aura(Bitmap bmp_org, int aura_color) {
        synchronized (sCanvas) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setColor(aura_color);

            float shadow_size = 10.0f;
            float shadow_offset = 10.0f;
            final Bitmap bitmap = Bitmap.createBitmap((int) (bmp_org.getWidth() + shadow_size + shadow_offset),
                    (int) (bmp_org.getHeight() + shadow_size + shadow_offset), Bitmap.Config.ARGB_8888);
            final Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);
            // A SOLID blur keeps the opaque shape and adds a glow of radius 10 around it when
            // extractAlpha builds the mask.
            paint.setMaskFilter(new BlurMaskFilter(shadow_size, BlurMaskFilter.Blur.SOLID));
            int[] offsetXY = new int[2];
            // extractAlpha writes into offsetXY where the enlarged mask sits relative to the
            // source; drawing the mask at 0,0 and the source at minus that offset keeps them
            // aligned, so with an offset of (-10,-10) the source lands at (10,10) inside the glow.
            Bitmap bmp_shadow = bmp_org.extractAlpha(paint, offsetXY);
            // The mask is an alpha-only bitmap, so it is filled with the paint's aura_color.
            canvas.drawBitmap(bmp_shadow, 0, 0, paint);
            canvas.drawBitmap(bmp_org, -offsetXY[0], -offsetXY[1], paint);

            return bitmap;
        }
    }

    public static void drawBall(Canvas canvas, Rect bounds, int color) {
        // Changes the shared oval's bounds and colour for this draw only; the next call overwrites
        // them.
        _DRAWABLE.setBounds(bounds);
        _DRAWABLE.getPaint().setColor(color);
        _DRAWABLE.draw(canvas);
    }
    public static void drawBall(Canvas canvas, int dX, int dY, int mRadius, int color) {
        synchronized (sCanvas) {
            // Builds a square of side 2*mRadius centred on (dX, dY); for example (50, 40) with
            // radius 10 gives (40, 30, 60, 50).
            sOldBounds.set(dX - mRadius, dY - mRadius, dX + mRadius, dY + mRadius);
            drawBall(canvas, sOldBounds, color);
        }
    }

    public enum Scale {
        NONE, FIT_X, FIT_Y, FIT_OUT, FIT_IN, OUT_SIDE, IN_SIDE;

        /**
         * Returns the constant's position in declaration order, so NONE is 0 and IN_SIDE is 6.
         */
        public int o() {
            return ordinal();
        }

        /**
         * Sizes outRect for content of w by h according to this constant and returns outRect
         * itself.
         */
        public Rect scale(Rect container, int w, int h, Rect outRect) {
            switch (this) {
                case FIT_X:
                    fitX(container, w, h, outRect);
                    break;
                case FIT_Y:
                    fitY(container, w, h, outRect);
                    break;
                case FIT_OUT:
                    fitOut(container, w, h, outRect);
                    break;
                case FIT_IN:
                    fitIn(container, w, h, outRect);
                    break;
                case OUT_SIDE:
                    outSide(container, w, h, outRect);
                    break;
                case IN_SIDE:
                    inSide(container, w, h, outRect);
                    break;
                case NONE:
                    origin(w, h, outRect);
                    break;
            }// end switch
            return outRect;
        }// end scale

        /**
         * Width becomes the container's width and height keeps the content's aspect ratio; content
         * 100x50 in a container 200 wide gives 200x100.
         */
        public static Rect fitX(Rect container, int w, int h, Rect outRect) {
            outRect.right = outRect.left + container.width();
            outRect.bottom = outRect.top + Math.round((float) h * container.width() / w);
            return outRect;
        }

        /**
         * Height becomes the container's height and width keeps the aspect ratio; content 100x50
         * in a container 100 high gives 200x100.
         */
        public static Rect fitY(Rect container, int w, int h, Rect outRect) {
            outRect.right = outRect.left + Math.round((float) w * container.height() / h);
            outRect.bottom = outRect.top + container.height();
            return outRect;
        }

        /**
         * Scales so the content covers the container: when the content is relatively wider (rw >
         * rh) height is matched and width overflows; container 100x100 with content 200x100 gives
         * rw 2, rh 1, so fitY gives 200x100.
         */
        public static Rect fitOut(Rect container, int w, int h, Rect outRect) {
            float rw = (float) w / container.width();
            float rh = (float) h / container.height();
            if (rw > rh) {
                outRect = fitY(container, w, h, outRect);
            } else {
                outRect = fitX(container, w, h, outRect);
            }
            return outRect;
        }

        /**
         * Scales so the whole content fits inside the container, the opposite choice to fitOut;
         * container 100x100 with content 200x100 takes fitX and gives 100x50.
         */
        public static Rect fitIn(Rect container, int w, int h, Rect outRect) {
            float rw = (float) w / container.width();
            float rh = (float) h / container.height();
            if (rw > rh) {
                outRect = fitX(container, w, h, outRect);
            } else {
                outRect = fitY(container, w, h, outRect);
            }
            return outRect;
        }

        /**
         * Content at least as large as the container in both directions keeps its natural size,
         * since it already covers the container; otherwise fitOut scales it.
         */
        public static Rect outSide(Rect container, int w, int h, Rect outRect) {
            if (container.width() <= w && container.height() <= h) {
                origin(w, h, outRect);
            } else {
                fitOut(container, w, h, outRect);
            }
            return outRect;
        }

        /**
         * Content that already fits in both directions keeps its natural size, so 50x50 in a
         * 100x100 container stays 50x50; otherwise fitIn scales it down.
         */
        public static Rect inSide(Rect container, int w, int h, Rect outRect) {
            if (container.width() >= w && container.height() >= h) {
                origin(w, h, outRect);
            } else {
                fitIn(container, w, h, outRect);
            }
            return outRect;
        }

        /**
         * Natural size: outRect becomes w by h from its current left and top.
         */
        private static Rect origin(int w, int h, Rect outRect) {
            outRect.right = outRect.left + w;
            outRect.bottom = outRect.top + h;
            return outRect;
        }// end origin
    }// end enum

    /**
     * dest rect가 container의 왼쪽 밖으로 나간 정도가 offsetL 만큼 이면 안쪽으로 옵셋의 절대값 만큼 이동한다.
     * 
     * @param left
     *            container를 포함하는 view의 left 위치 값
     * @param right
     *            container를 포함하는 view의 right 위치 값
     * @param outRect
     *            container rect의 왼쪽 끝이 을쪽에 맞닿도록 설정된 rect
     */
    public static Rect inLeftSide(Rect container, int left, int right, Rect outRect) {
        // offsetL and offsetR are positive when the view's left and right lie to the right of the
        // container's edges.
        int offsetL = left - container.left;
        int offsetR = right - container.right;
        int width = outRect.width();
        // Only when both edges are right of the container is outRect moved left, by offsetR unless
        // that would pass container.left, then by offsetL; with container 0..100, view 20..120 and
        // outRect.left 50, temp is 30, so left becomes 30.
        if (offsetL > 0 && offsetR > 0) {
            int temp = outRect.left - Math.abs(offsetR);
            if (temp < container.left) {
                outRect.left -= Math.abs(offsetL);
            } else {
                outRect.left = temp;
            }
        } else {
            outRect.left = 0;
        }
        // Whichever branch ran, the width captured before the move is kept.
        outRect.right = outRect.left + width;
        return outRect;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Bitmap Decode
    public static Bitmap decode(File f, int max_w, int max_h) {
        try {
            // decode to check Size
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight, without allocating pixels, so the
            // sample size can be chosen before the real decode.
            opts.inJustDecodeBounds = true;
            opts.inSampleSize = 1;
            decode(f, opts);
            // decode image
            opts.inSampleSize = bastInSample(opts.outWidth, opts.outHeight, max_w, max_h);
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return decode(f, opts);
        } catch (IOException e) {
        }
        // Reached when opening or reading the file throws IOException.
        return null;
    }

    /**
     * Decodes with the caller's options, which also receive outWidth and outHeight.
     */
    public static Bitmap decode(File f, BitmapFactory.Options opts) throws IOException {
        FileInputStream is = new FileInputStream(f);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        is.close();
        return bitmap;
    }

    /**
     * Returns the largest power of two not above the smaller of the two ratios, so both sampled
     * sides stay at least max_w and max_h; 4000x3000 for 1000x1000 gives ratios 4 and 3, so 2 and
     * a 2000x1500 image, and a ratio below 2 gives 1.
     */
    public static int bastInSample(int w, int h, int max_w, int max_h) {
        double wr = (double) w / max_w;
        double hr = (double) h / max_h;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    public static Bitmap reSize(Bitmap src, int w, int h) {
        // A zero size on one side is derived from the other to keep the aspect ratio; a 200x100
        // source with w 0 and h 50 gives w 100, and both zero makes createBitmap throw.
        if (w == 0 && h > 0) w = (int) (src.getWidth() * (float) h / src.getHeight());
        if (w > 0 && h == 0) h = (int) (src.getHeight() * (float) w / src.getWidth());
        Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(dst);

        // The lock guards only the shared scratch rectangles; drawing goes to the local canvas c,
        // so sCanvas's draw filter does not apply here.
        synchronized (sCanvas) {
            sOldBounds.set(0, 0, src.getWidth(), src.getHeight());
            sNewBounds.set(0, 0, w, h);
            c.drawBitmap(src, sOldBounds, sNewBounds, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG));
        }
        return dst;
    }

    public static Drawable getContactPhoto(Context context, long contact_id) {
        Resources res = context.getResources();
        ContentResolver cr = context.getContentResolver();
        Drawable face = null;
        // 사용자의 사진을 가져오는 메소드
        try (InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(cr,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact_id))) {
            // The decoded photo is wrapped with the context's resources so it gets their density.
            face = new BitmapDrawable(res, is);
        } catch (IOException e) {
        }
        return face;
    }// end getContactPhoto

    @TargetApi(10)
    public static ArrayList<Pair<Pair<Integer, Integer>, Drawable>> loadTailDrawable(Context context, File f, int width, int height) {
        try {
            ArrayList<Pair<Pair<Integer, Integer>, Drawable>> tiles =
                    new ArrayList<Pair<Pair<Integer, Integer>, Drawable>>();
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(f.getAbsolutePath(), true);
            int W = decoder.getWidth();
            int H = decoder.getHeight();
            Rect rect = new Rect();
            // The last tile in a row or column can reach past the image edge; a 250x100 image with
            // 100x100 tiles gives x 0, 100 and 200, keyed (0,0), (1,0) and (2,0).
            for (int y = 0; y < H; y += height) {
                for (int x = 0; x < W; x += width) {
                    rect.set(x, y, x + width, y + height);
                    Drawable value = new BitmapDrawable(context.getResources(), crop(decoder, rect));
                    tiles.add(Pair.create(Pair.create(x / width, y / height), value));
                }// end for
            }// end for
            // The decoder is recycled only when the loop finishes; an IOException prints the trace
            // and returns null.
            decoder.recycle();
            return tiles;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(10)
    public static ArrayList<Pair<Pair<Integer, Integer>, Bitmap>> loadTailBitmap(File f, int width, int height) {
        try {
            ArrayList<Pair<Pair<Integer, Integer>, Bitmap>> tiles = new ArrayList<Pair<Pair<Integer, Integer>, Bitmap>>();
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(f.getAbsolutePath(), true);
            int W = decoder.getWidth();
            int H = decoder.getHeight();
            Rect rect = new Rect();
            for (int y = 0; y < H; y += height) {
                for (int x = 0; x < W; x += width) {
                    rect.set(x, y, x + width, y + height);

                    tiles.add(Pair.create(Pair.create(x / width, y / height), crop(decoder, rect)));
                }// end for
            }// end for
            decoder.recycle();
            return tiles;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static StateListDrawable setAlphaSelecter(Drawable drawable) {
        StateListDrawable drawables = new StateListDrawable();

        // Sets the alpha to 100 of 255 on the caller's drawable itself, and that one object serves
        // all three states.
        drawable.setAlpha(100);
        drawables.addState(new int[] {android.R.attr.state_pressed}, drawable);
        drawables.addState(new int[] {android.R.attr.state_selected}, drawable);
        // The empty state set matches any state, and StateListDrawable uses the first match, so it
        // must be added after the pressed and selected entries.
        drawables.addState(new int[] {}, drawable);

        return drawables;
    }

    @TargetApi(10)
    public static Bitmap crop(File f, Rect rect) {
        try {
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(f.getAbsolutePath(), true);
            Bitmap bitmap = crop(decoder, rect);
            decoder.recycle();
            return bitmap;
        } catch (IOException e) {
            android.log.Log.e(e);
            return null;
        }
    }

    @TargetApi(10)
    public static Bitmap crop(BitmapRegionDecoder decoder, Rect rect) {
        // Null options decode the region with the default settings.
        return decoder.decodeRegion(rect, null);
    }

    /**
     * 눌림/선택 상태에서 bitmap 뒤에 color 로 칠한 외곽을 그린 Drawable
     */
    public static StateListDrawable auraStateListDrawable(@NonNull Context context, int offset, @ColorInt int color,
            @NonNull Bitmap normal_bmp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        Resources res = context.getResources();

        // Both bitmaps are padded by offset on every side; a 40x40 bitmap with offset 4 gives
        // 48x48 with the original drawn at (4, 4).
        int w = normal_bmp.getWidth() + offset * 2;
        int h = normal_bmp.getHeight() + offset * 2;
        Bitmap n = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(n);
        canvas.drawBitmap(normal_bmp, offset, offset, paint);

        Bitmap p = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(p);
        paint.setColor(color);

        // The bitmap stretched to the padded size and reduced to its alpha is painted in color, so
        // the coloured silhouette shows by about offset around the original drawn on top.
        Bitmap c = Bitmap.createScaledBitmap(normal_bmp, w, h, false).extractAlpha();
        canvas.drawBitmap(c, 0f, 0f, paint);
        canvas.drawBitmap(normal_bmp, offset, offset, null);

        StateListDrawable drawables = new StateListDrawable();
        // Pressed and selected share the outlined image; the padded plain image is the fallback
        // for every other state.
        drawables.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(res, p));
        drawables.addState(new int[] {android.R.attr.state_selected}, new BitmapDrawable(res, p));
        drawables.addState(new int[] {}, new BitmapDrawable(res, n));

        return drawables;
    }// end auraStateListDrawable

    /**
     * 눌림/선택 상태에서 bitmap 위에 color 테두리를 그린 Drawable
     */
    public static StateListDrawable rectStateListDrawable(@NonNull Context context, int stroke_width, @ColorInt int color,
            @NonNull Bitmap normal_bmp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // The stroke is centred on the bitmap edge, so half is clipped. Doubling leaves
        // stroke_width visible, for example 3 gives 6 with 3 px shown.
        paint.setStrokeWidth(stroke_width * 2);
        Resources res = context.getResources();

        int w = normal_bmp.getWidth();
        int h = normal_bmp.getHeight();
        // The normal state uses the caller's bitmap itself, unpadded, so the pressed image keeps
        // the same size.
        Bitmap n = normal_bmp;

        Bitmap p = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(p);

        canvas.drawBitmap(normal_bmp, 0f, 0f, null);
        // The rectangle lies on the bitmap's own edges, so the border is drawn over the outermost
        // pixels of the image.
        canvas.drawRect(0, 0, w, h, paint);

        StateListDrawable drawables = new StateListDrawable();
        drawables.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(res, p));
        drawables.addState(new int[] {android.R.attr.state_selected}, new BitmapDrawable(res, p));
        drawables.addState(new int[] {}, new BitmapDrawable(res, n));

        return drawables;
    }// end rectStateListDrawable
}// end class
