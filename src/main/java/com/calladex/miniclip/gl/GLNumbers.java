/*
 * Draws numbers of up to four decimal digits with OpenGL ES 1.x, one textured quad per digit, each
 * cut from a texture atlas. There are three styles: yellow and green digits come from one texture,
 * and larger final-score digits come from another. Each public number method splits the value into
 * units, tens, hundreds and thousands. For each place it calls the matching per-digit method,
 * which stores the glyph's screen corner, size and atlas origin in shared fields, calls init to
 * load the vertex and texture-coordinate buffers, and passes a texture id to the inherited draw.
 * Digits are laid out along the y axis, with the units digit at the largest offset.
 */
package com.calladex.miniclip.gl;

import javax.microedition.khronos.opengles.GL10;

public class GLNumbers extends GLBasic {
	
	// Texture for the yellow and green digits
	private int textName; 
	
	// Texture for the final score digits
	private int finalScoreTextName;
	
	/**
	 * Scratch state for the glyph being drawn. x and y are its screen corner, sx and sy its corner
	 * in the atlas, and width and heigth its size. The same width and heigth are used on screen
	 * and in the atlas, so the on-screen quad has the same extent as the atlas region.
	 */
	private float x; 
	private float y; 
	private float sx; 
	private float sy;
	private float width;
	private float heigth;
	
	/**
	 * Place digits of the last number drawn, kept as one set per style; each number method
	 * overwrites only its own four before drawing.
	 */
	private int first;
	private int dec;
	private int hun;
	private int thous;
	private int firstGreen;
	private int decGreen;
	private int hunGreen;
	private int thousGreen;
	private int firstFinal;
	private int decFinal;
	private int hunFinal;
	private int thousFinal;

