package com.calladex.miniclip.gl;

import com.calladex.miniclip.view.MainView;

import javax.microedition.khronos.opengles.GL10;

public class GlBackground extends GLBasic {

	private float width;
	private float heigth;
	private float x;
	private float y;
	private float sx;
	private float sy;
	private int textName;

	float[] vertices;
	float[] texCoords;

	/**
	 * Reads MainView.width and height, so the screen size must be known before construction. The
	 * quad always spans the whole screen, and only the sampled region shrinks to match the
	 * screen's aspect ratio.
	 */
	public GlBackground() {
		width = 320;
		heigth = 480;
		x = 0;
		y = 0;
		sx = 0;
		sy = 0;

		// get texture w/h ratio
		float whTexture = width / heigth;
		// screen w/h ratio
		float whScreen = MainView.width / MainView.height;

		// if screen w/h ratio is not the same as texture w/h ratio (with 0.001
		// threshold )
		// adjust the width x heigth of texture , to exactly match screen w/h
		// ratio
		if (Math.abs(whTexture - whScreen) >= 0.001) {

			float deltaW = (width - MainView.width);
			float deltaH = (heigth - MainView.height);

			float mDeltaW = Math.abs(deltaW);
			float mDeltaH = Math.abs(deltaH);
			// if deltas are 0 or smaller: texture is smaller then screen
			if ((deltaW <= 0 && deltaH <= 0)) {
				float newH;
				float newW;
				if (mDeltaW > mDeltaH) {
					// calculate newH
					newH = heigth * (1 + mDeltaW / width);

					float delta = (newH - MainView.height) / newH;

					heigth = heigth - delta * heigth;
				}else{
					//calculate newW
					 newW = width * (1 + mDeltaH / heigth);
					 
					 float delta = (newW - MainView.width) / newW;
						width = width - delta * width;
				}

			} 
			else if ((deltaW > 0 && deltaH > 0)) {
				
				float newH;
				float newW;
				if (mDeltaH > mDeltaW) {
					// calculate newH
					newH = heigth * (1- mDeltaW / width);

					float delta = (newH - MainView.height) / newH;

					heigth = heigth - delta * heigth;
				}else{
					//calculate newW
					 newW = width * (1 - mDeltaH / heigth);

					float delta = (newW - MainView.width) / newW;
					width = width - delta * width;
				}
			}
		}

		vertices = new float[] { x, MainView.height, x, y, MainView.width,
				MainView.height, MainView.width, y };

		// Built once here, so later setWidth or setHeigth calls do not change these coordinates.
		texCoords = new float[] { sx / 512, heigth / 512, sx / 512, sy / 512,
				width / 512, heigth / 512, width / 512, sy / 512 };
	}

	private void init() {
		this.getVertexBuffer().put(vertices);
		this.getVertexBuffer().position(0);
		this.getTextureBuffer().put(texCoords);
		this.getTextureBuffer().position(0);
	}

	// background
	public void drawBackground(GL10 gl, float r, float g, float b) {

		this.init();
		// glColor4f is persistent GL state, so the reset to opaque white keeps the tint from
		// carrying into later draws.
		gl.glColor4f(r, g, b, 1);
		this.draw(gl, textName);
		gl.glColor4f(1, 1, 1, 1);
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeigth() {
		return heigth;
	}

	public void setHeigth(float heigth) {
		this.heigth = heigth;
	}

	public int getTextName() {
		return textName;
	}

	public void setTextName(int textName) {
		this.textName = textName;
	}

}
