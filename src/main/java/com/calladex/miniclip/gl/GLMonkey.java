/*
 * Draws the monkey as separate body parts, each a textured quad cut from a 512-pixel atlas,
 * reusing GLBasic's shared buffers. Each draw method sets the part's size, its atlas position and
 * its screen position. init then fills the vertex and texture arrays, and draw renders them with
 * the texture set through setTextName. Because all parts share one buffer pair, each part is drawn
 * in full before the next is set up.
 */
package com.calladex.miniclip.gl;

import javax.microedition.khronos.opengles.GL10;

public class GLMonkey extends GLBasic {

	private float sx;
	private float sy;

	private float x;
	private float y;

	private float width;
	private float heigth;
	private int textName;

	public void init() {		
		// Quad corner order is top-left, bottom-left, top-right, bottom-right, as a four-vertex
		// triangle strip needs.
		this.getVertices()[0] = this.x;
		this.getVertices()[1] = this.y + heigth;
		
		this.getVertices()[2] = this.x;
		this.getVertices()[3] = this.y;
		
		this.getVertices()[4] = this.x + width;
		this.getVertices()[5] = this.y + heigth;
		
		this.getVertices()[6] = this.x + width;
		this.getVertices()[7] = this.y;		
		
		// Atlas pixels are divided by 512; the body, at sx 368 with width 37, spans 368/512, about
		// 0.719, to 405/512, about 0.791.
		this.getTexCoords()[0] = sx / 512.0f;
		this.getTexCoords()[1] = (sy + heigth) / 512.0f;
		
		this.getTexCoords()[2] = sx / 512.0f;
		this.getTexCoords()[3] = sy / 512.0f;
		
		this.getTexCoords()[4] = (sx + width) / 512.0f;
		this.getTexCoords()[5] = (sy + heigth) / 512.0f;
						
		this.getTexCoords()[6] = (sx + width) / 512.0f;
		this.getTexCoords()[7] = sy / 512.0f;		
						
		
		this.getVertexBuffer().put(getVertices());
		this.getVertexBuffer().position(0);
		this.getTextureBuffer().put(getTexCoords());
		this.getTextureBuffer().position(0);
		
	}

	public void drawHead1(GL10 gl, int x, int y, float deltaY) {
		this.width = 23.0f;
		this.heigth = 25.0f;
		
		// The int screen position is widened to float for the vertex array.
		this.x = x;
		this.y = y;
		
		this.sx = 432.0f;
		// deltaY moves the source rectangle down the atlas to pick another head image; deltaY 25
		// reads rows 167 to 192.
		this.sy = 142.0f + deltaY;
				
		init();
		draw(gl, this.textName);
		
	}
	
	public void drawRightLeg(GL10 gl, int x, int y) {
		this.width = 52.0f;
		this.heigth = 13.0f;
		
		this.x = x;
		this.y = y;
		
		this.sx = 348.0f;
		this.sy = 356.0f;
		init();
		draw(gl, this.textName);
	}	
	
	public void drawLeftLeg(GL10 gl, int x, int y) {
		this.width = 52.0f;
		this.heigth = 17.0f;
		
		this.x = x;
		this.y = y;
		
		this.sx = 348.0f;
		this.sy = 375.0f;
		init();
		draw(gl, this.textName);
	}
	
	public void drawBody(GL10 gl, int x, int y) {
		this.width = 37.0f;
		this.heigth = 18.0f;		
		
		this.x = x;
		this.y = y;
		
		this.sx = 368.0f;
		this.sy = 395.0f;
		init();
		draw(gl, this.textName);
	}
	
	public void drawRightArm(GL10 gl, int x, int y) {
		this.width = 53.0f;
		this.heigth = 13.0f;		
		
		this.x = x;
		this.y = y;
		
		this.sx = 405.0f;
		this.sy = 354.0f;		
		init();
		draw(gl, this.textName);
	}
	
	public void drawLeftArm(GL10 gl, int x, int y) {
		this.width = 44.0f;
		this.heigth = 10.0f;		
		
		this.x = x;
		this.y = y;
		
		this.sx = 411.0f;
		this.sy = 370.0f;		
		init();
		draw(gl, this.textName);
	}	
	
	public void drawTail(GL10 gl, int x, int y) {
		this.width = 44.0f;
		this.heigth = 58.0f;			
		
		this.x = x;
		this.y = y;
		
		this.sx = 412.0f;
		this.sy = 387.0f;		
		init();
		draw(gl, this.textName);
	}	
	
	public void drawKickingLeg1(GL10 gl, int x, int y, float deltaY) {
		this.width = 57.0f;
		this.heigth = 18.0f;
		
		this.x = x;
		this.y = y;
		
		this.sx = 288.0f;
		// deltaY shifts the atlas rectangle to pick a different leg pose; drawKickingLeg2 uses the
		// same size and atlas position.
		this.sy = 407.0f + deltaY;
		init();
		draw(gl, this.textName);
		
	}	
	
	public void drawKickingLeg2(GL10 gl, int x, int y, float deltaY) {
		this.width = 57.0f;
		this.heigth = 18.0f;
		
		this.x = x;
		this.y = y;
		
		this.sx = 288.0f;
		this.sy = 407.0f + deltaY;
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
