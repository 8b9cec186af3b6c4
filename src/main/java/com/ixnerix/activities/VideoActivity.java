/*
 * Sets up a VideoView whose listeners start playback once the player is prepared and close the
 * activity at completion, then points it at the local resource named by the intent; the listeners
 * are attached before setVideoURI, which begins preparing.
 */
package com.ixnerix.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import com.ixnerix.R;
import com.ixnerix.Utils;

/**
 * Plays the raw video given by the "resID" extra and
 * finishes when it completes.
 */
public class VideoActivity extends Activity {

	private VideoView mVideoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_view);
		mVideoView = (VideoView)findViewById(R.id.video_view);

		// Starting in onPrepared waits until the resource has loaded, rather than calling start
		// straight after setting the URI.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mVideoView.start();
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		// A missing extra gives 0, which is passed to Utils.uriFromLocalResource unchanged.
		int resID = getIntent().getIntExtra("resID", 0);
		mVideoView.setVideoURI(Utils.uriFromLocalResource(this, resID));
	}
}
