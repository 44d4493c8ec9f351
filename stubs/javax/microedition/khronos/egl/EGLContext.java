/*
 * Renderer stand-in, on the test class path only: Robolectric has no EGL, and the device's
 * EGLContext loads native code when it is initialised. This one hands out an EGL10 whose calls
 * succeed (display, config, context, window surface, swaps), and keeps LOG, where every EGL call
 * and every call of EGLContextImpl's GL10 is written in order. Tests and the start read LOG here:
 * Robolectric loads javax classes from the test class path, and com.google.android ones from
 * Android's own jar.
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
			EGLContext.class.getClassLoader(), new Class<?>[] { EGL10.class },
			(proxy, method, args) -> {
				LOG.add(method.getName());
				switch (method.getName()) {
				case "eglGetDisplay":
					return new EGLDisplay() {
					};
				case "eglChooseConfig":
					((EGLConfig[]) args[2])[0] = new EGLConfig() {
					};
					((int[]) args[4])[0] = 1;
					return true;
				case "eglCreateContext":
					return new EGLContextImpl(1);
				case "eglCreateWindowSurface":
					return new EGLSurface() {
					};
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				default:
					return method.getReturnType() == boolean.class ? true : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
