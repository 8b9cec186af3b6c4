// Stand-in for cocos2d-android's SoundEngine: plays raw resources, the one sound (music) through
// a MediaPlayer and the effects through a SoundPool. Times are in seconds.
package org.cocos2d.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundEngine {
	private static SoundEngine sEngine;

	private MediaPlayer mPlayer;
	private boolean mSoundPaused;
	private SoundPool mEffectPool;
	private final SparseIntArray mEffects = new SparseIntArray();

	public static SoundEngine sharedEngine() {
		if (sEngine == null) {
			sEngine = new SoundEngine();
		}
		return sEngine;
	}

	/**
	 * Plays a sound from the given position and returns its duration, or 0 when it can't be played.
	 */
	public float playSound(Context context, int resId, boolean loop, float volume, float position) {
		stopSound();
		mPlayer = MediaPlayer.create(context, resId);
		if (mPlayer == null) {
			return 0;
		}
		mPlayer.setLooping(loop);
		mPlayer.setVolume(volume, volume);
		mPlayer.seekTo((int) (position * 1000));
		mPlayer.start();
		return mPlayer.getDuration() / 1000.0f;
	}

	public float getPlayPosition() {
		return mPlayer == null ? 0 : mPlayer.getCurrentPosition() / 1000.0f;
	}

	public void pauseSound() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			mSoundPaused = true;
		}
	}

	public void resumeSound() {
		if (mPlayer != null && mSoundPaused) {
			mPlayer.start();
		}
		mSoundPaused = false;
	}

	public void stopSound() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		mSoundPaused = false;
	}

	public void realesAllSounds() {
		stopSound();
	}

	public void preloadEffect(Context context, int resId) {
		if (mEffects.get(resId) == 0) {
			if (mEffectPool == null) {
				mEffectPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			}
			mEffects.put(resId, mEffectPool.load(context, resId, 1));
		}
	}

	public void playEffect(Context context, int resId) {
		preloadEffect(context, resId);
		mEffectPool.play(mEffects.get(resId), 1, 1, 0, 0, 1);
	}
}
