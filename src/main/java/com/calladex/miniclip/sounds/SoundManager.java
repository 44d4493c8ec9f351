/*
 * Plays short effects through a SoundPool and looping background tracks through MediaPlayer, all
 * keyed by the SOUND_ constants. initSounds fills soundPoolMap with two kinds of value: keys 1–6
 * hold pool sample ids returned by load, and keys 7–11 hold raw resource ids that playMusic hands
 * to MediaPlayer.create. playMusic keeps the newest player in mediaPlayer and also records it in
 * mediaMap; stopSound releases only that newest one, while stopAllMediaPlayers rewinds every
 * recorded player that is playing. playAtmosphereMusic stops the current track and then picks one
 * atmosphere track from a level index.
 */
package com.calladex.miniclip.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.calladex.miniclip.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class SoundManager {
	
	/**
	 * Values mean different things by key: sample ids for the effect keys, resource ids for the
	 * atmosphere keys, so an atmosphere key only works with playMusic and an effect key only with
	 * playSound.
	 */
	private HashMap<Integer, Integer> soundPoolMap;
    
    /*Sound names*/
    public static final int SOUND_KICK = 1;
    public static final int SOUND_KICKOFF = 2;
    public static final int SOUND_INTRO = 3;
    public static final int SOUND_BALL_BOUNCE_CONCRETE = 4;
    public static final int SOUND_BALL_BOUNCE_GRASS = 5;
    public static final int SOUND_BALL_BOUNCE_DESERT = 6;
    
    public static final int SOUND_ATMOSPHERE_FOREST = 7;
    public static final int SOUND_ATMOSPHERE_DESERT = 8;
    public static final int SOUND_ATMOSPHERE_JUNGLE = 9;
    public static final int SOUND_ATMOSPHERE_SPACE = 10;
    public static final int SOUND_ATMOSPHERE_VILLAGE = 11;
    
    /**
     * Newest player from playMusic or setMediaPlayer; stopSound acts on this one alone and does
     * not clear the field afterwards.
     */
    private MediaPlayer mediaPlayer;    
    private SoundPool soundPool;        
    private Context context;
    private HashMap<Integer, MediaPlayer> mediaMap;//maps mediaPlayers and their resourceID
    
    public SoundManager(Context context){
        this.context = context;
        initSounds();
    }
    
    /**
     * Releases the pool and replaces it and both maps. Sample ids from the old pool mean nothing in
     * the new one.
     */
    public void reInit(){
        soundPool.release();
        initSounds();        
    }
   
    
    private void initSounds(){
        // At most four pool streams sound at once; effects go out on the music stream, the same
        // one playSound reads its volume from.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();
        mediaMap = new HashMap<Integer, MediaPlayer>();        
        
        // load returns a sample id at once while decoding goes on in the background, and that id
        // is what playSound later passes to play.
        soundPoolMap.put(SOUND_KICK, soundPool.load(context, R.raw.kick, 1));
        soundPoolMap.put(SOUND_KICKOFF, soundPool.load(context, R.raw.kickoff, 1));
        soundPoolMap.put(SOUND_INTRO, soundPool.load(context, R.raw.intro, 1));
        soundPoolMap.put(SOUND_BALL_BOUNCE_CONCRETE, soundPool.load(context, R.raw.bounceconcrete, 1));
        soundPoolMap.put(SOUND_BALL_BOUNCE_GRASS, soundPool.load(context, R.raw.bouncegrass, 1));
        soundPoolMap.put(SOUND_BALL_BOUNCE_DESERT, soundPool.load(context, R.raw.bouncedesert, 1));    
        
        // These are not loaded into the pool; the stored value is the resource id itself.
        soundPoolMap.put(SOUND_ATMOSPHERE_FOREST, R.raw.forest);
        soundPoolMap.put(SOUND_ATMOSPHERE_DESERT, R.raw.desert);
        soundPoolMap.put(SOUND_ATMOSPHERE_JUNGLE, R.raw.jungle);
        soundPoolMap.put(SOUND_ATMOSPHERE_SPACE, R.raw.space);
        soundPoolMap.put(SOUND_ATMOSPHERE_VILLAGE, R.raw.village);        
    }
    
    /**
     * loop follows SoundPool: 0 plays once, -1 repeats forever, n repeats n more times. A key
     * missing from the map fails with NullPointerException on unboxing. Returns the stream id,
     * which setLoop takes.
     */
    public int playSound(int sound, int loop){
        AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Volume is read fresh on every call, so a change to the music stream volume applies to
        // the next effect played.
        int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Priority 1 and rate 1f (normal speed); the same level goes to left and right.
        return soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1, loop, 1f);
    }
    
    public void playMusic(int sound){
        // Overwrites mediaPlayer without stopping the previous player, which stays reachable only
        // through mediaMap. MediaPlayer.create returns null when the resource can't be prepared,
        // and then the field becomes null and nothing is recorded.
        mediaPlayer = MediaPlayer.create(context, soundPoolMap.get(sound));
        if(mediaPlayer != null){
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            // Keyed by resource id, so playing the same track twice replaces the earlier map entry
            // with the new player.
            mediaMap.put(soundPoolMap.get(sound), mediaPlayer);
        }
    }
    
    public void stopSound(){
        if(mediaPlayer != null){
            // The released player leaves mediaMap, so stopAllMediaPlayers no longer reaches it.
            mediaMap.values().remove(mediaPlayer);
            // The catch absorbs the IllegalStateException that stop or release raise when the
            // player is in a state that doesn't allow them.
            try{
                mediaPlayer.stop();
                mediaPlayer.release();
            }catch(IllegalStateException e){}
        }
    }    
    
    public void stopAllMediaPlayers(){
        // Players that are not playing are skipped; a stopped player is prepared again so a later
        // start works, and seekTo(0) rewinds it.
        Iterator<MediaPlayer> iter = mediaMap.values().iterator();
        while(iter.hasNext()){
            MediaPlayer mp = iter.next();
            if(mp.isPlaying()){
                mp.stop();
                try{
                    mp.prepare();
                    mp.seekTo(0);
                }catch(IllegalStateException e){
                    e.printStackTrace();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }
        
    
    public void playAtmosphereMusic(int village){
    	// Stopping first releases the previous player before the next is created. Index 0 is
    	// forest, 1 desert, 2 and 6 space, 3 and 5 jungle, 4 village; any other index leaves the
    	// music stopped.
    	stopSound();
    	switch(village){
    		case 0:
    			playMusic(SOUND_ATMOSPHERE_FOREST);
    			break;
    		case 1:
    			playMusic(SOUND_ATMOSPHERE_DESERT);
    			break;
    		case 2:
    			playMusic(SOUND_ATMOSPHERE_SPACE);
    			break;
    		case 3:
    			playMusic(SOUND_ATMOSPHERE_JUNGLE);
    			break;
    		case 4:
    			playMusic(SOUND_ATMOSPHERE_VILLAGE);
    			break;
    		case 5:
    			playMusic(SOUND_ATMOSPHERE_JUNGLE);
    			break;
    		case 6:
    			playMusic(SOUND_ATMOSPHERE_SPACE);
    			break;
    	}
    }
    
    public void setLoop(int streamID, int loop){
    	// SoundPool.setLoop expects a stream id as returned by play, which playSound returns.
    	soundPool.setLoop(streamID, loop);
    }

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public void setMediaPlayer(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

}
