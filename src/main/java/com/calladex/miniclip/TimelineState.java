/*
 * Lifecycle states of a Timeline; update advances only the Playing state.
 */
package com.calladex.miniclip;

enum TimelineState {
	TimelineState_NotStarted,
	TimelineState_Playing,
	TimelineState_Stopped,
	TimelineState_Finished
}
