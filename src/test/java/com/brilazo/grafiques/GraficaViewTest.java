/*
 * Renders GraficaView and GraficaView2 into bitmaps with native graphics and checks chosen pixels
 * against the line colour, white, or transparent. Each view is given its day records, a zero line
 * and a drawing size through draw(w, h), and render then measures, lays out and draws it at that
 * same exact size.
 */
package com.brilazo.grafiques;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Days 50 px apart (x = 50, 100, ...) zigzagging between y = 60 and 140, so each segment crosses y = 100 halfway. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraficaViewTest {

	/**
	 * The chart line colour that a pixel on a segment must match.
	 */
	private static final int LINE = Color.rgb(137, 193, 238);

	private static List<AppData> days(int n) {
		List<AppData> days = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			AppData d = new AppData();
			// Even-indexed days sit at y 60 and odd ones at y 140; every day gets the same month
			// name and total time.
			d.setyReal(i % 2 == 0 ? 60 : 140);
			d.setNumDia(i + 1);
			d.setNomMes("mar");
			d.setTotalTime(60);
			days.add(d);
		}
		return days;
	}

	private static Bitmap render(View v, int w, int h) {
		// EXACTLY specs force the view to the given size, matching the size already passed to
		// draw.
		v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		return bm;
	}

	@Test
	public void graficaViewDrawsTheUsageChart() {
		GraficaView view = new GraficaView(RuntimeEnvironment.getApplication());
		view.setListDetall(days(3));
		view.setPointZero(150);
		view.setTipo(0);
		view.draw(300, 200);
		Bitmap bm = render(view, 300, 200);
		// x 75 is halfway between the first two days (50 and 100), where the segment from y 60 to
		// 140 crosses y 100.
		assertEquals(LINE, bm.getPixel(75, 100));
		// The second day's point at (100, 140) must be white.
		assertEquals(Color.WHITE, bm.getPixel(100, 140));
		// a redraw strokes nothing of the last frame again
		assertEquals(bm.getPixel(150, 120), render(view, 300, 200).getPixel(150, 120));
	}

	@Test
	public void graficaViewJoinsTheChartsPartsPastTwentyDays() {
		GraficaView view = new GraficaView(RuntimeEnvironment.getApplication());
		view.setListDetall(days(25));
		view.setPointZero(150);
		view.draw(1400, 200);
		Bitmap bm = render(view, 1400, 200);
		assertEquals(LINE, bm.getPixel(1025, 100)); // between day 20 (last of part 1) and day 21
		// x 1225 lies between day 24 (1200) and day 25 (1250), inside the second part.
		assertEquals(LINE, bm.getPixel(1225, 100));
	}

	@Test
	public void graficaView2DrawsTheUsageChart() {
		GraficaView2 view = new GraficaView2(RuntimeEnvironment.getApplication());
		view.setListDetall(days(3));
		view.setPointZero(150);
		view.setTipo(0);
		view.draw(300, 200);
		view.draw(300, 200); // a second call draws in the same place
		Bitmap bm = render(view, 300, 200);
		assertEquals(LINE, bm.getPixel(75, 100));
		assertEquals(Color.WHITE, bm.getPixel(100, 140));
	}

	@Test
	public void graficaViewsDrawAPeriodWithoutRecordsBlank() {
		GraficaView view = new GraficaView(RuntimeEnvironment.getApplication());
		view.setListDetall(days(0));
		view.draw(300, 200);
		// With no records nothing is drawn, so the pixel stays fully transparent (0).
		assertEquals(0, render(view, 300, 200).getPixel(75, 100));
		GraficaView2 view2 = new GraficaView2(RuntimeEnvironment.getApplication());
		view2.setListDetall(days(0));
		view2.draw(300, 200);
		assertEquals(0, render(view2, 300, 200).getPixel(75, 100));
	}
}
