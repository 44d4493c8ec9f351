/*
 * Base for sprites drawn as textured quads in OpenGL ES 1.0. Two static direct buffers of 32 bytes
 * each are shared by every instance. Each instance's FloatBuffers are views onto them, so GL reads
 * whatever sprite filled them last. loadTexture uploads a bitmap as a new texture and points the
 * GL vertex and texture-coordinate arrays at those shared buffers. After that, a subclass fills
 * its arrays, copies them into the buffers and calls draw with a texture name.
 */
package com.calladex.miniclip.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.calladex.miniclip.thread.LevelStartThread;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class GLBasic {

	/**
	 * 32 bytes hold one quad: 4 corners times 2 floats times 4 bytes.
	 */
	private static final ByteBuffer verticesByteBuffer = ByteBuffer
			.allocateDirect(32);
	private static final ByteBuffer textureByteBuffer = ByteBuffer
			.allocateDirect(32);

	/**
	 * Holds the name from the most recent texture upload; each load overwrites it.
	 */
	public static int TEXTURE_NAME = 0;

	/**
	 * Bitmaps looked up by name in the String overload of loadTexture.
	 */
	public static Map<String, Bitmap> textures = new HashMap<String, Bitmap>();

	private float[] vertices = new float[8];

	private float[] texCoords = new float[8];

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	
	// The starting and ending coords
	protected int startX;
	protected int startY;
	protected int endX;
	protected int endY;	

	
	public GLBasic() {
		// Native order is set before the float views are taken, because a view keeps the byte
		// order in force when it is created and GL reads raw bytes in the platform's order.
		verticesByteBuffer.order(ByteOrder.nativeOrder());
		this.vertexBuffer = verticesByteBuffer.asFloatBuffer();

		textureByteBuffer.order(ByteOrder.nativeOrder());
		this.textureBuffer = textureByteBuffer.asFloatBuffer();
	}
	
	public float[] getVertices() {
		return vertices;
	}

	public void setVertices(float[] vertices) {
		this.vertices = vertices;
	}

	public float[] getTexCoords() {
		return texCoords;
	}

	public void setTexCoords(float[] texCoords) {
		this.texCoords = texCoords;
	}

	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	public void setVertexBuffer(FloatBuffer vertexBuffer) {
		this.vertexBuffer = vertexBuffer;
	}

	public static Bitmap loadTexture(GL10 gl, Context context, int resource) {
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				resource, LevelStartThread.sBitmapOptions);
		
		GLBasic.load(gl, bmp);

		// Points GL at the shared byte buffers that the instance float views write into, so later
		// draws need no re-pointing.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, verticesByteBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureByteBuffer);
		return bmp;
	}
	
	public static Bitmap loadTexture(GL10 gl, Context context, String textureName) {
			Bitmap bmp = GLBasic.textures.get(textureName);
			
			load(gl, bmp);
			
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, verticesByteBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureByteBuffer);
			return bmp;		
	}

	public void draw(GL10 gl, int textureName) {		
		// Bind the given texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);

		// Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// clear resets position and limit, not the stored floats, so the next put starts again at
		// index 0.
		this.vertexBuffer.clear();
		this.textureBuffer.clear();
		verticesByteBuffer.clear();
		textureByteBuffer.clear();
	}

	public FloatBuffer getTextureBuffer() {
		return textureBuffer;
	}

	public void setTextureBuffer(FloatBuffer textureBuffer) {
		this.textureBuffer = textureBuffer;
	}
	
	public ByteBuffer getVerticesByteBuffer() {
		return verticesByteBuffer;
	}

	public ByteBuffer getTextureByteBuffer() {
		return textureByteBuffer;
	}

	private static void load(GL10 gl, Bitmap bmp) {
		// Generate and bind a new texture
		int[] tmp_tex = new int[1];
		// Generates one new texture name on each call.
		gl.glGenTextures(1, tmp_tex, 0);
		
		gl.glColor4f(1.f, 1.f, 1.f, 1.f);
		gl.glNormal3f(0.0f, 0.0f, 1.0f);

		GLBasic.TEXTURE_NAME = tmp_tex[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, GLBasic.TEXTURE_NAME);

		// Set filtering
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		// Linear filtering smooths scaled sprites; clamping, set next, keeps edge texels from
		// wrapping to the opposite side of the atlas.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		// Set wrapping mode
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		// Then draw bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
	}
	
}
