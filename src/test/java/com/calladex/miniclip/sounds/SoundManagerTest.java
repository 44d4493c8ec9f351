/*
 * Checks SoundManager under Robolectric's media player shadow. Villages 0 to 6 each load their own
 * raw track and play it. Village 7 leaves the same player in the END state, and
 * stopAllMediaPlayers stops playback.
 */
package com.calladex.miniclip.sounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.calladex.miniclip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void eachVillageHasItsTrackAndOthersOnlyStopTheTrack() {
		// Every source reports a 1000 ms duration and no preparation delay, so the shadow player
		// can prepare and start at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager sounds = new SoundManager(RuntimeEnvironment.getApplication());
		// The array is indexed by village number; jungle and space repeat for villages 5 and 6.
		int[] tracks = { R.raw.forest, R.raw.desert, R.raw.space, R.raw.jungle, R.raw.village,
				R.raw.jungle, R.raw.space };
		for (int village = 0; village < tracks.length; village++) {
			sounds.playAtmosphereMusic(village);
			assertEquals(tracks[village], shadowOf(sounds.getMediaPlayer()).getSourceResId());
			assertEquals(true, sounds.getMediaPlayer().isPlaying());
		}
		MediaPlayer last = sounds.getMediaPlayer();
		sounds.playAtmosphereMusic(7);
		// No new player replaces the old one; the same object remains but has reached END.
		assertEquals(last, sounds.getMediaPlayer());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
		sounds.playAtmosphereMusic(0);
		sounds.stopAllMediaPlayers();
		assertEquals(false, sounds.getMediaPlayer().isPlaying());
	}
}
