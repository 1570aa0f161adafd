/*
 * Checks that FadePageTransformer sets a page's alpha to one minus its distance from the centre,
 * down to zero beyond one page away.
 */
package com.brilazo.extendedeviews;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FadePageTransformerTest {

	@Test
	public void pageFadesWithItsDistanceFromTheCentre() {
		View page = new View(RuntimeEnvironment.getApplication());
		FadePageTransformer transformer = new FadePageTransformer();
		// Each pair is position and expected alpha: -0.25 gives 0.75, 0.4 gives 0.6, and -2 or 1.5
		// give 0.
		float[][] positionAlpha = {{-2, 0}, {-0.25f, 0.75f}, {0, 1}, {0.4f, 0.6f}, {1.5f, 0}};
		for (float[] c : positionAlpha) {
			transformer.transformPage(page, c[0]);
			assertEquals("position " + c[0], c[1], page.getAlpha(), 1e-6f);
		}
	}
}
