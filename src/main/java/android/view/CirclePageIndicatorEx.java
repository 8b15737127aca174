/*
 * Draws one dot per page in a horizontal row centred in the view, with the selected page dark gray
 * and the rest light gray. updateUI turns the page count and view size into one square Rect per
 * dot, and onDraw paints each Rect with IU.drawBall. onPageSelected stores the selected index and
 * redraws.
 */
package android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.log.Log;
import android.util.AttributeSet;
import android.util.IU;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class CirclePageIndicatorEx extends View implements ViewPager.OnPageChangeListener {
	public CirclePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CirclePageIndicatorEx(Context context) {
		super(context);
	}

	private int mH, mW;
	private int mCount;
	private int mCurrent;
	private ArrayList<Rect> bounds = new ArrayList<>();
	private Paint PAINT_TEXT= new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	public void setCount(int count) {
		mCount = count;
		updateUI();
		invalidate();
	}
	public void setViewPager(ViewPager pager) {
		// Registers this view through the pager's setOnPageChangeListener, so only onPageSelected
		// drives the highlight.
		pager.setOnPageChangeListener(this);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mH = h;
		mW = w;
		// Layout depends on both size and count, so it is rebuilt here and in setCount.
		updateUI();
	}
	public void updateUI() {
		// With fewer than two pages, bounds are left as they were.
		if(mCount < 2) {
			return;
		}
		final int diameter = mH;
		final float space = diameter / 2.0f;
		PAINT_TEXT.setTextSize(diameter*0.8f);
		PAINT_TEXT.setTextAlign(Paint.Align.CENTER);
		PAINT_TEXT.setColor(Color.WHITE);
		// Start x centres the row: for w=200, h=20, count=3, the row width is 3*20+2*10=80 and
		// s=100-40=60, giving dots at x 60, 90 and 120.
		float s = mW / 2.0f - ((mCount*diameter) + ((mCount-1.f)*space))/2.0f;
		bounds.clear();
		for(int i=0; i< mCount; i++) {
			bounds.add(new Rect((int)s, 0, (int)s+diameter, diameter));
			s += space + diameter;
		}
		
		Log.e(bounds.size());
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(int i=0; i< bounds.size(); i++) {
			IU.drawBall(canvas, bounds.get(i), i==mCurrent?Color.DKGRAY:Color.LTGRAY);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// mCurrent is compared with each dot's index in onDraw, so a position outside 0..count-1
		// highlights no dot.
		mCurrent = position;
		invalidate();
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
