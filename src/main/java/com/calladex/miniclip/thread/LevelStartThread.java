/*
 * Runs one render loop on its own EGL context bound to mainView's surface. run sets up GL, creates
 * or reuses the shared sprites and loads the atlases. It then draws either the logo or a level
 * until done, and finally releases EGL and publishes FINISHED. A level moves from BOUNCE
 * (ballBounce draws the bouncing ball), to STARTED (a tap has kicked and fly moves the ball each
 * frame), to SHOW_SCORE (the ball has stopped and a new best is saved). requestExitAndWait sets
 * done and joins, so callers see FINISHED only after the surface is let go.
 */
package com.calladex.miniclip.thread;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.calladex.miniclip.ITimelineCallback;
import com.calladex.miniclip.R;
import com.calladex.miniclip.Timeline;
import com.calladex.miniclip.db.DBAdapter;
import com.calladex.miniclip.gl.GLBall;
import com.calladex.miniclip.gl.GLBasic;
import com.calladex.miniclip.gl.GLMatrix;
import com.calladex.miniclip.gl.GLMonkey;
import com.calladex.miniclip.gl.GLNumbers;
import com.calladex.miniclip.gl.GLSmallMonkey;
import com.calladex.miniclip.gl.GLTree;
import com.calladex.miniclip.gl.GLUI;
import com.calladex.miniclip.gl.GlBackground;
import com.calladex.miniclip.gl.GlGround;
import com.calladex.miniclip.sounds.SoundManager;
import com.calladex.miniclip.view.MainView;

import java.util.Random;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one screen on mainView's surface until done: the logo, or one level from the bounce to the
 * final score, with the about screen over either while drawAbout. MainView and Launcher set the
 * volatile fields from the UI thread and wait for FINISHED.
 */
public class LevelStartThread extends Thread implements ITimelineCallback {

	/**
	 * eventType is written here and read by other threads; FINISHED is set only as run's last
	 * step.
	 */
	public enum EventType {
		STARTED, BOUNCE, SHOW_SCORE, FINISHED
	}

	// The 512x512 atlases keep their size.
	public static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();

	static {
		sBitmapOptions.inScaled = false;
	}

	// The ball bounces and the monkey stands on the ground top.
	private static final float GROUND_TOP = 47.0f;
	/**
	 * The flight changes only the first coordinate passed to drawBall (height), so BALL_Y fixes
	 * the ball's place along the scrolling axis.
	 */
	private static final float BALL_Y = 240.0f;
	/**
	 * drawLevel subtracts the distance from this, so the monkey slides away as the ball travels.
	 */
	private static final int MONKEY_Y = 200;
	// The scenery repeats every SCENE_LENGTH along y.
	private static final int SCENE_LENGTH = 480;
	// A level's first second, in which taps do not kick
	private static final long KICK_OFF = 1000;

	// Background tint of each village
	private static final float[][] TINTS = { { 0.8f, 1.0f, 0.8f }, { 1.0f, 0.9f, 0.6f },
			{ 0.6f, 0.6f, 0.9f }, { 0.9f, 1.0f, 0.7f }, { 1.0f, 1.0f, 1.0f },
			{ 0.8f, 1.0f, 0.9f }, { 0.7f, 0.7f, 0.8f } };

	private MainView mainView;
	private Context context;
	private SoundManager soundManager;
	private boolean mute;
	/**
	 * run reads this once to choose between the intro sound and startLevel; drawFrame reads it
	 * every frame.
	 */
	private volatile boolean drawLogo;
	private volatile boolean drawAbout;
	/**
	 * The loop ends after the frame in progress, and run then draws one more frame before tearing
	 * down.
	 */
	private volatile boolean done;
	/**
	 * A level thread is in its pre-kick phase from its first frame; a logo thread keeps BOUNCE
	 * until run sets FINISHED.
	 */
	private volatile EventType eventType = EventType.BOUNCE;
	private volatile int bestScore;
	/**
	 * False means a tap is pending: updateLevel turns it into a kick, or drops it by setting this
	 * back to true during the kick-off.
	 */
	private volatile boolean begin = true;
	/**
	 * Drawn as the pressed retry frame; updateLevel clears it 2000 ms after the kick.
	 */
	private volatile boolean retryClicked;
	private volatile boolean tryAgainClicked;

