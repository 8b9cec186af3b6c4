package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.ixnerix.activities.MainActivity;
import com.ixnerix.activities.VideoActivity;
import com.ixnerix.activities.WebActivity;
import com.ixnerix.scenes.AboutMovieScene;
import com.ixnerix.scenes.MainMenuScene;

import java.io.File;

import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutMovieTest {

	@After
	public void tearDown() {
		Host.stop();
	}

	/**
	 * From the main menu, taps "About the movie" and waits for its buttons to come in.
	 */
	private static CCNode openAboutScreen() throws Exception {
		Host.run(2.6);
		Host.tap((CCNode) Host.field(Host.scene().getChild(10), "mAboutMovieBtn"));
		Host.waitUntil(() -> Host.scene() instanceof AboutMovieScene, 3);
		Host.run(2.6);
		return Host.scene().getChild(10);
	}

	private static int background(MainActivity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Taps "get ringtone" and answers Save; returns the message that follows.
	 */
	private static String saveRingtone(CCNode about) throws Exception {
		Host.tap((CCNode) Host.field(about, "mRingtoneBtn"));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(0.1);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theAboutScreenShowsItsSectionsTrailersTicketsAndRingtone() throws Exception {
		MainActivity activity = Host.start();
		CCNode about = openAboutScreen();

		// "About the stars" shows the Android menu; a section button selects itself and hides it.
		Host.tap((CCNode) Host.field(about, "mAboutMenuBtn"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_content).getVisibility());
		activity.findViewById(R.id.about_eb_btn).performClick();
		Host.run(0.5);
		assertEquals(R.drawable.menu_eb_btn_sel, background(activity, R.id.about_eb_btn));
		assertEquals(R.drawable.menu_about_the_movie_btn, background(activity, R.id.about_movie_btn));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu_content).getVisibility());
		// The scene's own Phil button does the same.
		Host.tap((CCNode) Host.field(about, "mPhilBtn"));
		assertEquals(R.drawable.menu_phil_btn_sel, background(activity, R.id.about_phil_btn));

		ShadowActivity shadow = shadowOf(activity);
		Host.tap((CCNode) Host.field(about, "mTrailerBtn"));
		Intent video = shadow.getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(R.raw.theatrical_trailer, video.getIntExtra("resID", 0));
		Host.tap((CCNode) Host.field(about, "mTeaserBtn"));
		assertEquals(R.raw.teaser_trailer, shadow.getNextStartedActivity().getIntExtra("resID", 0));
		Host.tap((CCNode) Host.field(about, "mTicketsBtn"));
		ShadowActivity.IntentForResult tickets = shadow.getNextStartedActivityForResult();
		assertEquals(WebActivity.class.getName(), tickets.intent.getComponent().getClassName());
		assertEquals(100, tickets.requestCode);
		assertTrue(tickets.intent.getStringExtra("url").startsWith("http"));

		// The ringtone preview swaps the play button for a stop button, and back.
		CCNode play = Host.field(about, "mPreviewRingtoneBtn");
		Host.tap(play);
		assertTrue((Boolean) Host.field(about, "mPlayingRingtone"));
		assertEquals("Previewing ringtone...", ShadowToast.getTextOfLatestToast());
		CCNode stop = Host.field(about, "mPreviewRingtoneBtn");
		assertNotSame(play, stop);
		Host.tap(stop);
		assertFalse((Boolean) Host.field(about, "mPlayingRingtone"));

		// Every save writes the ringtone, registers it as a ringtone when it is new, and says so.
		File ringtone = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Hop_Ringtone.m4r");
		for (int save = 1; save <= 2; save++) {
			ringtone.delete();
			assertEquals("Ringtone saved!", saveRingtone(about));
			assertTrue("ringtone written on save " + save, ringtone.length() > 0);
			assertEquals("ringtone registered on save " + save, save, shadowOf(activity.getContentResolver()).getInsertStatements().size());
		}

		Host.tap((CCNode) Host.field(about, "mBackBtn"));
		Host.waitUntil(() -> Host.scene() instanceof MainMenuScene, 3);
	}

	@Test
	public void theRingtonePreviewEndsByItselfOnTheScenesThread() throws Exception {
		Host.start();
		CCNode about = openAboutScreen();
		long pressed = System.currentTimeMillis();
		Host.tap((CCNode) Host.field(about, "mPreviewRingtoneBtn"));
		CCNode stop = Host.field(about, "mPreviewRingtoneBtn");
		while (System.currentTimeMillis() < pressed + 8500) {
			Host.run(0.1);
		}

		// The preview ends at 9 s; while the scene's thread is held, its buttons stay as they are.
		Thread.sleep(pressed + 9500 - System.currentTimeMillis());
		assertSame(stop, Host.field(about, "mPreviewRingtoneBtn"));
		Host.run(0.1);
		assertFalse((Boolean) Host.field(about, "mPlayingRingtone"));
		assertNotSame(stop, Host.field(about, "mPreviewRingtoneBtn"));
	}

	@Test
	public void aRingtoneThatCannotBeSavedIsReported() throws Exception {
		Host.start();
		CCNode about = openAboutScreen();
		// A file where the media folder should be: the ringtones folder can't be made.
		new File(Environment.getExternalStorageDirectory(), "media").createNewFile();

		assertEquals("Oh no! The Hop ringtone could not be saved to your device.", saveRingtone(about));
	}
}
