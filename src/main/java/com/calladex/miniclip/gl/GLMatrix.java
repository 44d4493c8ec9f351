/*
 * Keeps the viewport size and sets the model-view matrix to shift drawing by half of it.
 */
package com.calladex.miniclip.gl;

import javax.microedition.khronos.opengles.GL10;

public class GLMatrix {

	/** view port width screen */
	private float viewWidth_;

	/** view port height screen */
	private float viewHeight_;	
	
	public GLMatrix(int viewWidth, int viewHeight) {
		this.viewWidth_ = viewWidth;
		this.viewHeight_ = viewHeight;	
	}
	
	public void loadModelView(GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// With a 480x320 view this translates by (-240, -160), so a point at (240, 160) lands at
		// the origin.
		gl.glTranslatef(-this.viewWidth_ / 2.f, -this.viewHeight_ / 2.f, 0);
	}
	
	public void pushModelView(GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Saves the current model-view matrix before replacing it; popModelView restores it, so
		// the two calls must be paired.
		gl.glPushMatrix();
		loadModelView(gl);
	}
	
	public void popModelView(GL10 gl) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
	}
}
