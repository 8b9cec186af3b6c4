/*
 * Static helpers with no state of their own. They fit layouts made for an 800x480 screen onto the
 * real window and copy the bundled ringtone to external storage, registering it with the media
 * store. They also build resource Uris, map indices to groups, measure distances between points
 * and split text into bitmap-font labels.
 */
package com.ixnerix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.types.CGPoint;

public class Utils {
	
	/**
	 * Positions and widths are written against this 800x480 size, and the scaling helpers divide
	 * by it.
	 */
	public static final float TARGET_SCREEN_WIDTH = 800.0f;
	public static final float TARGET_SCREEN_HEIGHT = 480.0f;
	
	/**
	 * A 200-wide node with targetWidth 100 gets scale 0.5 on both axes. A zero-width node gives an
	 * infinite scale.
	 */
	public static void scaleProportionallyToWidth(CCNode node, float targetWidth) {
		float nodeWidth = node.getContentSize().width;
		float widthFactor = targetWidth/nodeWidth;
		node.setScale(widthFactor);
	}
	
	public static void scaleNodeToFitScreen(CCNode node) {
		float nodeWidthAt800 = node.getContentSize().width;
		float realScreenWidth = CCDirector.sharedDirector().winSize().width;
		
		// This reduces to realScreenWidth / 800, whatever the node's width. For example, a
		// 1280-wide window gives 1.6. A zero-width node gives NaN.
		float scaleFactor = (( nodeWidthAt800 / TARGET_SCREEN_WIDTH ) * realScreenWidth ) / nodeWidthAt800; 
		node.setScale(scaleFactor);
	}
	
	public static void adjustPositionToFitScreen(CCNode node) {
		float oldNodeX = node.getPosition().x;
		float oldNodeY = node.getPosition().y;
		
		float realScreenWidth = CCDirector.sharedDirector().winSize().width;
		float realScreenHeight= CCDirector.sharedDirector().winSize().height;
		
		// Each axis uses its own ratio and is rounded to whole units. On 1280x720, (400, 240)
		// becomes (640, 360).
		float newNodeX = Math.round( (oldNodeX / TARGET_SCREEN_WIDTH) * realScreenWidth );
		float newNodeY = Math.round( (oldNodeY / TARGET_SCREEN_HEIGHT) * realScreenHeight );
		
		node.setPosition(newNodeX, newNodeY);
	}
	
	/**
	 * Returns false if reading the resource or opening or writing the file fails. Otherwise it
	 * returns true, even when the media store insert throws.
	 */
	public static boolean saveRingtoneToDevice() {
		int id =  R.raw.hop_ringtone; 

		InputStream is = CCDirector.theApp.getBaseContext().getResources().openRawResource(id); 
		byte[] buffer = null; 
		try { 
			// The buffer is sized from available() and filled by one read call.
			int size = is.available(); 
			buffer = new byte[size]; 
			is.read(buffer); 
			is.close();
		} catch (IOException e) { 
			return false;
		} 

		String path = Environment.getExternalStorageDirectory() + "/media/audio/ringtones/";
		String filename = "Hop_Ringtone.m4r";

		// Checked before writing, so a media store row is added only when the file did not exist.
		// Later calls overwrite the file and rescan it.
		boolean exists = (new File(path, filename)).exists(); 
		// The result of mkdirs is ignored. If the directory is missing, the open below throws
		// FileNotFoundException and the method returns false.
		new File(path).mkdirs();
		FileOutputStream fos = null; 
		try { 
			fos = new FileOutputStream(path + filename); 
			fos.write(buffer); 
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) { 
			try {
				fos.close();
			} catch (IOException closeFailed) {
				// the write has failed already
			}
			return false;
		} 

		// Make it known to the MediaScanner 
		CCDirector.theApp.sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path + filename))); 

		File ringtone = new File(path, filename); 

		if (!exists) {
			ContentValues values = new ContentValues(); 
			values.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath()); 
			values.put(MediaStore.MediaColumns.TITLE, "Hop Ringtone"); 
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/m4r"); 
			values.put(MediaStore.Audio.AudioColumns.ARTIST, "cssounds "); 
			values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true); 
			values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true); 
			values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true); 
			values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false); 

			try {

				// Picks the internal or external audio content URI based on the file's path.
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtone.getAbsolutePath()); 
				CCDirector.theApp.getContentResolver().insert(uri, values); 
			} catch (Exception e) { 
				// The file has already been written and scanned, so a failed insert still counts
				// as success.
				return true;
			} 

		}		    

		return true;

	}
	
    // Turns a resource in an Android app (like a PNG) into a Uri instance
	public static Uri uriFromLocalResource(Context context, int resourceID) {
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
				"://" + context.getPackageName() + "/" + resourceID);
	}
	
	/**
	 * Indices 0 to 2 map to themselves, 3, 6 and 7 map to 3, 4 and 5 map to 4, and 8 maps to 8.
	 * Any other index returns -1.
	 */
	public static int getGroupIDForIndex(int index) {
		int groupID = -1;
		
		switch(index) {
		case 0:
			groupID = 0;
			break;
		case 1:
			groupID = 1;
			break;
		case 2:
			groupID = 2;
			break;
		case 3:
		case 6:
		case 7:
			groupID = 3;
			break;
		case 4:
		case 5:
			groupID = 4;
			break;
		case 8:
		    groupID = 8;
		    break;
		}
		
		return groupID;
	}
	
	/**
	 * Euclidean distance, worked out in double precision from the float coordinates.
	 */
	public static double getDistanceBetweenPoints(CGPoint p1, CGPoint p2) {
		
		double xDist = p1.x - p2.x;
		double yDist = p1.y - p2.y;
		
		return Math.sqrt((xDist*xDist) + (yDist*yDist));
		
	}
	
	/**
	 * Adds characters one at a time, and ends a line at the first space once the line holds at
	 * least 30 characters. The space stays at the end of that line. Whatever remains is emitted
	 * when the string ends, so an empty string yields one empty label.
	 */
	public static void createWrappedBMFont(String str) {

		Integer lineIndex=0;
		Integer index=0;
		Integer numberOfLines=0;
		
		final Integer LINE_LENGTH = 30;
		
		String currentStr= "";
		
		while (index <= str.length()) {
			if (index == str.length()) {
				CCBitmapFontAtlas.bitmapFontAtlas(currentStr, ""); 
				break;
			}
			
			String currentChar = str.substring(index, index + 1);
			currentStr += currentChar;
			
			boolean isWhitespaceChar = currentChar.equals(" ");
			
			if ((lineIndex >= LINE_LENGTH) && isWhitespaceChar) {
				CCBitmapFontAtlas.bitmapFontAtlas(currentStr, ""); 
				currentStr = "";
				// Set to -1 because the increment below brings it to 0 for the next line's first
				// character.
				lineIndex = -1;
				numberOfLines += 1;
			}
			
			lineIndex += 1;
			index += 1;
		}
	}
	
}
