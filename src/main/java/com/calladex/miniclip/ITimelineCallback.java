/*
 * Notification hooks a Timeline calls as it starts, stops, advances and finishes.
 */
package com.calladex.miniclip;

public interface ITimelineCallback {
	
	public void updated(double frame);
	public void started();
	public void stoped();
	public void finished();

}
