/*
 * Drives the game through Robolectric as a player would, with the game's render thread drawing on
 * an EGL that records each call in EGLContext.LOG. Each test builds Launcher and gives MainView a
 * 320x470 surface. It then sends taps, menu items and keys. Results are checked by comparing
 * logged glDrawArrays entries with reference draws made by calling the same sprite methods on
 * another GL. waitFor polls shared state because the render thread runs on real time, while the
 * kick's Timeline follows Robolectric's clock. Private fields of the running LevelStartThread are
 * read by reflection.
 */
package com.calladex.miniclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.SoundPool;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calladex.miniclip.db.DBAdapter;
import com.calladex.miniclip.gl.GLNumbers;
import com.calladex.miniclip.thread.BallBounceThread;
import com.calladex.miniclip.thread.LevelStartThread;
import com.calladex.miniclip.thread.LevelStartThread.EventType;
import com.calladex.miniclip.view.MainView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Each feature from the start, as the host runs it: Launcher built, MainView given its surface,
 * taps as MotionEvents, the About item and the back key as the activity gets them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	// Atmosphere track and bounce sound of each village
	private static final int[] TRACKS = { R.raw.forest, R.raw.desert, R.raw.space, R.raw.jungle,
			R.raw.village, R.raw.jungle, R.raw.space };
	private static final int[] BOUNCES = { R.raw.bouncegrass, R.raw.bouncedesert,
			R.raw.bounceconcrete, R.raw.bouncegrass, R.raw.bounceconcrete, R.raw.bouncegrass,
			R.raw.bounceconcrete };

	private ActivityController<Launcher> controller;
	private Launcher launcher;
	private MainView view;

	@Before
	public void launch() {
		// Clears the cached DBAdapter so getInstance builds it anew for this test.
		ReflectionHelpers.setStaticField(DBAdapter.class, "instance", null);
		// Robolectric's MediaPlayer needs media info for any source it plays; each reports 1000
		// ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The log is static, so earlier tests' calls are dropped.
		EGLContext.LOG.clear();
		start();
	}

	private void start() {
		controller = Robolectric.buildActivity(Launcher.class).setup();
		launcher = controller.get();
		view = (MainView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		view.surfaceCreated(view.getHolder());
		// 320x470 is the size the expected coordinates below assume, such as the button y 174 and
		// the score y 167.
		view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 320, 470);
	}

	@After
	public void stop() {
		// Only a thread still running is stopped; stopAndLog has already ended the others.
		if (view.getStartThread() != null) {
			view.surfaceDestroyed(view.getHolder());
		}
	}

	@Test
	public void startDrawsTheLogoAndPlaysTheIntro() {
		waitFor(() -> played(R.raw.intro));
		waitFrames(2);
		// containsAll, so other draws in the same frames, such as the background, do not matter.
		assertTrue(stopAndLog().containsAll(reference(gl -> view.getUi().drawLogo(gl))));
	}

	@Test
	public void aTapOnTheLogoStartsALevel() {
		LevelStartThread logo = view.getStartThread();
		startLevel();
		// The level thread has dropped the starting tap, so begin is true again.
		assertTrue(this.<Boolean> field("begin"));
		assertNotSame(logo, thread());
		assertFalse(thread().isDrawLogo());
		assertTrue(played(R.raw.kickoff));
		waitFor(() -> view.getSoundManager().getMediaPlayer() != null);
		assertEquals(TRACKS[this.<Integer> field("village")],
				shadowOf(view.getSoundManager().getMediaPlayer()).getSourceResId());
		float x = view.getBall().getX();
		// A moving ball shows BOUNCE frames are being drawn.
		waitFor(() -> view.getBall().getX() != x);
		assertTrue(stopAndLog().containsAll(green(0)));
		// a touch once the surface is gone starts nothing
		assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				150, 100, 0)));
		assertNull(thread());
	}

	@Test
	public void theBallBounceThreadDrawsFrameAfterFrameOnOneSurface() throws InterruptedException {
		startLevel();
		// Taken before the surface goes away, then run alone on a fresh log.
		BallBounceThread bounce = field("ballBounce");
		view.surfaceDestroyed(view.getHolder());
		EGLContext.LOG.clear();
		bounce.start();
		waitFrames(3);
		ReflectionHelpers.setField(bounce, "done", true);
		bounce.join();
		// One surface serves all of its frames.
		assertEquals(1, Collections.frequency(EGLContext.LOG, "eglCreateWindowSurface"));
		assertTrue(draws(0).containsAll(reference(gl -> view.getBall().drawBall(gl, 30, 240))));
	}

	@Test
	public void aTapDuringTheBounceKicksAndTheBallFlies() {
		startLevel();
		kick();
		assertEquals(EventType.STARTED, thread().getEventType());
		assertTrue(played(R.raw.kick));
		// the leg's middle frame halfway through the kick
		ShadowSystemClock.advanceBy(Duration.ofMillis(150));
		// At 150 of 300 ms the Timeline is at frame 1, so legDeltaY is 18.
		waitFor(() -> this.<Float> field("legDeltaY") == 18);
		ShadowSystemClock.advanceBy(Duration.ofMillis(250));
		// After 400 ms the kick is over and fly raises the score.
		waitFor(() -> this.<Integer> field("score") > 0);
		waitFor(() -> played(BOUNCES[this.<Integer> field("village")]));
	}

	@Test
	public void theBallStopsAndANewBestIsSavedAndShownAfterANewLaunch() {
		playToTheScore(400);
		int score = field("score");
		assertTrue(score > 0);
		assertEquals(score, DBAdapter.getInstance(launcher).getBestSore());
		List<String> log = stopAndLog();
		// 470 / 2 - 68 is drawLevel's final score y on this surface.
		assertTrue(log.containsAll(reference(gl -> view.getNumbers().drawFinalScore(gl, 230,
				470 / 2 - 68, score))));

		EGLContext.LOG.clear();
		// A fresh Launcher and thread read the stored best back.
		start();
		startLevel();
		assertTrue(stopAndLog().containsAll(green(score)));
	}

	@Test
	public void tryAgainStartsANewLevel() {
		playToTheScore(400);
		// MainView ignores TRY AGAIN, like RETRY, for 2000 ms after the kick, on the real clock
		long kicked = ReflectionHelpers.getField(view, "firstClickTime");
		waitFor(() -> System.currentTimeMillis() - kicked >= 2000);
		LevelStartThread finished = thread();
		// Lies on the TRY AGAIN button drawn at x 60..187, y 174..296.
		tap(120, 235);
		assertSame(EventType.FINISHED, finished.getEventType());
		assertBouncing();
	}

	@Test
	public void retryIsIgnoredAndPressedForTwoSecondsAfterTheKickThenStartsANewLevel() {
		startLevel();
		kick();
		LevelStartThread level = thread();
		// Lies on the retry button drawn at x 90..220, y 174..296.
		tap(150, 235);
		assertSame(level, thread());
		assertFalse(level.isDone());
		assertTrue(this.<Boolean> field("retryClicked"));
		waitFrames(2);

		// The 2000 ms run on the real clock, which waitFor waits out.
		waitFor(() -> !this.<Boolean> field("retryClicked"));
		assertEquals(EventType.STARTED, level.getEventType());
		tap(150, 235);
		assertNotSame(level, thread());
		assertBouncing();
		// 174 is buttonY on this surface; true picks the pressed frame.
		assertTrue(stopAndLog().containsAll(reference(gl -> view.getUi().drawRetryButton(gl, 90,
				174, true))));
	}

	@Test
	public void clearEmptiesTheHighScore() {
		DBAdapter.getInstance(launcher).saveBest(42);
		startLevel();
		waitFrames(2);
		// Draws logged before the clear tap: the green 42 must be among them and 0 after.
		int cleared = draws(0).size();
		// Lies on the clear button, x 290..320, y 220..260.
		tap(300, 240);
		assertEquals(0, DBAdapter.getInstance(launcher).getBestSore());
		waitFrames(2);
		List<String> log = stopAndLog();
		assertTrue(log.subList(0, cleared).containsAll(green(42)));
		assertTrue(log.subList(cleared, log.size()).containsAll(green(0)));
	}

	@Test
	public void aboutShowsOverTheLogoAndOverALevelAndHidesItsMenuItem() {
		assertTrue(aboutVisible());
		// Item 0 is the About item.
		shadowOf(launcher).clickMenuItem(0);
		assertTrue(thread().isDrawLogo() && thread().isDrawAbout());
		assertFalse(aboutVisible());

		tapBack();
		startLevel();
		LevelStartThread level = thread();
		shadowOf(launcher).clickMenuItem(0);
		assertSame(level, thread());
		assertTrue(level.isDrawAbout());
		assertFalse(aboutVisible());
		waitFrames(2);
		assertTrue(stopAndLog().containsAll(reference(gl -> view.getUi().drawAbout(gl))));
	}

	@Test
	public void theAboutLinksOpenTheSitesAndThePauseKeepsTheApp() {
		shadowOf(launcher).clickMenuItem(0);
		// On the developer bar (x 113..135, y 50..445); (95, 300) is on the publisher bar.
		tap(120, 100);
		assertBrowsed("http://www.studio.example");
		tap(95, 300);
		assertBrowsed("http://www.publisher.example");
		// With the browser opened, pausing does not kill the process.
		controller.pause();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backClosesTheAboutScreenOrLeaves() {
		shadowOf(launcher).clickMenuItem(0);
		LevelStartThread about = thread();
		tapBack();
		assertSame(EventType.FINISHED, about.getEventType());
		assertTrue(thread().isDrawLogo());
		assertFalse(thread().isDrawAbout());

		startLevel();
		LevelStartThread level = thread();
		shadowOf(launcher).clickMenuItem(0);
		tapBack();
		// Closing the about screen over a level ends that level's thread; the next tap starts a
		// new level.
		waitFor(() -> level.getEventType() == EventType.FINISHED);
		tap(150, 100);
		assertNotSame(level, thread());
		assertBouncing();

		assertFalse(launcher.isFinishing());
		tapBack();
		// Back with no about screen finishes the activity.
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void leavingEndsTheProcess() {
		// Pausing with no browser opened kills the process, and so does stopping and destroying.
		controller.pause();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowProcess.clearKilledProcesses();
		controller.stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private LevelStartThread thread() {
		return view.getStartThread();
	}

	/**
	 * Reads a private field of the current render thread; the caller's type decides T.
	 */
	private <T> T field(String name) {
		return ReflectionHelpers.getField(thread(), name);
	}

	/**
	 * A finger's tap: the DOWN, then, as the view consumed it, the UP a little later, once the next
	 * frame is drawn, so that a level which the DOWN starts is bouncing by then.
	 */
	private void tap(float x, float y) {
		if (view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))) {
			waitFrames(1);
			view.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	private void tapBack() {
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private void startLevel() {
		tap(150, 100);
		assertBouncing();
	}

	// The tap that started the level did not kick.
	private void assertBouncing() {
		// Two frames give updateLevel time to see the tap and drop it.
		waitFrames(2);
		assertEquals(EventType.BOUNCE, thread().getEventType());
	}

	/**
	 * Kicks low, so the flight lasts, once the kick-off, a second of real time, is over; the kick's
	 * leg animation runs until Robolectric's clock moves 300 ms.
	 */
	private void kick() {
		long kickOffEnd = System.currentTimeMillis() + 1000;
		// A ball below 40 gives a strong kick, up above 21, so the flight lasts.
		waitFor(() -> System.currentTimeMillis() >= kickOffEnd && view.getBall().getX() < 40);
		tap(150, 100);
		waitFor(() -> thread().getEventType() == EventType.STARTED);
	}

	private void playToTheScore(long millis) {
		startLevel();
		kick();
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		waitFor(() -> thread().getEventType() == EventType.SHOW_SCORE);
	}

	private boolean aboutVisible() {
		Menu menu = new RoboMenu(launcher);
		launcher.onCreateOptionsMenu(menu);
		launcher.onPrepareOptionsMenu(menu);
		return menu.getItem(0).isVisible();
	}

	private void assertBrowsed(String url) {
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		assertTrue(view.isBrowserOpened());
	}

	private boolean played(int sound) {
		// Sounds go through the SoundManager's SoundPool, whose shadow records each resource
		// played.
		SoundPool pool = ReflectionHelpers.getField(view.getSoundManager(), "soundPool");
		return shadowOf(pool).wasResourcePlayed(sound);
	}

	private int frames() {
		// Copies the log, as the render thread may append while it is read.
		return (int) new ArrayList<String>(EGLContext.LOG).stream()
				.filter("eglSwapBuffers"::equals).count();
	}

	private void waitFrames(int count) {
		int from = frames();
		waitFor(() -> frames() >= from + count);
	}

	private List<String> stopAndLog() {
		view.surfaceDestroyed(view.getHolder());
		return draws(0);
	}

	/**
	 * What the draws since the log's entry from put on the screen, without the texture names, which
	 * each thread's context gives anew.
	 */
	static List<String> draws(int from) {
		List<String> draws = new ArrayList<String>();
		// Each glDrawArrays entry keeps only its text from " vertices" on.
		for (String call : new ArrayList<String>(EGLContext.LOG).subList(from, EGLContext.LOG.size())) {
			if (call.startsWith("glDrawArrays")) {
				draws.add(call.substring(call.indexOf(" vertices")));
			}
		}
		return draws;
	}

	private List<String> green(int best) {
		GLNumbers numbers = view.getNumbers();
		return reference(gl -> numbers.drawGreenNumber(gl, 300, 20, best));
	}

	/**
	 * The draws that a sprite call makes, on a GL of its own, once the game's thread is over: the
	 * sprites share their buffers.
	 */
	public static List<String> reference(Consumer<GL10> draw) {
		// The reference GL comes from a context made with no display or config; its calls are
		// logged like the game's.
		GL10 gl = (GL10) ((EGL10) EGLContext.getEGL()).eglCreateContext(null, null, null, null)
				.getGL();
		GLNumbers buffers = new GLNumbers();
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buffers.getVerticesByteBuffer());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buffers.getTextureByteBuffer());
		// Where this reference's draws start in the log.
		int from = EGLContext.LOG.size();
		draw.accept(gl);
		return draws(from);
	}

	// Up to 20 s. The kick's Timeline reads Robolectric's clock, which moves only when a test moves
	// it; the kick-off and the 2000 ms windows read the real one.
	static void waitFor(BooleanSupplier condition) {
		for (int wait = 0; !condition.getAsBoolean(); wait++) {
			// 4000 passes of 5 ms make the 20 s limit.
			assertTrue("timed out", wait < 4000);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
