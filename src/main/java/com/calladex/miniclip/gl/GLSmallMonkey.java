/*
 * Draws monkey sprites as single textured quads cut from 512-pixel texture atlases. Each draw
 * method writes the sprite's size, screen position and atlas offset into the shared fields. It
 * then calls init to turn them into vertex and texture coordinates in the buffers inherited from
 * GLBasic, and draws with one of two texture names. drawRandomSmallMonkey looks up a fixed spot
 * from a per-village table and delegates to the open-eyes draw methods. The fields are overwritten
 * on every call, so getY and getWidth report the last sprite drawn.
 */
package com.calladex.miniclip.gl;

import javax.microedition.khronos.opengles.GL10;

public class GLSmallMonkey extends GLBasic {
	private float x;
	private float y;
	/**
	 * Pixel offset of the sprite inside the atlas; init divides it by 512 to get texture
	 * coordinates.
	 */
	private float sx;
	private float sy;
	/**
	 * The same pixel size is used for the on-screen quad and for the atlas region, so the sprite
	 * is drawn 1:1.
	 */
	private float width;
	private float heigth;
	/**
	 * Texture for the two player-monkey methods; the small and hanging methods use
	 * smallMonkeytextName instead.
	 */
	private int textName;
	private int smallMonkeytextName;

