/*
 * Hosts the game surface, runs a LevelStartThread against it and turns touches into commands for
 * that thread. surfaceCreated starts a thread that draws the logo, and surfaceDestroyed stops it
 * and clears the field. onTouchEvent either sets flags on the running thread or, after waiting for
 * it to report FINISHED, replaces it with a new one that gets the same SoundManager and mute flag.
 * The GL drawable fields are only held here behind getters and setters, and surfaceChanged keeps
 * the static size the touch regions use.
 */
package com.calladex.miniclip.view;

import android.content.Context;
import android.os.Process;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calladex.miniclip.db.DBAdapter;
import com.calladex.miniclip.gl.GLBall;
import com.calladex.miniclip.gl.GLMonkey;
import com.calladex.miniclip.gl.GLNumbers;
import com.calladex.miniclip.gl.GLSmallMonkey;
import com.calladex.miniclip.gl.GLTree;
import com.calladex.miniclip.gl.GLUI;
import com.calladex.miniclip.gl.GlBackground;
import com.calladex.miniclip.gl.GlGround;
import com.calladex.miniclip.sounds.SoundManager;
import com.calladex.miniclip.thread.LevelStartThread;
import com.calladex.miniclip.thread.LevelStartThread.EventType;
import com.calladex.miniclip.thread.StartBrowser;

public class MainView extends SurfaceView implements SurfaceHolder.Callback {
        
    private LevelStartThread startThread;    
    private GlBackground background;
    private GlGround ground;
    private GLTree tree;
    private GLBall ball;
    private GLMonkey monkey;
    private GLSmallMonkey smallMonkey;
    private GLNumbers numbers;
    private GLUI ui;    
    private DBAdapter db;    
    private SoundManager soundManager;
    /**
     * Passed to each new thread; nothing in this class changes it.
     */
    private boolean mute = false;
    private boolean browserOpened;
    /**
     * Time of the last bounce-menu touch; it starts at 0, so the first start touch is never held
     * back by the 2000 ms check.
     */
    private long firstClickTime;
    /**
     * Static and written by surfaceChanged, so every instance shares the last surface size.
     */
    public static float width;
    public static float height;
            
    
    public MainView(Context context) {
        super(context);
        db = DBAdapter.getInstance(getContext());
        soundManager = new SoundManager(getContext());
        getHolder().setKeepScreenOn(true);        
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
    }

