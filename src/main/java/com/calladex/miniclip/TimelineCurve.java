/*
 * Interpolation shapes Timeline maps normalized time through: linear, squared, or square root.
 */
package com.calladex.miniclip;

enum TimelineCurve {
	TimelineCurve_Linear,
	TimelineCurve_EaseIn,
	TimelineCurve_EaseOut
}