	/**
	 * Fills the inherited vertex and texture-coordinate arrays from the scratch fields, then
	 * copies them into their buffers. Vertex i and texture coordinate i name the same corner, so
	 * reordering one list without the other scrambles the glyph.
	 */
	private void init() {
		getVertices()[0]=x; getVertices()[1]=y+heigth;   //0
		getVertices()[2]=x; getVertices()[3]=y; //1
		getVertices()[4]=x+width; getVertices()[5]=y+heigth;   //2
		getVertices()[6]=x+width; getVertices()[7]=y;   //3
		
		// Atlas pixel positions are divided by 512 to get 0..1 texture coordinates, which fits an
		// atlas 512 pixels on each side. For the yellow zero, sx 300 gives 300/512 ≈ 0.586 and
		// sx+width 318 gives ≈ 0.621.
		getTexCoords()[0]=(sx/512);	getTexCoords()[1]=((sy+heigth)/512);	// 0
		getTexCoords()[2]=(sx/512);	getTexCoords()[3]=((sy)/512);	// 1
		getTexCoords()[4]=((sx+width)/512);	getTexCoords()[5]=((sy+heigth)/512);		// 2
		getTexCoords()[6]=((sx+width)/512);	getTexCoords()[7]=((sy)/512); // 3
		
		// put writes from the buffer's current position, and the rewind after it resets that to 0,
		// so each call overwrites the same eight floats. Without the rewind, a reader would start
		// at the end of the data and the next put would write after it.
		getVertexBuffer().put(getVertices());        // Copy data into buffer                                      
        getVertexBuffer().position(0);               // Rewind
        getTextureBuffer().put(getTexCoords());    // Copy data into buffer                                      
        getTextureBuffer().position(0);  
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Each yellow digit method sets its atlas region and screen corner, then loads and draws the
	 * glyph with the yellow/green texture. Heights differ per digit, for example 12 for zero and 6
	 * for one.
	 */
	private void drawYelloZero(GL10 gl, float x, float y) {
		heigth = 12;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 300;
		sy = 481;
		// init reads all six scratch fields, so it must run after they are set; draw then uses the
		// buffers init has just filled.
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloOne(GL10 gl, float x, float y) {
		heigth = 6;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 279;
		sy = 484;
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloTwo(GL10 gl, float x, float y) {
		heigth = 11;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 300;
		sy = 496;
		
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloThree(GL10 gl, float x, float y) {
		heigth = 11;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 280;
		sy = 496;
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloFour(GL10 gl, float x, float y) {
		heigth = 12;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 259;
		sy = 481;
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloFive(GL10 gl, float x, float y) {
		heigth = 11;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 259;
		sy = 495;
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloSix(GL10 gl, float x, float y) {
		// Six alone uses a 22 by 14 region, larger than the other yellow glyphs, which are 18
		// wide. Its heigth of 14 fills the whole 14-unit step between places.
		heigth = 14;
		width = 22;
		this.x = x;
		this.y = y;
		sx = 237;
		sy = 482;
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloSeven(GL10 gl, float x, float y) {
		heigth = 11;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 237;
		sy = 496;
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloEight(GL10 gl, float x, float y) {
		heigth = 11;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 216;
		sy = 482;
		init();
		draw(gl, this.textName);
	}
	
	private void drawYelloNine(GL10 gl, float x, float y) {
		heigth = 11;
		width = 18;
		this.x = x;
		this.y = y;
		sx = 217;
		sy = 496;
		init();
		draw(gl, this.textName);
	}

	/**
	 * Draws the last four digits of number, with the units at y+56 and each higher place 14 lower.
	 * Places are recovered by remainder and integer division. For 4725 this gives first 5, dec
	 * (25-5)/10 = 2, hun (725-5-2)/100 = 7 and thous (4725-5-2-7)/1000 = 4; the division drops the
	 * leftover low digits.
	 */
	public void drawYelloNumber(GL10 gl, float x, float y, int number) {

		// Shift 1 digit
		first = number%10;
		// Shift 2 digit
		dec = ((number%100) - first)/10;
		// Shift 3 digit
		hun = ((number%1000) - first - dec)/100;
		// Shift 4 digit
		thous = ((number%10000) - first - dec - hun)/1000;
		
		
		// The units digit is drawn whenever it is 0 to 9, so 0 shows a single zero. A negative
		// number gives negative remainders that match no case, so its units digit is drawn only
		// when it is 0.
		switch (first) {
	        case 0: drawYelloZero(gl, x, y+56); break;
	        case 1: drawYelloOne(gl, x, y+56); break;
	        case 2: drawYelloTwo(gl, x, y+56); break;
	        case 3: drawYelloThree(gl, x, y+56); break;
	        case 4: drawYelloFour(gl, x, y+56); break;
	        case 5: drawYelloFive(gl, x, y+56); break;
	        case 6: drawYelloSix(gl, x, y+56); break;
	        case 7: drawYelloSeven(gl, x, y+56); break;
	        case 8: drawYelloEight(gl, x, y+56); break;
	        case 9: drawYelloNine(gl, x, y+56); break;
		}
		// Higher places are drawn only when the number reaches them, which suppresses leading
		// zeros. For example, 7 draws one glyph, while 105 draws 5, 0 and 1, keeping the inner
		// zero.
		if (number > 9) {
			switch (dec) {
	        case 0: drawYelloZero(gl, x, y+42); break;
	        case 1: drawYelloOne(gl, x, y+42); break;
	        case 2: drawYelloTwo(gl, x, y+42); break;
	        case 3: drawYelloThree(gl, x, y+42); break;
	        case 4: drawYelloFour(gl, x, y+42); break;
	        case 5: drawYelloFive(gl, x, y+42); break;
	        case 6: drawYelloSix(gl, x, y+42); break;
	        case 7: drawYelloSeven(gl, x, y+42); break;
	        case 8: drawYelloEight(gl, x, y+42); break;
	        case 9: drawYelloNine(gl, x, y+42); break;
			}
		}
		if (number > 99) {
			switch (hun) {
	        case 0: drawYelloZero(gl, x, y+28); break;
	        case 1: drawYelloOne(gl, x, y+28); break;
	        case 2: drawYelloTwo(gl, x, y+28); break;
	        case 3: drawYelloThree(gl, x, y+28); break;
	        case 4: drawYelloFour(gl, x, y+28); break;
	        case 5: drawYelloFive(gl, x, y+28); break;
	        case 6: drawYelloSix(gl, x, y+28); break;
	        case 7: drawYelloSeven(gl, x, y+28); break;
	        case 8: drawYelloEight(gl, x, y+28); break;
	        case 9: drawYelloNine(gl, x, y+28); break;
			}
		}
		// This check also passes for numbers of 10000 or more, and thous still holds only the
		// thousands digit, so 12345 draws 2345.
		if (number > 999) {
			switch (thous) {
	        case 0: drawYelloZero(gl, x, y+14); break;
	        case 1: drawYelloOne(gl, x, y+14); break;
	        case 2: drawYelloTwo(gl, x, y+14); break;
	        case 3: drawYelloThree(gl, x, y+14); break;
	        case 4: drawYelloFour(gl, x, y+14); break;
	        case 5: drawYelloFive(gl, x, y+14); break;
	        case 6: drawYelloSix(gl, x, y+14); break;
	        case 7: drawYelloSeven(gl, x, y+14); break;
	        case 8: drawYelloEight(gl, x, y+14); break;
	        case 9: drawYelloNine(gl, x, y+14); break;
			}
		}
		
		
	}
	
	
	
	
	
	
	
	
	/**
	 * Green digits use the same texture as the yellow ones. Every green glyph is 12 wide and 9
	 * high, except one, which is 5 high.
	 */
	public void drawGreenZero(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 393;
		sy = 2;
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenOne(GL10 gl, float x, float y) {
		width = 12;
		heigth = 5;
		this.x = x;
		this.y = y;
		sx = 392;
		sy = 15;
		
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenTwo(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 393;
		sy = 24;
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenThree(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 379;
		sy = 2;
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenFour(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 379;
		sy = 13;
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenFive(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 379;
		sy = 24;
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenSix(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 365;
		sy = 1;
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenSeven(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 365;
		sy = 14;
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenEight(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 365;
		sy = 24;
		init();
		draw(gl, this.textName);
	}
	
	public void drawGreenNine(GL10 gl, float x, float y) {
		width = 12;
		heigth = 9;
		this.x = x;
		this.y = y;
		sx = 351;
		sy = 2;
		init();
		draw(gl, this.textName);
	}

	/**
	 * Uses the same place split and leading-zero rule as drawYelloNumber, with its own place
	 * fields. The units digit sits at y+36 and places step by 9, equal to the glyph heigth, so
	 * neighbouring green digits touch: units spans y+36..y+45 and tens spans y+27..y+36.
	 */
	public void drawGreenNumber(GL10 gl, float x, float y, int number) {
		
		// Shift 1 digit
		firstGreen = number%10;
		// Shift 2 digit
		decGreen = ((number%100) - firstGreen)/10;
		// Shift 3 digit
		hunGreen = ((number%1000) - firstGreen - decGreen)/100;
		// Shift 4 digit
		thousGreen = ((number%10000) - firstGreen - decGreen - hunGreen)/1000;
		
		
		
		switch (firstGreen) {
	        case 0: drawGreenZero(gl, x, y+36); break;
	        case 1: drawGreenOne(gl, x, y+36); break;
	        case 2: drawGreenTwo(gl, x, y+36); break;
	        case 3: drawGreenThree(gl, x, y+36); break;
	        case 4: drawGreenFour(gl, x, y+36); break;
	        case 5: drawGreenFive(gl, x, y+36); break;
	        case 6: drawGreenSix(gl, x, y+36); break;
	        case 7: drawGreenSeven(gl, x, y+36); break;
	        case 8: drawGreenEight(gl, x, y+36); break;
	        case 9: drawGreenNine(gl, x, y+36); break;
		}
		if (number > 9) {
			switch (decGreen) {
	        case 0: drawGreenZero(gl, x, y+27); break;
	        case 1: drawGreenOne(gl, x, y+27); break;
	        case 2: drawGreenTwo(gl, x, y+27); break;
	        case 3: drawGreenThree(gl, x, y+27); break;
	        case 4: drawGreenFour(gl, x, y+27); break;
	        case 5: drawGreenFive(gl, x, y+27); break;
	        case 6: drawGreenSix(gl, x, y+27); break;
	        case 7: drawGreenSeven(gl, x, y+27); break;
	        case 8: drawGreenEight(gl, x, y+27); break;
	        case 9: drawGreenNine(gl, x, y+27); break;
			}
		}
		if (number > 99) {
			switch (hunGreen) {
	        case 0: drawGreenZero(gl, x, y+18); break;
	        case 1: drawGreenOne(gl, x, y+18); break;
	        case 2: drawGreenTwo(gl, x, y+18); break;
	        case 3: drawGreenThree(gl, x, y+18); break;
	        case 4: drawGreenFour(gl, x, y+18); break;
	        case 5: drawGreenFive(gl, x, y+18); break;
	        case 6: drawGreenSix(gl, x, y+18); break;
	        case 7: drawGreenSeven(gl, x, y+18); break;
	        case 8: drawGreenEight(gl, x, y+18); break;
	        case 9: drawGreenNine(gl, x, y+18); break;
			}
		}
		if (number > 999) {
			switch (thousGreen) {
	        case 0: drawGreenZero(gl, x, y+9); break;
	        case 1: drawGreenOne(gl, x, y+9); break;
	        case 2: drawGreenTwo(gl, x, y+9); break;
	        case 3: drawGreenThree(gl, x, y+9); break;
	        case 4: drawGreenFour(gl, x, y+9); break;
	        case 5: drawGreenFive(gl, x, y+9); break;
	        case 6: drawGreenSix(gl, x, y+9); break;
	        case 7: drawGreenSeven(gl, x, y+9); break;
	        case 8: drawGreenEight(gl, x, y+9); break;
	        case 9: drawGreenNine(gl, x, y+9); break;
			}
		}
		
		
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Final-score digits are read from the texture in finalScoreTextName. Each is 29 wide, with
	 * heights from 10 (one) to 21 (four).
	 */
	public void drawFinalScoreZero(GL10 gl, float x, float y) {
		width = 29;
		heigth = 20;
		this.x = x;
		this.y = y;
		sx = 482;
		sy = 1;
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreOne(GL10 gl, float x, float y) {
		width = 29;
		heigth = 10;
		this.x = x;
		this.y = y;
		sx = 482;
		sy = 28;
		
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreTwo(GL10 gl, float x, float y) {
		width = 29;
		heigth = 18;
		this.x = x;
		this.y = y;
		sx = 482;
		sy = 46;
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreThree(GL10 gl, float x, float y) {
		width = 29;
		heigth = 19;
		this.x = x;
		this.y = y;
		sx = 482;
		sy = 68;
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreFour(GL10 gl, float x, float y) {
		width = 29;
		heigth = 21;
		this.x = x;
		this.y = y;
		sx = 451;
		sy = 1;
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreFive(GL10 gl, float x, float y) {
		width = 29;
		heigth = 19;
		this.x = x;
		this.y = y;
		sx = 451;
		sy = 24;
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreSix(GL10 gl, float x, float y) {
		width = 29;
		heigth = 18;
		this.x = x;
		this.y = y;
		sx = 451;
		sy = 47;
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreSeven(GL10 gl, float x, float y) {
		width = 29;
		heigth = 18;
		this.x = x;
		this.y = y;
		sx = 420;
		sy = 2;
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreEight(GL10 gl, float x, float y) {
		width = 29;
		heigth = 18;
		this.x = x;
		this.y = y;
		sx = 420;
		sy = 24;
		init();
		draw(gl, this.finalScoreTextName);
	}
	
	public void drawFinalScoreNine(GL10 gl, float x, float y) {
		width = 29;
		heigth = 18;
		this.x = x;
		this.y = y;
		sx = 420;
		sy = 47;
		init();
		draw(gl, this.finalScoreTextName);
	}

	/**
	 * Uses the same split and leading-zero rule with its own place fields. Places step by 23, from
	 * the units at y+92 down to the thousands at y+23, which leaves a 2-unit gap beside the
	 * tallest glyph, four, whose heigth is 21.
	 */
	public void drawFinalScore(GL10 gl, float x, float y, int number) {
		
		// Shift 1 digit
		firstFinal = number%10;
		// Shift 2 digit
		decFinal = ((number%100) - firstFinal)/10;
		// Shift 3 digit
		hunFinal = ((number%1000) - firstFinal - decFinal)/100;
		// Shift 4 digit
		thousFinal = ((number%10000) - firstFinal - decFinal - hunFinal)/1000;
		
		
		
		// For a final score of 980, units 0 is drawn at y+92, tens 8 at y+69 and hundreds
		// (980-0-8)/100 = 9 at y+46. The thousands block is skipped because 980 is not above 999.
		switch (firstFinal) {
	        case 0: drawFinalScoreZero(gl, x, y+92); break;
	        case 1: drawFinalScoreOne(gl, x, y+92); break;
	        case 2: drawFinalScoreTwo(gl, x, y+92); break;
	        case 3: drawFinalScoreThree(gl, x, y+92); break;
	        case 4: drawFinalScoreFour(gl, x, y+92); break;
	        case 5: drawFinalScoreFive(gl, x, y+92); break;
	        case 6: drawFinalScoreSix(gl, x, y+92); break;
	        case 7: drawFinalScoreSeven(gl, x, y+92); break;
	        case 8: drawFinalScoreEight(gl, x, y+92); break;
	        case 9: drawFinalScoreNine(gl, x, y+92); break;
		}
		if (number > 9) {
			switch (decFinal) {
	        case 0: drawFinalScoreZero(gl, x, y+69); break;
	        case 1: drawFinalScoreOne(gl, x, y+69); break;
	        case 2: drawFinalScoreTwo(gl, x, y+69); break;
	        case 3: drawFinalScoreThree(gl, x, y+69); break;
	        case 4: drawFinalScoreFour(gl, x, y+69); break;
	        case 5: drawFinalScoreFive(gl, x, y+69); break;
	        case 6: drawFinalScoreSix(gl, x, y+69); break;
	        case 7: drawFinalScoreSeven(gl, x, y+69); break;
	        case 8: drawFinalScoreEight(gl, x, y+69); break;
	        case 9: drawFinalScoreNine(gl, x, y+69); break;
			}
		}
		if (number > 99) {
			switch (hunFinal) {
	        case 0: drawFinalScoreZero(gl, x, y+46); break;
	        case 1: drawFinalScoreOne(gl, x, y+46); break;
	        case 2: drawFinalScoreTwo(gl, x, y+46); break;
	        case 3: drawFinalScoreThree(gl, x, y+46); break;
	        case 4: drawFinalScoreFour(gl, x, y+46); break;
	        case 5: drawFinalScoreFive(gl, x, y+46); break;
	        case 6: drawFinalScoreSix(gl, x, y+46); break;
	        case 7: drawFinalScoreSeven(gl, x, y+46); break;
	        case 8: drawFinalScoreEight(gl, x, y+46); break;
	        case 9: drawFinalScoreNine(gl, x, y+46); break;
			}
		}
		if (number > 999) {
			switch (thousFinal) {
	        case 0: drawFinalScoreZero(gl, x, y+23); break;
	        case 1: drawFinalScoreOne(gl, x, y+23); break;
	        case 2: drawFinalScoreTwo(gl, x, y+23); break;
	        case 3: drawFinalScoreThree(gl, x, y+23); break;
	        case 4: drawFinalScoreFour(gl, x, y+23); break;
	        case 5: drawFinalScoreFive(gl, x, y+23); break;
	        case 6: drawFinalScoreSix(gl, x, y+23); break;
	        case 7: drawFinalScoreSeven(gl, x, y+23); break;
	        case 8: drawFinalScoreEight(gl, x, y+23); break;
	        case 9: drawFinalScoreNine(gl, x, y+23); break;
			}
		}
		
		
	}






	/**
	 * The same id serves every yellow and green glyph.
	 */
	public int getTextName() {
		return textName;
	}

	/**
	 * Call this before drawing any yellow or green number, since each of those glyph methods
	 * passes this value to draw; until then the field holds 0.
	 */
	public void setTextName(int textName) {
		this.textName = textName;
	}

	public int getFinalScoreTextName() {
		return finalScoreTextName;
	}

	/**
	 * Call this before drawFinalScore, since every final-score glyph passes this value to draw;
	 * until then the field holds 0.
	 */
	public void setFinalScoreTextName(int finalScoreTextName) {
		this.finalScoreTextName = finalScoreTextName;
	}
	
	
	
}