	/**
	 * Writes the corners in the order (x, y+h), (x, y), (x+w, y+h), (x+w, y) and gives each one
	 * the matching atlas corner. It only reads the fields, so they must be set first.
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

		// Dividing by 512 maps atlas pixels into 0..1; for example sx 480 with width 32 gives u
		// from 0.9375 to 1.0.
		this.getTexCoords()[0] = this.sx / 512;
		this.getTexCoords()[1] = (this.sy + this.heigth) / 512;
		this.getTexCoords()[2] = this.sx / 512;
		this.getTexCoords()[3] = this.sy / 512;
		this.getTexCoords()[4] = (this.sx + this.width) / 512;
		this.getTexCoords()[5] = (this.sy + this.heigth) / 512;
		this.getTexCoords()[6] = (this.sx + this.width) / 512;
		this.getTexCoords()[7] = this.sy / 512;
		this.getVertexBuffer().put(this.getVertices());
		// Rewinds so the buffer is read from the first vertex; without it the position would sit
		// after the eight floats, and the next put would not start at index 0.
		this.getVertexBuffer().position(0);
		this.getTextureBuffer().put(this.getTexCoords());
		this.getTextureBuffer().position(0);
	}

	// monkey player
	public void drawMonkeyOpenEyes1(GL10 gl, int x, int y) {
		width = 32;
		heigth = 35;
		this.x = x;
		this.y = y;
		sx = 480;
		sy = 0;
		// init must come after the field assignments and before draw, or the previous sprite's
		// quad is drawn.
		this.init();
		this.draw(gl, textName);
	}

	public void drawMonkeyClosedEyes1(GL10 gl, int x, int y) {
		width = 32;
		heigth = 37;
		this.x = x;
		this.y = y;
		sx = 480;
		sy = 35;
		this.init();
		this.draw(gl, textName);
	}

	public void drawSmallMonkeyOpenEyes1(GL10 gl, int x, int y) {
		width = 21;
		heigth = 23;
		this.x = x;
		this.y = y;
		sx = 286;
		sy = 350;
		this.init();
		this.draw(gl, smallMonkeytextName);
	}

	public void drawSmallMonkeyClosedEyes1(GL10 gl, int x, int y) {
		width = 21;
		heigth = 23;
		this.x = x;
		this.y = y;
		sx = 286;
		sy = 378;
		this.init();
		this.draw(gl, smallMonkeytextName);
	}

	public void drawHangingMonkeyOpenEyes1(GL10 gl, int x, int y) {
		width = 30;
		heigth = 23;
		this.x = x;
		this.y = y;
		sx = 312;
		sy = 351;
		this.init();
		this.draw(gl, smallMonkeytextName);
	}

	public void drawHangingMonkeyClosedEyes1(GL10 gl, int x, int y) {
		width = 30;
		heigth = 23;
		this.x = x;
		this.y = y;
		sx = 314;
		sy = 378;
		this.init();
		this.draw(gl, smallMonkeytextName);
	}

	/**
	 * village picks a table of fixed spots, randomNumber picks the entry, and extraY shifts the
	 * chosen y. For example, village 1, randomNumber 3 and extraY 10 draw a small monkey at (80,
	 * 255).
	 */
	public void drawRandomSmallMonkey(GL10 gl, int village, int randomNumber,
			int extraY) {

		switch (village) {
		case 0:
			switch (randomNumber) {
			case 0:
				drawSmallMonkeyOpenEyes1(gl, 33, 0 + extraY);
				break;
			case 1:
				drawSmallMonkeyOpenEyes1(gl, 33, 200 + extraY);
				break;
			case 2:
				drawSmallMonkeyOpenEyes1(gl, 235, 0 + extraY);
				break;
			case 3:
				drawSmallMonkeyOpenEyes1(gl, 200, 200 + extraY);
				break;
			case 4:
				drawSmallMonkeyOpenEyes1(gl, 50, 90 + extraY);
				break;
			case 5:
				drawHangingMonkeyOpenEyes1(gl, 100, 100 + extraY);
				break;
			case 6:
				drawHangingMonkeyOpenEyes1(gl, 115, 190 + extraY);
				break;

			// Numbers outside the listed cases repeat the last case instead of drawing nothing.
			default:

				drawHangingMonkeyOpenEyes1(gl, 115, 190 + extraY);
			 break;
			}
			break;
		case 1:
			switch (randomNumber) {
			case 0:
				drawSmallMonkeyOpenEyes1(gl, 35, 0 + extraY);
				break;
			case 1:
				drawSmallMonkeyOpenEyes1(gl, 35, 100 + extraY);
				break;
			case 2:
				drawSmallMonkeyOpenEyes1(gl, 35, 200 + extraY);
				break;
			case 3:
				drawSmallMonkeyOpenEyes1(gl, 80, 245 + extraY);
				break;
			case 4:
				drawSmallMonkeyOpenEyes1(gl, 35, 310 + extraY);
				break;
			case 5:
				drawSmallMonkeyOpenEyes1(gl, 147, 310 + extraY);
				break;
			case 6:
				drawSmallMonkeyOpenEyes1(gl, 250, 265 + extraY);
				break;
			case 7:
				drawHangingMonkeyOpenEyes1(gl, 185, 245 + extraY);
				break;
			case 8:
				drawHangingMonkeyOpenEyes1(gl, 135, 345 + extraY);
				break;

			default:

				drawHangingMonkeyOpenEyes1(gl, 135, 345 + extraY);
			 break;
			}
			break;
		case 2:

			switch (randomNumber) {
			case 0:
				drawSmallMonkeyOpenEyes1(gl, 57, 40 + extraY);
				break;
			case 1:
				drawSmallMonkeyOpenEyes1(gl, 50, 90 + extraY);
				break;
			case 2:
				drawHangingMonkeyOpenEyes1(gl, 70, 158 + extraY);
				break;
			case 3:
				drawSmallMonkeyOpenEyes1(gl, 200, 220 + extraY);
				break;

			case 4:

				drawHangingMonkeyOpenEyes1(gl, 65, 335 + extraY);
				break;
			case 5:
				drawSmallMonkeyOpenEyes1(gl, 50, 380 + extraY);
				break;
			case 6:
				drawSmallMonkeyOpenEyes1(gl, 57, 450 + extraY);
				break;

			default:

				drawSmallMonkeyOpenEyes1(gl, 57, 450 + extraY);
			 break;
			}
			break;

		case 3:
			switch (randomNumber) {
			case 0:
				drawSmallMonkeyOpenEyes1(gl, 35, 0 + extraY);
				break;
			case 1:
				drawSmallMonkeyOpenEyes1(gl, 35, 100 + extraY);
				break;
			case 2:
				drawSmallMonkeyOpenEyes1(gl, 55, 135 + extraY);
				break;
			case 3:
				drawHangingMonkeyOpenEyes1(gl, 220, 270 + extraY);
				break;

			case 4:

				drawSmallMonkeyOpenEyes1(gl, 270, 235 + extraY);
				break;
			case 5:
				drawHangingMonkeyOpenEyes1(gl, 170, 225 + extraY);
				break;
			case 6:
				drawSmallMonkeyOpenEyes1(gl, 285, 135 + extraY);
				break;

			default:

				drawHangingMonkeyOpenEyes1(gl, 220, 270 + extraY);
			 break;
			}
			break;

		case 4:
			switch (randomNumber) {
			case 0:
				drawSmallMonkeyOpenEyes1(gl, 36, 0 + extraY);
				break;
			case 1:
				drawSmallMonkeyOpenEyes1(gl, 280, 50 + extraY);
				break;
			case 2:
				drawSmallMonkeyOpenEyes1(gl, 280, 150 + extraY);
				break;
			case 3:
				drawSmallMonkeyOpenEyes1(gl, 170, 50 + extraY);
				break;

			case 4:

				drawHangingMonkeyOpenEyes1(gl, 90, 50 + extraY);
				break;
			case 5:
				drawSmallMonkeyOpenEyes1(gl, 63, 115 + extraY);
				break;
			case 6:
				drawHangingMonkeyOpenEyes1(gl, 190, 0 + extraY);
				break;
			case 7:
				drawHangingMonkeyOpenEyes1(gl, 190, 200 + extraY);
				break;

			default:

				drawSmallMonkeyOpenEyes1(gl, 280, 150 + extraY);
			 break;
			}
			break;

		// Village 5 draws nothing, and so does any village outside 0 to 6, because the outer
		// switch has no default.
		case 5:

			break;

		case 6:
			switch (randomNumber) {
			case 0:
				drawSmallMonkeyOpenEyes1(gl, 185, 170 + extraY);
				break;
			case 1:
				drawSmallMonkeyOpenEyes1(gl, 185, 170 + extraY);
				break;
			case 2:
				drawSmallMonkeyOpenEyes1(gl, 190, 220 + extraY);
				break;
			case 3:
				drawSmallMonkeyOpenEyes1(gl, 190, 120 + extraY);
				break;

			case 4:
				drawHangingMonkeyOpenEyes1(gl, 135, 220 + extraY);
				break;
			case 5:
				drawHangingMonkeyOpenEyes1(gl, 140, 120 + extraY);
				break;

			case 6:
				drawSmallMonkeyOpenEyes1(gl, 36, 0 + extraY);
				break;
			case 7:
				drawSmallMonkeyOpenEyes1(gl, 36, 150 + extraY);
				break;
			case 8:
				drawSmallMonkeyOpenEyes1(gl, 36, 250 + extraY);
				break;

			default:

				drawSmallMonkeyOpenEyes1(gl, 185, 170 + extraY);
			 break;
			}
			break;
		}
	}
 
	/**
	 * Returns the y of the most recent draw call rather than a stored monkey position.
	 */
	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public int getTextName() {
		return textName;
	}

	public void setTextName(int textName) {
		this.textName = textName;
	}

	public int getSmallMonkeytextName() {
		return smallMonkeytextName;
	}

	public void setSmallMonkeytextName(int smallMonkeytextName) {
		this.smallMonkeytextName = smallMonkeytextName;
	}

}
