package com.brilazo.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small circles, one per page of a ViewPager, centred horizontally: the current page's
 * circle is filled, the others are outlined. It listens to the pager's page changes and passes
 * them on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private static final int FILL_COLOR = 0xFF8AD89E;
	private static final int STROKE_COLOR = 0xFF535353;

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Radius of 4 dp: at density 2 that is 8 px.
		radius = 4 * density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(FILL_COLOR);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(STROKE_COLOR);
		// Outline 1 dp wide.
		strokePaint.setStrokeWidth(density);
	}

	/** Follows the given pager; the indicator becomes the pager's page change listener. */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This replaces any listener already on the pager. Other code gets the page events through
		// this class's setOnPageChangeListener instead.
		pager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		// The page count may change with the pager, and the width depends on it, so layout is
		// asked for as well as a redraw.
		requestLayout();
		invalidate();
	}

	/** Sets the listener that receives the pager's page changes. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/** Moves the pager to the given page and marks it as current. */
	public void setCurrentItem(int item) {
		if (viewPager != null) {
			viewPager.setCurrentItem(item);
		}
		// Set even with no pager, so the indicator can be driven on its own.
		currentPage = item;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// The stroke width is added so outlined circles are not clipped at the edges.
		float diameter = 2 * radius + strokePaint.getStrokeWidth();
		// Example at density 1 with 3 pages: radius 4, diameter 9, width 3*9 + 2*4 = 35 px plus
		// padding.
		int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * diameter
				+ Math.max(count - 1, 0) * radius);
		int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + diameter);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Circle centres are three radii apart, so neighbours leave one radius of space.
		float spacing = 3 * radius;
		float centreX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// With 3 pages and spacing 12, the first centre is 12 px left of the middle, so the row is
		// centred.
		float firstX = centreX - (count - 1) * spacing / 2f;
		// A stroke is drawn centred on the path. Taking half its width off the radius gives an
		// outlined circle the same outer size as the filled one.
		float strokeRadius = radius - strokePaint.getStrokeWidth() / 2f;
		for (int i = 0; i < count; i++) {
			float x = firstX + i * spacing;
			// If currentPage is outside 0..count-1, no circle is filled.
			if (i == currentPage) {
				canvas.drawCircle(x, centreY, radius, fillPaint);
			} else {
				canvas.drawCircle(x, centreY, strokeRadius, strokePaint);
			}
		}
	}

	private int getPageCount() {
		if (viewPager == null) {
			return 0;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}
}
