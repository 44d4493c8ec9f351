/*
 * Checks sprite geometry from the GL call log that GameTest.reference returns. The background must
 * keep the screen's aspect ratio, and GLNumbers must lay out digits per colour with each digit's y
 * position and atlas corner.
 */
package com.calladex.miniclip.gl;

import static org.junit.Assert.assertEquals;

import com.calladex.miniclip.GameTest;
import com.calladex.miniclip.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SpritesTest {

	@Test
	public void theBackgroundSamplesTheScreensAspect() {
		float[][] screens = { { 320, 480 }, { 480, 800 }, { 240, 320 } };
		for (float[] screen : screens) {
			// The screen size is set on MainView's static fields before each GlBackground is
			// built. The test then expects the background's width-to-height ratio to match the
			// screen's within 0.001.
			MainView.width = screen[0];
			MainView.height = screen[1];
			GlBackground background = new GlBackground();
			assertEquals(screen[0] / screen[1], background.getWidth() / background.getHeigth(),
					0.001);
		}
	}

	/** Each digit drawn, from the GL log: its y and the atlas corner it samples. */
	private static List<String> digits(GLNumbers numbers, int number, String colour) {
		List<String> digits = new ArrayList<String>();
		for (String draw : GameTest.reference(gl -> {
			if (colour.equals("yellow")) {
				numbers.drawYelloNumber(gl, 0, 0, number);
			} else if (colour.equals("green")) {
				numbers.drawGreenNumber(gl, 0, 0, number);
			} else {
				numbers.drawFinalScore(gl, 0, 0, number);
			}
		})) {
			// Stripping everything up to "vertices=[" and from "]" onward leaves the
			// comma-separated vertex floats. v[3] is the second vertex's y, and t[2] and t[3] are
			// the second texture corner, scaled by 512 and rounded to match the pixel corners
			// noted below.
			String[] v = draw.replaceAll(".*vertices=\\[|\\].*", "").split(", ");
			String[] t = draw.replaceAll(".*texCoords=\\[|\\]", "").split(", ");
			digits.add((int) Float.parseFloat(v[3]) + ":" + Math.round(Float.parseFloat(t[2]) * 512)
					+ "," + Math.round(Float.parseFloat(t[3]) * 512));
		}
		return digits;
	}

	@Test
	public void numbersDrawUpToFourDigitsWithoutLeadingZeros() {
		GLNumbers numbers = new GLNumbers();
		// yellow 0 at 300,481, 1 at 279,484, 2 at 300,496, 3 at 280,496, 7 at 237,496
		assertEquals(List.of("56:300,481"), digits(numbers, 0, "yellow"));
		assertEquals(List.of("56:237,496"), digits(numbers, 7, "yellow"));
		// For 1007 the units digit comes first at y 56, and each following digit sits 14 lower.
		// For 12307 only the low four digits, 7, 0, 3 and 2, are drawn.
		assertEquals(List.of("56:237,496", "42:300,481", "28:300,481", "14:279,484"),
				digits(numbers, 1007, "yellow"));
		assertEquals(List.of("56:237,496", "42:300,481", "28:280,496", "14:300,496"),
				digits(numbers, 12307, "yellow"));
		// A negative number draws no digit at all.
		assertEquals(List.of(), digits(numbers, -5, "yellow"));
		// green 0 at 393,2, 1 at 392,15, 7 at 365,14
		assertEquals(List.of("36:365,14", "27:393,2", "18:393,2", "9:392,15"),
				digits(numbers, 1007, "green"));
		// final 0 at 482,1, 1 at 482,28, 7 at 420,2
		assertEquals(List.of("92:420,2", "69:482,1", "46:482,1", "23:482,28"),
				digits(numbers, 1007, "final"));
	}
}
