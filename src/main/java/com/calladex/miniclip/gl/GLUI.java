package com.calladex.miniclip.gl;

import com.calladex.miniclip.view.MainView;

import javax.microedition.khronos.opengles.GL10;

/**
 * Logo, about panel and buttons from the ui atlas, in the same single-sprite quad scheme as
 * GLTree. The atlas keeps 420..511, 0..90 for GLNumbers' final score digits. The about panel's link
 * bars and the buttons lie on the areas that MainView tests for touches.
 */
public class GLUI extends GLBasic {

	private float sx;
	private float sy;
	private float x;
	private float y;
	private float width;
	private float heigth;
	private int textName;

	public void init() {
		this.getVertices()[0] = this.x;
		this.getVertices()[1] = this.y + this.heigth;
		this.getVertices()[2] = this.x;
		this.getVertices()[3] = this.y;
		this.getVertices()[4] = this.x + this.width;
		this.getVertices()[5] = this.y + this.heigth;
		this.getVertices()[6] = this.x + this.width;
		this.getVertices()[7] = this.y;

		this.getTexCoords()[0] = this.sx / 512;
		this.getTexCoords()[1] = (this.sy + this.heigth) / 512;
		this.getTexCoords()[2] = this.sx / 512;
		this.getTexCoords()[3] = this.sy / 512;
		this.getTexCoords()[4] = (this.sx + this.width) / 512;
		this.getTexCoords()[5] = (this.sy + this.heigth) / 512;
		this.getTexCoords()[6] = (this.sx + this.width) / 512;
		this.getTexCoords()[7] = this.sy / 512;
		this.getVertexBuffer().put(this.getVertices());
		this.getVertexBuffer().position(0);
		this.getTextureBuffer().put(this.getTexCoords());
		this.getTextureBuffer().position(0);
	}

	/**
	 * Sets every field that init reads, then draws, so a call does not depend on the one before.
	 */
	private void drawSprite(GL10 gl, float x, float y, float width, float heigth, float sx,
			float sy) {
		this.width = width;
		this.heigth = heigth;
		this.x = x;
		this.y = y;
		this.sx = sx;
		this.sy = sy;
		this.init();
		this.draw(gl, textName);
	}

	public void drawLogo(GL10 gl) {
		drawSprite(gl, 90, (MainView.height - 260) / 2, 140, 260, 0, 0);
	}

	/**
	 * The panel, then the developer site bar (x 113..135, y 50..445) and the publisher site bar
	 * (x 80..113, y 245..405).
	 */
	public void drawAbout(GL10 gl) {
		drawSprite(gl, 60, 30, 140, 420, 140, 0);
		drawSprite(gl, 113, 50, 22, 395, 280, 0);
		drawSprite(gl, 80, 245, 33, 160, 302, 0);
	}

	// x 290..320, y 220..260
	public void drawClearButton(GL10 gl) {
		drawSprite(gl, 290, 220, 30, 40, 340, 350);
	}

	// A pressed button samples its second frame, below the first in the atlas.
	public void drawRetryButton(GL10 gl, float x, float y, boolean pressed) {
		drawSprite(gl, x, y, 130, 122, 0, pressed ? 390 : 265);
	}

	public void drawTryAgainButton(GL10 gl, float x, float y, boolean pressed) {
		drawSprite(gl, x, y, 127, 122, 340, pressed ? 225 : 100);
	}

	public int getTextName() {
		return textName;
	}

	public void setTextName(int textName) {
		this.textName = textName;
	}

}
