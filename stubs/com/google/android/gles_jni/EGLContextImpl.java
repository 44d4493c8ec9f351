/*
 * Renderer stand-in, on the test class path only: the device's EGLContextImpl makes a GLImpl,
 * whose class loads native code. This context's GL10 hands out fresh names from glGenTextures and
 * writes every call into EGLContext.LOG, where tests and the start read what was drawn: each
 * glDrawArrays with the bound texture and the vertex and texture coordinates it reads.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {

	private static final AtomicInteger textureNames = new AtomicInteger();

	private final GL gl;
	private Buffer vertices;
	private Buffer texCoords;
	private int vertexSize;
	private int texCoordSize;
	private int texture;

	public EGLContextImpl(long context) {
		gl = (GL) Proxy.newProxyInstance(EGLContextImpl.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> call(method, args));
	}

	@Override
	public GL getGL() {
		return gl;
	}

	private Object call(Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
			if (args[1] instanceof int[]) {
				for (int i = 0; i < (Integer) args[0]; i++) {
					((int[]) args[1])[(Integer) args[2] + i] = textureNames.incrementAndGet();
				}
			}
			break;
		case "glVertexPointer":
			vertexSize = (Integer) args[0];
			vertices = (Buffer) args[3];
			break;
		case "glTexCoordPointer":
			texCoordSize = (Integer) args[0];
			texCoords = (Buffer) args[3];
			break;
		case "glBindTexture":
			texture = (Integer) args[1];
			break;
		case "glDrawArrays":
			int first = (Integer) args[1];
			int count = (Integer) args[2];
			LOG.add("glDrawArrays texture=" + texture + " vertices="
					+ floats(vertices, first * vertexSize, count * vertexSize) + " texCoords="
					+ floats(texCoords, first * texCoordSize, count * texCoordSize));
			return null;
		}
		LOG.add(method.getName() + (args == null ? "[]" : Arrays.deepToString(args)));
		Class<?> type = method.getReturnType();
		return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
	}

	private static String floats(Buffer buffer, int from, int count) {
		ByteBuffer bytes = ((ByteBuffer) buffer).duplicate().order(ByteOrder.nativeOrder());
		float[] values = new float[count];
		for (int i = 0; i < count; i++) {
			values[i] = bytes.getFloat((from + i) * 4);
		}
		return Arrays.toString(values);
	}
}
