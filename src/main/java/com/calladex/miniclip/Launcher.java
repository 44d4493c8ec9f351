/*
 * Hosts the game's full-screen MainView and routes the options menu and the back key into the
 * view's current LevelStartThread. The screen size is stored in MainView's static fields before
 * the view is built. The process is ended on destroy, and on pause unless the view reports an open
 * browser. Whenever the logo screen has to be rebuilt, the running start thread is told it is done
 * and the UI thread spins until it reports FINISHED. A fresh thread is then installed and started,
 * with the wanted logo and about flags, the same sound manager and priority 9.
 */
package com.calladex.miniclip;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.calladex.miniclip.thread.LevelStartThread;
import com.calladex.miniclip.view.MainView;

/**
 * Launches the MainView of the game
 */
public class Launcher extends Activity {

	/** ID for about menu item */
	private static final int ABOUT_MENU_ITEM = 0x00000000;

	/* Game view */
	private MainView mainView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Display display = getWindowManager().getDefaultDisplay();

		// The static size is written here, before MainView is constructed a few lines below.
		MainView.width = display.getWidth();
		MainView.height = display.getHeight();

		/* Create game canvas (view) */
		mainView = new MainView(this);
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView is called.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mainView);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// close the application when it is on pause
		if (!mainView.isBrowserOpened()) {
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
		}
	}

	@Override
	protected void onDestroy() {
		/* Tidy up */
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case ABOUT_MENU_ITEM:
			// When the logo screen is not up, About is only switched on in the running thread;
			// otherwise that thread is replaced.
			if (!mainView.getStartThread().isDrawLogo()) {
				mainView.getStartThread().setDrawAbout(true);
				ret = true;
			} else {
				mainView.getStartThread().setDone(true);
				// Busy-waits on the UI thread until the old thread reports FINISHED, so it has
				// ended before its replacement is installed.
				while (mainView.getStartThread().getEventType() != LevelStartThread.EventType.FINISHED) {
				}

				LevelStartThread startThread = new LevelStartThread(mainView);
				startThread.setDrawLogo(true);
				startThread.setDrawAbout(true);
				startThread.setSoundManager(mainView.getSoundManager());
				startThread.setMute(false);
				startThread.setPriority(9);
				mainView.setStartThread(startThread);
				mainView.getStartThread().start();
				ret = true;
			}

			break;

		default:
			ret = super.onMenuItemSelected(featureId, item);
		}

		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, ABOUT_MENU_ITEM, Menu.NONE, "About").setIcon(R.drawable.about48x48);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Index 0 is the About item, the only one onCreateOptionsMenu adds; it is hidden while the
		// about screen is shown.
		MenuItem aboutMenuItem = menu.getItem(0);
		aboutMenuItem.setVisible(true);
		if (mainView.getStartThread().isDrawAbout()) {
			aboutMenuItem.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// With both logo and about shown, the start thread is rebuilt with the logo only,
			// which leaves the about screen.
			if (mainView.getStartThread().isDrawLogo()
					&& mainView.getStartThread().isDrawAbout()) {
				mainView.getStartThread().setDone(true);
				while (mainView.getStartThread().getEventType() != LevelStartThread.EventType.FINISHED) {
				}

				LevelStartThread startThread = new LevelStartThread(mainView);
				startThread.setDrawLogo(true);
				startThread.setSoundManager(mainView.getSoundManager());
				startThread.setMute(false);
				startThread.setPriority(9);
				mainView.setStartThread(startThread);
				mainView.getStartThread().start();
				// Returns without calling super.onKeyDown, so the default back handling in that
				// method is skipped.
				return false;
			} else if (!mainView.getStartThread().isDrawLogo()
					&& mainView.getStartThread().isDrawAbout()) {
				mainView.getStartThread().setDrawAbout(false);
				mainView.getStartThread().setDone(true);
				return false;

			}
			break;
		}
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
