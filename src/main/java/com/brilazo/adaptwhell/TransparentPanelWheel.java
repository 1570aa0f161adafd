/*
 * Paints a rounded panel that fills the whole layout and then lets the LinearLayout draw its
 * children on top of it. The colour is set once in the constructor, and the corner radius is
 * worked out again on each draw from the screen density.
 */
package com.brilazo.adaptwhell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel that holds the wheels: a translucent rounded box behind its children.
 */
public class TransparentPanelWheel extends LinearLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF box = new RectF();

	public TransparentPanelWheel(Context context) {
		this(context, null);
	}

	public TransparentPanelWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ARGB colour, so the leading DD byte is the alpha.
		paint.setColor(0xDDF2F2F2);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// A 10 dp corner radius in pixels, for example 20 px at density 2.
		float radius = 10 * getResources().getDisplayMetrics().density;
		box.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(box, radius, radius, paint);
		// Runs after the box is drawn, so the children cover the panel.
		super.dispatchDraw(canvas);
	}
}
