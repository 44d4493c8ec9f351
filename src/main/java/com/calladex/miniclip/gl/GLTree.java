/*
 * Draws tree, house and UFO sprites as single textured quads from 512-pixel atlases. It follows a
 * set-fields, init, draw sequence in which each method sets its sprite's own size and atlas
 * offset. The initial 153x176 size therefore only matters if init runs before any draw method. The
 * sprites are spread across three texture names, and each method chooses one of them.
 */
package com.calladex.miniclip.gl;

import javax.microedition.khronos.opengles.GL10;

public class GLTree extends GLBasic {

	private float sx;
	private float sy;
	private float x;
	private float y;
	/**
	 * Every draw method overwrites this; drawBigLeaves resets it to these same values.
	 */
	private float width = 153;
	private float heigth = 176;
	private int textName;
	private int deadTextName;
	private int ufoTextName;

	/**
	 * Builds the quad at (x, y) with size width by heigth and maps it to the same-sized region at
	 * (sx, sy) in a 512-pixel atlas. Rewinding both buffers lets draw read them from the start.
	 */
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

	public void drawSmallLeaves(GL10 gl, float x, float y) {
		width = 67;
		heigth = 68;
		this.x = x;
		this.y = y;
		sx = 200;
		sy = 0;
		this.init();
		this.draw(gl, textName);
	}

	/**
	 * The dead-tree region spans u from 50/512, about 0.098, to 320/512, which is 0.625, in the
	 * deadTextName atlas.
	 */
	public void drawDeadTree(GL10 gl, float x, float y) {
		width = 270;
		heigth = 146;
		this.x = x;
		this.y = y;
		sx = 50;
		sy = 0;
		this.init();
		this.draw(gl, deadTextName);
	}

	public void drawTrunk(GL10 gl, float x, float y) {
		width = 195;
		heigth = 125;
		this.x = x;
		this.y = y;
		sx = 266;
		sy = 0;
		this.init();
		this.draw(gl, textName);
	}

	public void drawBigLeaves(GL10 gl, float x, float y) {
		width = 153;
		heigth = 176;
		this.x = x;
		this.y = y;
		sx = 47;
		sy = 0;
		this.init();
		this.draw(gl, textName);
	}

	/**
	 * These palm sprites use deadTextName, while drawPalmTrunk2 and drawPalmLeaves2 use textName.
	 */
	public void drawPalmTrunk(GL10 gl, float x, float y) {
		width = 235;
		heigth = 55;
		this.x = x;
		this.y = y;
		sx = 50;
		sy = 350;
		this.init();
		this.draw(gl, deadTextName);
	}

	public void drawPalmLeaves(GL10 gl, float x, float y) {
		width = 150;
		heigth = 185;
		this.x = x;
		this.y = y;
		sx = 262;
		sy = 162;
		this.init();
		this.draw(gl, deadTextName);
	}

	public void drawHouse(GL10 gl, float x, float y) {
		width = 250;
		heigth = 227;
		this.x = x;
		this.y = y;
		sx = 50;
		sy = 177;
		this.init();
		this.draw(gl, textName);
	}

	public void drawPalmTrunk2(GL10 gl, float x, float y) {
		width = 165;
		heigth = 20;
		this.x = x;
		this.y = y;
		sx = 200;
		sy = 134;
		this.init();
		this.draw(gl, textName);
	}

	public void drawPalmLeaves2(GL10 gl, float x, float y) {
		width = 133;
		heigth = 162;
		this.x = x;
		this.y = y;
		sx = 314;
		sy = 345;
		this.init();
		this.draw(gl, textName);
	}

	/**
	 * drawUfo is the only method that uses ufoTextName.
	 */
	public void drawUfo(GL10 gl, float x, float y) {
		width = 195;
		heigth = 121;
		this.x = x;
		this.y = y;
		sx = 44;
		sy = 0;
		this.init();
		this.draw(gl, ufoTextName);
	}

	public int getTextName() {
		return textName;
	}

	public void setTextName(int textName) {
		this.textName = textName;
	}

	public int getDeadTextName() {
		return deadTextName;
	}

	public void setDeadTextName(int deadTextName) {
		this.deadTextName = deadTextName;
	}

	public int getUfoTextName() {
		return ufoTextName;
	}

	public void setUfoTextName(int ufoTextName) {
		this.ufoTextName = ufoTextName;
	}

}
