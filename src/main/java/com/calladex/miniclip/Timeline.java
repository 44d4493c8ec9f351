package com.calladex.miniclip;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Every instance adds itself to the static list and stays there, because nothing in this class
 * removes it; updateAll drives them all.
 */
public class Timeline {
	
	// This array has all created time lines
	private static ArrayList<Timeline> timelines_ = new ArrayList<Timeline>();

	// From where the animation starts
	private double from_ = 0;

	// Where the animation stops
	private double to_ = 1;

	// The duration of the animation
	private long duration_ = 1000;

	// The type of interpolator of the animation
	private TimelineCurve curve_ = TimelineCurve.TimelineCurve_Linear;

	// This is how many times the animation will be repeated
	private int loop_ = 1;

	// Current time line state
	private TimelineState state_ = TimelineState.TimelineState_NotStarted;

	// Time line delegate
	private ITimelineCallback callback_ = null;

	// Current animation frame
	private double frame_ = 0;
	
	// The time when animation started
	private long startedAt_;

	public Timeline() {
		timelines_.add(this);
	}

	/**
	 * Sets how long the time line will run
	 * 
	 * @param duration
	 *            in milliseconds
	 * @return self object
	 */
	public Timeline setDuration(long duration) {
		duration_ = duration;
		return this;
	}

	/**
	 * Sets which interpolator will use the timeline
	 * 
	 * @param curve
	 *            type of the curve
	 * @return self object
	 */
	public Timeline setCurve(TimelineCurve curve) {
		curve_ = curve;
		return this;
	}

	/**
	 * Sets from which frame to witch frame timeline will run
	 * 
	 * @param from
	 * @param to
	 * @return self object
	 */
	public Timeline setFramesRange(double from, double to) {
		from_ = from;
		to_ = to;
		return this;
	}

	/**
	 * Sets the callback for notifications of runnig time line
	 * 
	 * @param callback
	 *            implemented delegate
	 * @return self object
	 */
	public Timeline setCallback(ITimelineCallback callback) {
		callback_ = callback;
		return this;
	}

	/**
	 * Sets how many times time line will be repeated
	 * 
	 * @param loop
	 *            number of loops
	 * @return self object
	 */
	public Timeline setLoop(int loop) {
		loop_ = loop;
		return this;
	}
	
	/**
	 * Starts the time line
	 */
	public void start() {
		// A zero duration jumps straight to Finished at to_ without callbacks, which also keeps
		// update from dividing by zero.
		if (duration_ == 0) {
			state_ = TimelineState.TimelineState_Finished;
			frame_ = to_;
		} else {
			// Restarting while playing calls stoped before started.
			if (state_ == TimelineState.TimelineState_Playing) {
				stop();
			}
			
			frame_ = from_;
			state_ = TimelineState.TimelineState_Playing;
			startedAt_ = SystemClock.uptimeMillis();
			
			if (callback_ != null) {
				callback_.started();
			}
		}
	}

	/**
	 * Stops the time line
	 */
	public void stop() {
		state_ = TimelineState.TimelineState_Stopped;
		if (callback_ != null) {
			callback_.stoped();
		}
	}
	
	public boolean isPlaying() {
		return state_ == TimelineState.TimelineState_Playing;
	}
	
	public double frame() {
		return frame_;
	}
	
	/**
	 * Does the calculation for next frame
	 * 
	 */
	public void update() {

		// If time line is running
		if (state_ == TimelineState.TimelineState_Playing) {
			long local_time = SystemClock.uptimeMillis() - startedAt_;

			// This is elapsed time divided by duration, rounded up: duration 1000 and elapsed 2500
			// give 3, elapsed 2000 gives 2.
			long loop_number = local_time / duration_
					+ ((local_time % duration_ == 0) ? 0 : 1);
			// A loop_ of 0 repeats forever; otherwise it finishes only once elapsed time passes
			// the last loop.
			boolean time_line_finished = (local_time > duration_ && loop_number > loop_ && loop_ != 0);

			// This takes the loops already played off the elapsed time, the last loop included:
			// duration 1000 and elapsed 1250 give local_time 250, and elapsed 2000 gives 1000.
			if (loop_number > 1) {
				local_time = local_time - (loop_number - 1) * duration_;
			}

			// The frame snaps to to_, and updated(to_) fires before finished.
			if (time_line_finished) {
				state_ = TimelineState.TimelineState_Finished;
				frame_ = to_;
				if (callback_ != null) {
					callback_.updated(to_);
					callback_.finished();
				}
			} else {
				// With t = 0.25, Linear gives 0.25, EaseIn gives 0.0625 and EaseOut gives 0.5.
				double normalized_time = (double) local_time / (double) duration_;
				double normalized_frame = 0;

				switch (curve_) {
				case TimelineCurve_Linear:
					normalized_frame = normalized_time;
					break;
				case TimelineCurve_EaseIn:
					normalized_frame = normalized_time * normalized_time;
					break;
				case TimelineCurve_EaseOut:
					normalized_frame = Math.sqrt(normalized_time);
					break;
				}
				
				// For from 0, to 100 and a normalized frame of 0.5, the frame is 50.
				frame_ = from_ + (to_ - from_) * normalized_frame;
				
				if (callback_ != null) {
					callback_.updated(frame_);
				}
			}
		}
	}
	
	/**
	 * Creating a Timeline from a callback during this loop changes the list being iterated and
	 * throws ConcurrentModificationException.
	 */
	public static void updateAll() {
		for (Timeline timeline : timelines_) {
			timeline.update();
		}
	}

}
