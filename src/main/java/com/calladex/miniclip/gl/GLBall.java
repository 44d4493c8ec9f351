/*
 * Draws the ball as one textured quad cut from a 512-pixel texture atlas, reusing GLBasic's shared
 * buffers. drawBall fixes the 35x35 size and atlas spot and takes the screen position. init then
 * fills the vertex and texture arrays, and draw renders them with the texture set through
 * setTextName.
 */
package com.calladex.miniclip.gl;

import javax.microedition.khronos.opengles.GL10;

public class GLBall extends GLBasic {

	private float sx;
	private float sy;

	private float x;
	private float y;

	private float width;
	private float heigth;
	private int textName;

	public void init() {
		// Corners go top-left, bottom-left, top-right, bottom-right, the order a four-vertex
		// triangle strip needs to form one quad.
		this.getVertices()[0] = this.x;
		this.getVertices()[1] = this.y + heigth;

		this.getVertices()[2] = this.x;
		this.getVertices()[3] = this.y;

		this.getVertices()[4] = this.x + width;
		this.getVertices()[5] = this.y + heigth;

		this.getVertices()[6] = this.x + width;
		this.getVertices()[7] = this.y;

		// Atlas pixel coordinates are divided by 512 to give 0..1 texture coordinates; for the
		// ball, sx 370 gives about 0.723, and sy plus height, 450, gives about 0.879.
		this.getTexCoords()[0] = sx / 512.0f;
		this.getTexCoords()[1] = (sy + heigth) / 512.0f;

		this.getTexCoords()[2] = sx / 512.0f;
		this.getTexCoords()[3] = sy / 512.0f;

		this.getTexCoords()[4] = (sx + width) / 512.0f;
		this.getTexCoords()[5] = (sy + heigth) / 512.0f;

		this.getTexCoords()[6] = (sx + width) / 512.0f;
		this.getTexCoords()[7] = sy / 512.0f;

		// Each buffer is rewound to 0 after filling so GL reads from its first float.
		this.getVertexBuffer().put(getVertices());
		this.getVertexBuffer().position(0);
		this.getTextureBuffer().put(getTexCoords());
		this.getTextureBuffer().position(0);
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void drawBall(GL10 gl, float x, float y) {
		this.width = 35.0f;
		this.heigth = 35.0f;

		this.sx = 370.0f;
		this.sy = 415.0f;

		this.x = x;
		this.y = y;
		init();
		draw(gl, this.textName);
	}

	public int getTextName() {
		return textName;
	}

	public void setTextName(int textName) {
		this.textName = textName;
	}
}
