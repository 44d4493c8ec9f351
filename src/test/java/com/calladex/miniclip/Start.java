package com.calladex.miniclip;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.calladex.miniclip.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

/**
 * The start, as the device's host would run the game: the Launcher activity is built, MainView gets
 * its surface, the logo screen draws for about a second, and what was drawn is printed from the GL
 * log. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws InterruptedException {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		MainView view = (MainView) ((ViewGroup) launcher.findViewById(android.R.id.content))
				.getChildAt(0);
		SurfaceHolder holder = view.getHolder();
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, PixelFormat.RGBA_8888, (int) MainView.width,
				(int) MainView.height);
		// the first frame waits for the textures; then about a second of the logo screen
		while (!EGLContext.LOG.contains("eglSwapBuffers")) {
			Thread.sleep(10);
		}
		Thread.sleep(1000);

		List<String> log = new ArrayList<String>(EGLContext.LOG);
		int last = log.lastIndexOf("eglSwapBuffers");
		int before = log.subList(0, last).lastIndexOf("eglSwapBuffers");
		System.out.println("Screen " + (int) MainView.width + "x" + (int) MainView.height + ", "
				+ log.stream().filter("eglSwapBuffers"::equals).count()
				+ " frames in about a second; the last one drew:");
		log.subList(before + 1, last + 1).forEach(System.out::println);
		view.surfaceDestroyed(holder);
	}
}