	private EGL10 egl;
	private EGLDisplay display;
	private EGLSurface surface;
	private EGLContext glContext;
	private GL10 gl;
	private GLMatrix matrix;

	private GlBackground background;
	private GlGround ground;
	private GLTree tree;
	private GLBall ball;
	private GLMonkey monkey;
	private GLSmallMonkey smallMonkey;
	private GLNumbers numbers;
	private GLUI ui;
	/**
	 * Made per level in startLevel and used only in BOUNCE frames, so a logo thread leaves it
	 * null.
	 */
	private BallBounceThread ballBounce;

	/**
	 * 0..6, the row of TINTS and the case in drawGround, drawTrees, bounceSound and SoundThread.
	 */
	private int village;
	/**
	 * 0..8, passed unchanged to drawRandomSmallMonkey.
	 */
	private int smallMonkeySpot;
	private long levelStartTime;
	/**
	 * Start of the 2000 ms window after which a pressed retry is released.
	 */
	private long kickTime;
	private boolean kicking;
	/**
	 * Offset of the kicking leg: 0, 18 or 36 from the kick Timeline's frames.
	 */
	private float legDeltaY;
	// The ball's height above the ground, its flight and the distance it went
	private float height;
	/**
	 * Per-frame change of height; fly lowers it by 1 each frame, so the ball rises, slows and
	 * falls.
	 */
	private float up;
	/**
	 * Per-frame gain in distance; each ground contact keeps 70% of it.
	 */
	private float forward;
	private float distance;
	/**
	 * distance / 10, truncated.
	 */
	private int score;

	public LevelStartThread(MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void run() {
		context = mainView.getContext();
		initGL();
		initSprites();
		loadTextures();
		// Read before the first frame so the green best number is right from the start.
		bestScore = DBAdapter.getInstance(context).getBestSore();

		// A logo thread never starts a level; it only plays the intro.
		if (drawLogo) {
			if (!mute) {
				soundManager.playSound(SoundManager.SOUND_INTRO, 0);
			}
		} else {
			startLevel();
		}
		// Each pass draws, swaps and sleeps 20 ms.
		while (!done) {
			drawFrame();
		}
		// One last frame, where a pressed button shows
		drawFrame();

		// Unbinds the context so the surface and context are no longer current when destroyed.
		egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
				EGL10.EGL_NO_CONTEXT);
		egl.eglDestroySurface(display, surface);
		egl.eglDestroyContext(display, glContext);
		egl.eglTerminate(display);
		// Set last, so a caller that sees FINISHED knows the surface has been released.
		eventType = EventType.FINISHED;
	}