    public void surfaceCreated(SurfaceHolder holder) {
      // Passing myPid as a thread id targets the thread whose id equals the process id, which is
      // the process's main thread.
      Process.setThreadPriority(Process.myPid(),
              Process.THREAD_PRIORITY_LOWEST);   
      startThread = new LevelStartThread(this);      
      startThread.setDrawLogo(true);
      startThread.setSoundManager(soundManager);
      startThread.setMute(mute);
      // Java thread priority 9 on the 1–10 scale.
      startThread.setPriority(9);
      startThread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {        
        startThread.requestExitAndWait();
        // With the field null, onTouchEvent returns false until surfaceCreated builds a new
        // thread.
        startThread = null;
    }    
    
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        // Without a surface there is no thread to take the touch.
        if(startThread == null){
            return false;
        }
        
        /*Start touched*/
        if(startThread.isDrawLogo()&&!startThread.isDrawAbout()){
			startThread.setDone(true);            
            // Spins on the calling thread until the level thread reports FINISHED; the touch is
            // not returned meanwhile.
            while (startThread.getEventType() != EventType.FINISHED){}
        }
        
        /*About*/
        if(startThread.isDrawAbout()){
            StartBrowser sb = new StartBrowser();
            sb.setContext(getContext());
            
            /*Touch for developer site*/
            if(event.getY() >= 50.0f && event.getY() <= 445.0f && event.getX() >= 113.0f && event.getX() <= 135.0f){    
            	browserOpened = true;
                sb.setUrl("http://www.studio.example");
                Thread t = new Thread(sb);
                // Calling run directly runs the StartBrowser on this thread; no new thread is
                // started.
                t.run();
                ret = false;
            }else
            /*Touch for publisher site*/
                if(event.getY() >= 245.0f && event.getY() <= 405.0f && event.getX() >= 80.0f && event.getX() <= 113.0f){
                	browserOpened = true;
                    sb.setUrl("http://www.publisher.example");
                    Thread t = new Thread(sb);
                    t.run();
                    ret = false;
                }else{
                    // On the about screen any other touch returns false. Because the remaining
                    // branches are else-ifs, none of them runs while about is shown.
                    ret = false;
                }
        }               
        
        /*Clear highscores touched*/    
        else if(event.getY() > 220.0f && event.getY() < 260.0f && event.getX() > 290.0f){
            // Empties the database and resets the best score held by the thread to 0.
            db.clear();
            startThread.setBestScore(0);
        }else
                
        /*Bounce menu touched*/
        if(startThread.getEventType() == EventType.BOUNCE){
            // Only flags are set here and the thread keeps running; the timestamp opens the 2000
            // ms window checked below.
            startThread.setBegin(false);
            startThread.setRetryClicked(true);
            firstClickTime = System.currentTimeMillis();
        }
                
        /*Touched top start*/
        else if((event.getX() > 90.0f & event.getX() < 220.0f) && (event.getY() > ((height-122.0f)/2) && (event.getY() < (((height-122.0f)/2) + 122.0f))) && (startThread.getEventType() == EventType.STARTED) || (startThread.getEventType() == EventType.SHOW_SCORE && (event.getX() >= 60.0f && event.getX() <= 187.0f) && (event.getY() >= (height-122.0f)/2 && event.getY() <= ((height-122.0f)/2) + 122.0f))){  
            
        	/*Make sure touch screen is not being held down*/
            if((System.currentTimeMillis() - firstClickTime) < 2000){
                // Reached for the start button while STARTED (x 90–220) or for try-again while
                // SHOW_SCORE (x 60–187), both on a 122-pixel band centred on height; with height
                // 480 the band is y 179–301. A touch within 2000 ms of the last bounce-menu touch
                // returns true and changes nothing.
                ret = true;
            }
            
            /*If not held down*/
            else{
                /*Check events*/
                startThread.setDone(true);
                // The flag tells the finishing thread which button ended it.
                if(startThread.getEventType() == EventType.STARTED){
                    startThread.setRetryClicked(true);
                }else if(startThread.getEventType() == EventType.SHOW_SCORE){                    
                    startThread.setTryAgainClicked(true);
                }            
                while (startThread.getEventType() != EventType.FINISHED){}

                // The finished thread is replaced; unlike in surfaceCreated, drawLogo is not set
                // on the new one.
                startThread = new LevelStartThread(this);
                startThread.setSoundManager(soundManager);
                startThread.setMute(mute);
                startThread.setPriority(9);
                startThread.start();
            }
        }else{
            // Any other touch starts a new thread only when the current one reports done;
            // otherwise it is ignored and true is returned.
            if(startThread == null || startThread.isDone()){
                startThread = new LevelStartThread(this);
                startThread.setSoundManager(soundManager);
                startThread.setMute(mute);                
                startThread.setPriority(9);
                startThread.start();
            }
        }
        return ret;
    }
    
    /* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // The parameters shadow the static fields, so the class-qualified names are needed to assign
      // them.
      MainView.width = width;
      MainView.height = height;
    }

    public SoundManager getSoundManager() {
		return soundManager;
	}
    
    public void setSoundManager(SoundManager soundManager) {
		this.soundManager = soundManager;
	}  

	public GlBackground getGlBackground() {
		return background;
	}

	public void setGlBackground(GlBackground background) {
		this.background = background;
	}

	public LevelStartThread getStartThread() {
		return startThread;
	}

	public void setStartThread(LevelStartThread startThread) {
		this.startThread = startThread;
	}

	public GlGround getGround() {
		return ground;
	}

	public void setGround(GlGround ground) {
		this.ground = ground;
	}

	public GLTree getTree() {
		return tree;
	}

	public void setTree(GLTree tree) {
		this.tree = tree;
	}

	public GLBall getBall() {
		return ball;
	}

	public void setBall(GLBall ball) {
		this.ball = ball;
	}

	public GLMonkey getMonkey() {
		return monkey;
	}

	public void setMonkey(GLMonkey monkey) {
		this.monkey = monkey;
	}

	public GLSmallMonkey getSmallMonkey() {
		return smallMonkey;
	}

	public void setSmallMonkey(GLSmallMonkey smallMonkey) {
		this.smallMonkey = smallMonkey;
	}

	public GLNumbers getNumbers() {
		return numbers;
	}

	public void setNumbers(GLNumbers numbers) {
		this.numbers = numbers;
	}

	public GLUI getUi() {
		return ui;
	}

	public void setUi(GLUI ui) {
		this.ui = ui;
	}

	public boolean isBrowserOpened() {
		return browserOpened;
	}

	public void setBrowserOpened(boolean browserOpened) {
		this.browserOpened = browserOpened;
	}    
    
}
