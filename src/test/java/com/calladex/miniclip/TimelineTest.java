/*
 * Checks Timeline's frame interpolation, looping, zero-duration handling and callback order
 * against Robolectric's shadow clock. The helper advance moves that clock, so each expected frame
 * follows from exact elapsed milliseconds. Each test builds and starts timelines, advances the
 * clock, then calls updateAll or update before reading frame(), isPlaying() and the recorded
 * callbacks.
 */
package com.calladex.miniclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

	/**
	 * Holds every callback as a string in arrival order, so callbacksFollowTheTimeline can compare
	 * the whole sequence at once.
	 */
	private final List<String> calls = new ArrayList<String>();

	private final ITimelineCallback callback = new ITimelineCallback() {
		public void updated(double frame) {
			calls.add("updated " + frame);
		}

		public void started() {
			calls.add("started");
		}

		public void stoped() {
			calls.add("stoped");
		}

		public void finished() {
			calls.add("finished");
		}
	};

	private static void advance(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
	}

	/**
	 * Frames run from 0 to 100 over 1000 ms and the clock starts at start(), so each asserted
	 * frame is 100 times the curve's value at elapsed/1000.
	 */
	private static Timeline timeline(TimelineCurve curve, int loop) {
		Timeline timeline = new Timeline().setFramesRange(0, 100).setDuration(1000)
				.setCurve(curve).setLoop(loop);
		timeline.start();
		return timeline;
	}

	@Test
	public void curvesShapeTheFrame() {
		Timeline linear = timeline(TimelineCurve.TimelineCurve_Linear, 1);
		Timeline easeIn = timeline(TimelineCurve.TimelineCurve_EaseIn, 1);
		Timeline easeOut = timeline(TimelineCurve.TimelineCurve_EaseOut, 1);
		// 250 ms gives progress 0.25. The expected frames are then 25 for linear, 100 × 0.25² =
		// 6.25 for ease-in, and 100 × √0.25 = 50 for ease-out.
		advance(250);
		Timeline.updateAll();
		assertEquals(25, linear.frame(), 1e-9);
		assertEquals(6.25, easeIn.frame(), 1e-9);
		assertEquals(50, easeOut.frame(), 1e-9);
	}

	@Test
	public void loopsWrapTimeAndZeroLoopsRepeatForever() {
		Timeline three = timeline(TimelineCurve.TimelineCurve_Linear, 3);
		Timeline two = timeline(TimelineCurve.TimelineCurve_Linear, 2);
		Timeline forever = timeline(TimelineCurve.TimelineCurve_Linear, 0);
		// 1250 ms is one full 1000 ms loop plus 250 ms, so both the three-loop and the two-loop
		// timeline wrap back to frame 25.
		advance(1250);
		Timeline.updateAll();
		assertEquals(25, three.frame(), 1e-9);
		// the last loop wraps too
		assertEquals(25, two.frame(), 1e-9);
		// The total is now 3050 ms. Three loops ended at 3000 ms, so that timeline stops on the
		// last frame, 100; the endless one wraps to 50 ms, which is frame 5.
		advance(1800);
		Timeline.updateAll();
		assertFalse(three.isPlaying());
		assertEquals(100, three.frame(), 1e-9);
		assertTrue(forever.isPlaying());
		assertEquals(5, forever.frame(), 1e-9);
	}

	@Test
	public void zeroDurationFinishesAtOnceWithoutCallbacks() {
		// With zero duration, a single update after start ends on the range's last frame, 7, and
		// no callback fires at all, not even started.
		Timeline timeline = new Timeline().setFramesRange(3, 7).setDuration(0)
				.setCallback(callback);
		timeline.start();
		timeline.update();
		assertFalse(timeline.isPlaying());
		assertEquals(7, timeline.frame(), 1e-9);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void callbacksFollowTheTimeline() {
		Timeline timeline = new Timeline().setFramesRange(0, 2).setDuration(300)
				.setCallback(callback);
		timeline.start();
		advance(150);
		timeline.update();
		// At 150 of 300 ms on range 0–2 the frame is 1.0. Restarting here logs stoped and then
		// started. The next 301 ms passes the duration, so the frame clamps to 2.0 and finished
		// fires; the second update adds nothing.
		timeline.start();
		advance(301);
		timeline.update();
		timeline.update();
		assertEquals(List.of("started", "updated 1.0", "stoped", "started", "updated 2.0",
				"finished"), calls);
	}
}