	private void initGL() {
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		// No depth buffer: sprites cover each other in drawing order.
		int[] configAttr = { EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		egl.eglChooseConfig(display, configAttr, configs, 1, new int[1]);
		glContext = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
		surface = egl.eglCreateWindowSurface(display, configs[0], mainView.getHolder(), null);
		egl.eglMakeCurrent(display, surface, surface, glContext);
		gl = (GL10) glContext.getGL();

		// Drawing coordinates are MainView's touch coordinates: origin top-left, y down.
		int width = (int) MainView.width;
		int height = (int) MainView.height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom +height/2 and top -height/2 flip y so it grows downward, centred on the screen.
		gl.glOrthof(-width / 2f, width / 2f, height / 2f, -height / 2f, -1, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Alpha blending lets transparent atlas pixels show what was drawn before.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Both arrays stay enabled for the thread's life, as every sprite draws from vertex and
		// texture arrays.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		matrix = new GLMatrix(width, height);
	}

	// The first thread makes the sprites; later ones take them from mainView.
	private void initSprites() {
		// The GLUI slot marks whether the set exists; the rest are made together with it.
		if (mainView.getUi() == null) {
			mainView.setGlBackground(new GlBackground());
			mainView.setGround(new GlGround());
			mainView.setTree(new GLTree());
			mainView.setBall(new GLBall());
			mainView.setMonkey(new GLMonkey());
			mainView.setSmallMonkey(new GLSmallMonkey());
			mainView.setNumbers(new GLNumbers());
			mainView.setUi(new GLUI());
		}
		background = mainView.getGlBackground();
		ground = mainView.getGround();
		tree = mainView.getTree();
		ball = mainView.getBall();
		monkey = mainView.getMonkey();
		smallMonkey = mainView.getSmallMonkey();
		numbers = mainView.getNumbers();
		ui = mainView.getUi();
	}

	/**
	 * Sprites that share an atlas share the texture name returned by one loadTexture call, and
	 * each call loads into this thread's new context.
	 */
	private void loadTextures() {
		background.setTextName(loadTexture("background", R.drawable.background));

		int forest = loadTexture("forest", R.drawable.forest);
		ground.setTextName(forest);
		tree.setTextName(forest);

		int desert = loadTexture("desert", R.drawable.desert);
		ground.setDeadTextName(desert);
		tree.setDeadTextName(desert);

		int space = loadTexture("space", R.drawable.space);
		ground.setUfoTextName(space);
		tree.setUfoTextName(space);

		int sprites = loadTexture("sprites", R.drawable.sprites);
		monkey.setTextName(sprites);
		ball.setTextName(sprites);
		smallMonkey.setTextName(sprites);
		smallMonkey.setSmallMonkeytextName(sprites);
		numbers.setTextName(sprites);

		int uiTexture = loadTexture("ui", R.drawable.ui);
		ui.setTextName(uiTexture);
		numbers.setFinalScoreTextName(uiTexture);
	}

	/**
	 * Loads into this thread's context, decoding the resource only the first time; the bitmap is
	 * kept in GLBasic.textures under name.
	 */
	private int loadTexture(String name, int resource) {
		// A later thread reuses the kept bitmap but loads it again, as texture names belong to the
		// context that made them.
		if (GLBasic.textures.containsKey(name)) {
			GLBasic.loadTexture(gl, context, name);
		} else {
			GLBasic.textures.put(name, GLBasic.loadTexture(gl, context, resource));
		}
		// A static left by the load call just made, so it is read before the next load replaces
		// it.
		return GLBasic.TEXTURE_NAME;
	}

	private void startLevel() {
		Random random = new Random();
		// Seven villages, one per row of TINTS.
		village = random.nextInt(7);
		smallMonkeySpot = random.nextInt(9);
		if (!mute) {
			soundManager.playSound(SoundManager.SOUND_KICKOFF, 0);
			// Plays the village's track apart from this loop.
			SoundThread soundThread = new SoundThread(village);
			soundThread.setSoundManager(soundManager);
			soundThread.start();
		}
		// Shares this thread's gl and egl, so the bounce draws on the same surface.
		ballBounce = new BallBounceThread(gl, egl, ball, mainView);
		// Start of the KICK_OFF window checked by updateLevel.
		levelStartTime = System.currentTimeMillis();
	}

	private void drawFrame() {
		// Every frame starts from GLMatrix's model-view.
		matrix.loadModelView(gl);
		if (drawLogo) {
			background.drawBackground(gl, 1, 1, 1);
			ui.drawLogo(gl);
		} else {
			updateLevel();
			drawLevel();
		}
		// Drawn last so the panel lies over the logo or the level.
		if (drawAbout) {
			ui.drawAbout(gl);
		}
		egl.eglSwapBuffers(display, surface);
		try {
			// An interrupt only cuts the pause short.
			sleep(20);
		} catch (InterruptedException e) {
		}
	}

	private void updateLevel() {
		// Advances running Timelines, such as the kick's, whose callbacks here move the leg and
		// end the kick.
		Timeline.updateAll();
		if (eventType == EventType.BOUNCE && !begin) {
			// The rest of the tap that started the level is dropped.
			if (System.currentTimeMillis() - levelStartTime < KICK_OFF) {
				begin = true;
			} else {
				kick();
			}
		} else if (eventType == EventType.STARTED && !kicking) {
			// The flight starts only once the kick Timeline has finished.
			fly();
		}
		// MainView ignores RETRY for 2000 ms after the tap, and it shows pressed meanwhile.
		if (eventType == EventType.STARTED && retryClicked && !done
				&& System.currentTimeMillis() - kickTime >= 2000) {
			// Releases the pressed look once MainView accepts RETRY again.
			retryClicked = false;
		}
	}

	// The lower the ball at the tap, the harder the kick.
	private void kick() {
		// The bouncing ball's current height. Example: at 30, up = 200 / 10 + 2 = 22 and forward
		// is 22; at 200, up is only 5.
		height = ball.getX();
		up = (230 - height) / 10 + 2;
		forward = up;
		kickTime = System.currentTimeMillis();
		if (!mute) {
			soundManager.playSound(SoundManager.SOUND_KICK, 0);
		}
		kicking = true;
		// Frames 0..2 over 300 ms drive updated; finished ends the kick.
		new Timeline().setFramesRange(0, 2).setDuration(300).setCallback(this).start();
		eventType = EventType.STARTED;
	}

	private void fly() {
		// From a kick at 30 with up 22, the first frame gives height 52, distance 22, up 21, score
		// 2.
		height += up;
		distance += forward;
		up -= 1;
		score = (int) (distance / 10);
		// A landing holds the ball at the ground top, reverses and halves the fall speed, and
		// keeps 70% of forward.
		if (height <= GROUND_TOP) {
			height = GROUND_TOP;
			up = -up / 2;
			forward *= 0.7f;
			if (!mute) {
				soundManager.playSound(bounceSound(), 0);
			}
			// Forward 22 falls to 15.4, 10.78 and so on, and drops below 1 at the ninth landing,
			// which ends the level.
			if (forward < 1) {
				// Only a higher score is written to the database.
				if (score > bestScore) {
					bestScore = score;
					DBAdapter.getInstance(context).saveBest(score);
				}
				eventType = EventType.SHOW_SCORE;
			}
		}
	}

	private int bounceSound() {
		switch (village) {
		case 1:
			return SoundManager.SOUND_BALL_BOUNCE_DESERT;
		case 2:
		case 4:
		case 6:
			return SoundManager.SOUND_BALL_BOUNCE_CONCRETE;
		default:
			return SoundManager.SOUND_BALL_BOUNCE_GRASS;
		}
	}

	private void drawLevel() {
		// The view follows the ball: the scenery and the monkey move back by the distance.
		int scroll = (int) distance;
		drawScene(scroll);
		drawMonkey(MONKEY_Y - scroll);
		// Centres the 122-high buttons; on a 470-high screen buttonY is 174.
		int buttonY = (int) (MainView.height - 122) / 2;
		switch (eventType) {
		case BOUNCE:
			// The bounce draws with its own matrix, so the model-view is reset for the numbers and
			// clear button after it.
			ballBounce.bounce();
			matrix.loadModelView(gl);
			break;
		case STARTED:
			ui.drawRetryButton(gl, 90, buttonY, retryClicked);
			ball.drawBall(gl, height, BALL_Y);
			numbers.drawYelloNumber(gl, 295, 380, score);
			break;
		default:
			ui.drawTryAgainButton(gl, 60, buttonY, tryAgainClicked);
			ball.drawBall(gl, height, BALL_Y);
			// 470 / 2 - 68 = 167 on a 470-high screen.
			numbers.drawFinalScore(gl, 230, MainView.height / 2 - 68, score);
			break;
		}
		numbers.drawGreenNumber(gl, 300, 20, bestScore);
		ui.drawClearButton(gl);
	}

	private void drawScene(int scroll) {
		float[] tint = TINTS[village];
		background.drawBackground(gl, tint[0], tint[1], tint[2]);
		// Starts at minus the scroll's remainder in 480 so the tiles keep covering the screen: a
		// scroll of 500 draws at -20 and 460.
		for (int y = -(scroll % SCENE_LENGTH); y < MainView.height; y += SCENE_LENGTH) {
			drawGround(y);
			drawTrees(y);
			smallMonkey.drawRandomSmallMonkey(gl, village, smallMonkeySpot, y);
		}
	}

	private void drawGround(int y) {
		switch (village) {
		case 0:
			ground.drawGround(gl, 0, y);
			break;
		case 1:
			ground.drawDeadGround(gl, 0, y);
			break;
		case 2:
			ground.drawUfoGround(gl, 0, y);
			break;
		case 3:
			ground.drawPalmGround(gl, 0, y);
			break;
		case 4:
			ground.drawVillageGround(gl, 0, y);
			break;
		case 5:
			ground.drawPalmGround2(gl, 0, y);
			break;
		default:
			ground.drawRockyGround(gl, 0, y);
			break;
		}
	}

	private void drawTrees(int y) {
		switch (village) {
		case 0:
			tree.drawTrunk(gl, GROUND_TOP, y + 40);
			tree.drawBigLeaves(gl, 180, y + 15);
			tree.drawSmallLeaves(gl, 140, y + 165);
			break;
		case 1:
			tree.drawDeadTree(gl, GROUND_TOP, y + 90);
			break;
		case 3:
			tree.drawPalmTrunk(gl, GROUND_TOP, y + 60);
			tree.drawPalmLeaves(gl, 170, y);
			break;
		case 4:
			tree.drawHouse(gl, GROUND_TOP, y + 20);
			break;
		case 5:
			tree.drawPalmTrunk2(gl, GROUND_TOP, y + 80);
			tree.drawPalmLeaves2(gl, 180, y + 10);
			break;
		default:
			// Villages 2 and 6 both get this scenery.
			tree.drawUfo(gl, 110, y + 280);
			break;
		}
	}

	// The monkey's parts around one base point on the ground
	private void drawMonkey(int y) {
		// GROUND_TOP as x sets the monkey's base on the ground line.
		int x = (int) GROUND_TOP;
		monkey.drawTail(gl, x + 30, y - 45);
		monkey.drawLeftLeg(gl, x, y);
		// While the kick runs, the kicking leg replaces the right leg and the head gets 25 as its
		// last argument.
		if (kicking) {
			monkey.drawKickingLeg1(gl, x, y + 18, legDeltaY);
		} else {
			monkey.drawRightLeg(gl, x, y + 20);
		}
		monkey.drawBody(gl, x + 50, y + 2);
		monkey.drawLeftArm(gl, x + 60, y - 12);
		monkey.drawRightArm(gl, x + 55, y + 18);
		monkey.drawHead1(gl, x + 86, y, kicking ? 25 : 0);
	}

	// The kicking leg's frame
	public void updated(double frame) {
		// Frames 0..2 round to 0, 18 or 36.
		legDeltaY = Math.round(frame) * 18;
	}

	public void started() {
	}

	public void stoped() {
	}

	// The kick is over: the ball flies from its height, at least the ground top.
	public void finished() {
		// The flight never starts below the ground line that fly holds the ball to.
		height = Math.max(height, GROUND_TOP);
		kicking = false;
	}

	/**
	 * Blocks the caller until run has drawn its last frame and released EGL; an interrupt ends the
	 * wait early.
	 */
	public void requestExitAndWait() {
		done = true;
		try {
			join();
		} catch (InterruptedException e) {
		}
	}

	public boolean isDrawLogo() {
		return drawLogo;
	}

	public void setDrawLogo(boolean drawLogo) {
		this.drawLogo = drawLogo;
	}

	public boolean isDrawAbout() {
		return drawAbout;
	}

	public void setDrawAbout(boolean drawAbout) {
		this.drawAbout = drawAbout;
	}

	public void setSoundManager(SoundManager soundManager) {
		this.soundManager = soundManager;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public EventType getEventType() {
		return eventType;
	}

	public void setBestScore(int bestScore) {
		this.bestScore = bestScore;
	}

	public void setBegin(boolean begin) {
		this.begin = begin;
	}

	public void setRetryClicked(boolean retryClicked) {
		this.retryClicked = retryClicked;
	}

	public void setTryAgainClicked(boolean tryAgainClicked) {
		this.tryAgainClicked = tryAgainClicked;
	}

}
