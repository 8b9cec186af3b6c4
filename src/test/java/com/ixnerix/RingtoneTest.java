package com.ixnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.ixnerix.activities.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

	@Test
	public void everySaveWritesTheRingtoneAndReportsSaved() throws Exception {
		MainActivity activity = StartTest.start();
		File ringtone = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/Hop_Ringtone.m4r");

		for (int save = 1; save <= 2; save++) {
			ringtone.delete();
			// What the about screen's "get ringtone" button does.
			activity.showDialog(13);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();

			assertTrue("ringtone written on save " + save, ringtone.length() > 0);
			assertEquals("Ringtone saved!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
	}
}
