/*
 * Draws tall ground strips, one textured quad each, cut from 512-pixel atlases. Each draw method
 * sets position, size and atlas offset in the fields, then calls the four-argument init, which
 * lets the quad size differ from the sampled region. It then draws with one of three texture
 * names. The setters and the no-argument init allow drawing a custom region, but any draw method
 * overwrites those fields.
 */
package com.calladex.miniclip.gl;

import javax.microedition.khronos.opengles.GL10;

public class GlGround extends GLBasic {

	private float width;
	private float heigth;
	private float x;
	private float y;
	private float sx;
	private float sy;
	private int textName;
	private int deadTextName;
	private int ufoTextName;

	/**
	 * Uses the fields for both the quad and the atlas region, so the sprite maps 1:1.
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
	
	/**
	 * The first two arguments size the screen quad and the last two size the atlas region at (sx,
	 * sy). Of the fields, it reads only x, y, sx and sy.
	 */
	public void init(float width, float heigth,float twidth, float theigth) {
		
		this.getVertices()[0] = this.x;
		this.getVertices()[1] = this.y + heigth;
		this.getVertices()[2] = this.x;
		this.getVertices()[3] = this.y;
		this.getVertices()[4] = this.x + width;
		this.getVertices()[5] = this.y + heigth;
		this.getVertices()[6] = this.x + width;
		this.getVertices()[7] = this.y;

		this.getTexCoords()[0] = this.sx / 512;
		// With theigth 479 and sy 0, v ends at 479/512, about 0.936.
		this.getTexCoords()[1] = (this.sy + theigth) / 512;
		this.getTexCoords()[2] = this.sx / 512;
		this.getTexCoords()[3] = this.sy / 512;
		this.getTexCoords()[4] = (this.sx + twidth) / 512;
		this.getTexCoords()[5] = (this.sy + theigth) / 512;
		this.getTexCoords()[6] = (this.sx + twidth) / 512;
		this.getTexCoords()[7] = this.sy / 512;
		this.getVertexBuffer().put(this.getVertices());
		// Rewinds so draw reads from the first vertex and the next put starts at index 0.
		this.getVertexBuffer().position(0);
		this.getTextureBuffer().put(this.getTexCoords());
		this.getTextureBuffer().position(0);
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

	public float getSx() {
		return sx;
	}

	public void setSx(float sx) {
		this.sx = sx;
	}

	public float getSy() {
		return sy;
	}

	public void setSy(float sy) {
		this.sy = sy;
	}

	// ground
	public void drawDeadGround(GL10 gl, int x, int y) {

		// x and y arrive as ints and are widened to float; the order of these assignments does not
		// matter as long as they come before init.
		this.x = x;
		this.y = y;
		width = 47;
		heigth = 479;
		sx = 0;
		sy = 0;
		// The quad is 480 units tall while only 479 atlas rows are sampled, so the strip is
		// stretched by one unit. For drawGround at y 0, it spans 0 to 480.
		this.init(width, heigth+1,width,heigth);
		this.draw(gl, deadTextName);
	}

	public void drawGround(GL10 gl, int x, int y) {

		width = 47;
		heigth = 479;
		sx = 0;
		sy = 0;
		this.x = x;
		this.y = y;
		this.init(width, heigth+1,width,heigth);
		this.draw(gl, textName);
	}

	/**
	 * The rocky strip is 213 wide, running from u 297/512 to 510/512 in the ufoTextName atlas.
	 */
	public void drawRockyGround(GL10 gl, int x, int y) {
		width = 213;
		heigth = 479;
		this.x = x;
		this.y = y;
		sx = 297;
		sy = 0;
		this.init(width, heigth+1,width,heigth);
		this.draw(gl, ufoTextName);
	}

	public void drawPalmGround(GL10 gl, int x, int y) {
		width = 48;
		heigth = 479;
		this.x = x;
		this.y = y;
		sx = 460;
		sy = 0;
		this.init(width, heigth+1,width,heigth);
		this.draw(gl, deadTextName);
	}

	public void drawVillageGround(GL10 gl, int x, int y) {
		width = 38;
		heigth = 479;
		this.x = x;
		this.y = y;
		sx = 463;
		sy = 0;
		this.init(width, heigth+1,width,heigth);
		this.draw(gl, textName);
	}

	public void drawPalmGround2(GL10 gl, int x, int y) {
		width = 44;
		heigth = 479;
		this.x = x;
		this.y = y;
		sx = 246;
		sy = 0;
		this.init(width, heigth+1,width,heigth);
		this.draw(gl, ufoTextName);
	}

	/**
	 * Shares the ufoTextName atlas with drawRockyGround and drawPalmGround2, at offset 0.
	 */
	public void drawUfoGround(GL10 gl, int x, int y) {
		width = 38;
		heigth = 479;
		this.x = x;
		this.y = y;
		sx = 0;
		sy = 0;
		this.init(width, heigth+1,width,heigth);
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
