/*
 * Starts a level's atmosphere music once, on a separate thread. run has no loop: it calls
 * playAtmosphereMusic a single time unless done or soundStarted is already true, so calling
 * setDone(true) before start suppresses playback. setSoundManager must be called first, or run
 * fails on a null manager.
 */
package com.calladex.miniclip.thread;

import com.calladex.miniclip.sounds.SoundManager;

public class SoundThread extends Thread{
    
    private boolean done = false;
    private SoundManager soundManager;
    private int village;
    private boolean soundStarted;
    
    public SoundThread(int village){
    	this.village = village;
    }
    
    public void run(){
        if(done == false && soundStarted == false){
            soundManager.playAtmosphereMusic(village);
            soundStarted = true;
        }
    }
    
    public SoundManager getSoundManager() {
        return soundManager;
    }
    
    public void setSoundManager(SoundManager soundManager) {
        this.soundManager = soundManager;
    }

	public boolean isSoundStarted() {
		return soundStarted;
	}

	public void setSoundStarted(boolean soundStarted) {
		this.soundStarted = soundStarted;
	}

	public int getVillage() {
		return village;
	}

	public void setVillage(int village) {
		this.village = village;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
    
    

}
