/*
 * Checks the sample size chosen for a 480x800 drawable: the factor doubles only while both halved
 * sides still reach the request.
 */
package com.lordavia.talkingsantaclaus;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.lordavia.talkingsantaclaus.utils.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphicsTest {

	/** background_1 is 480x800; the result is given as width x height. */
	private static String decode(int reqHeight, int reqWidth) {
		Bitmap bitmap = Graphics.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.background_1, reqHeight, reqWidth);
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	@Test
	public void samplesByTheLargestPowerOfTwoThatKeepsTheRequestedSize() {
		assertEquals("480x800", decode(800, 480));
		assertEquals("480x800", decode(1000, 600));
		// 800/2=400 and 480/2=240 meet (400, 240), 800/4=200 does not, so the factor is 2.
		assertEquals("240x400", decode(400, 240));
		assertEquals("120x200", decode(200, 120));
		// Factor 2 gives 400 and 240, both enough; factor 4 gives height 200 < 300, so 240x400.
		assertEquals("240x400", decode(300, 200));
		// Height 800 already fails at factor 2 (400 < 800), so the small width cannot shrink it.
		assertEquals("480x800", decode(800, 100));
		assertEquals("480x800", decode(100, 480));
	}
}
