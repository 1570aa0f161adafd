/*
 * Shows CustomWheel pickers over a plain Robolectric activity and checks their wheels and the text
 * written back. popUp adds the result TextView to a RelativeLayout, builds the picker over it and
 * runs the looper one second for it to show. putDown closes it and checks that only the result
 * view is left, after which the chosen value is in the TextView and in getFecha or getHora.
 */
package com.brilazo.wheelvertical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilazo.cube.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomWheelTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final RelativeLayout main = new RelativeLayout(activity);
	private final TextView result = new TextView(activity);
	/**
	 * The current year, to which the year wheel's positions are relative.
	 */
	private final int year = Calendar.getInstance().get(Calendar.YEAR);

	private CustomWheel popUp(String tipo) {
		main.addView(result);
		activity.setContentView(main);
		CustomWheel wheel = new CustomWheel(activity, activity, main, tipo, result);
		wheel.WheelUp();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return wheel;
	}

	private WheelView wheel(int id) {
		return (WheelView) main.findViewById(id);
	}

	private void putDown(CustomWheel wheel) {
		wheel.WheelDown();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(wheel.isEnable());
		assertEquals(1, main.getChildCount());
	}

	private static void touch(WheelView wheel, int action, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		wheel.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void dateWheelTurnsTheMonthAndWritesTheDateBack() {
		CustomWheel fecha = popUp("Fecha");
		WheelView mes = wheel(R.id.wheelmes);
		mes.setCurrentItem(0);
		// Each row is taken as a fifth of the wheel's height.
		float row = mes.getHeight() / 5f;
		// A drag upward from row 3, released at half a row, must leave the wheel on item 2 after
		// starting on item 0.
		touch(mes, MotionEvent.ACTION_DOWN, 3 * row);
		touch(mes, MotionEvent.ACTION_MOVE, 2 * row);
		touch(mes, MotionEvent.ACTION_UP, row / 2);
		assertEquals(2, mes.getCurrentItem());
		putDown(fecha);
		// The date is written as day/month/year and getFecha gives year, month, day; day 1 is
		// expected since the day wheel was not moved.
		assertEquals("01/03/" + year, result.getText().toString());
		assertEquals(year + "0301", fecha.getFecha());
	}

	@Test
	public void februaryHas29DaysOnlyInLeapYears() {
		popUp("Fecha");
		wheel(R.id.wheelmes).setCurrentItem(1);
		// 1900 is not a leap year (divisible by 100 but not 400), while 2000 is.
		int[][] daysInYear = {{2024, 29}, {2023, 28}, {2000, 29}, {1900, 28}};
		for (int[] expected : daysInYear) {
			// Item 200 is taken as the current year, so item 200 + Y − current year picks year Y.
			wheel(R.id.wheelany).setCurrentItem(200 + expected[0] - year);
			assertEquals("February " + expected[0], expected[1], wheel(R.id.wheeldia).getViewAdapter().getItemsCount());
		}
	}

	@Test
	public void hourWheelGivesHoursAndMinutes() {
		CustomWheel hora = popUp("Hora");
		wheel(R.id.wheelhora).setCurrentItem(7);
		wheel(R.id.wheelminutos).setCurrentItem(5);
		putDown(hora);
		// Hours and minutes are zero-padded: 7 and 5 give 07:05 as text and 0705 from getHora.
		assertEquals("07:05", result.getText().toString());
		assertEquals("0705", hora.getHora());
	}

	@Test
	public void anUnknownTypeIsADateWheel() {
		// Lower-case "fecha" is not the "Fecha" type, yet the picker still gives a date starting
		// with the current year.
		CustomWheel fecha = popUp("fecha");
		putDown(fecha);
		assertEquals("" + year, fecha.getFecha().substring(0, 4));
	}
}
