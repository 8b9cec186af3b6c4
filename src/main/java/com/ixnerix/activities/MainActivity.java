/*
 * Hosts a cocos2d scene in a GL surface and lays native Android views over it for an about
 * section. onCreate registers an unlock receiver, prepares the GL view and director, and shows a
 * splash layout for about three seconds on a background thread. It then posts setupIntroVideo to
 * the UI thread. When the video finishes or is tapped, a loading dialog shows and setupApp runs
 * one second later; mAppSetup lets it build the scene and overlays only once. mPaused, set from
 * outside through setPaused, keeps the director and sound paused across onResume and unlock. The
 * about scroll view and menu methods need setupApp to have run first, because it assigns the views
 * they use.
 */
package com.ixnerix.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.ixnerix.Constants;
import com.ixnerix.R;
import com.ixnerix.Utils;
import com.ixnerix.scenes.MainMenuScene;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class MainActivity extends Activity {

	/**
	 * Created in onCreate but only made the content view in setupApp; the director is attached to
	 * it before then.
	 */
	private CCGLSurfaceView mGLSurfaceView;
	private CCDirector mDirector;
	
	/**
	 * Set on the first setupApp call, so a second trigger (tap plus completion) cannot rebuild the
	 * scene or add the overlays twice.
	 */
	private boolean mAppSetup;
	
	/**
	 * The in-game pause flag; onResume and the unlock receiver read it so that a system resume
	 * does not undo a pause made inside the app.
	 */
	private boolean mPaused;
	
	public void setPaused(boolean paused) {
		mPaused = paused;
	}
	
	/**
	 * About screen elements
	 */
	private LinearLayout mAboutMenu;
	/**
	 * Both this holder and the views below stay null until setupApp inflates them.
	 */
	private FrameLayout mAboutMenuHolder;
	private Button mAboutEBBtn;
	private Button mAboutEasterBunnyBtn;
	private Button mAboutMovieBtn;
	private Button mAboutPhilBtn;
	private ScrollView mAboutScrollView;
	private FrameLayout mScrollContentHolder;
	/**
	 * Mirrors whether mAboutMenu is shown; toggleMenu reads it to decide between showing and
	 * hiding.
	 */
	private boolean mAboutMenuVisible;
	
	/**
	 * This BroadcastReceiver is used to determine when the
	 * User_Present action has occured, which is defined as
	 * "the user was present after ACTION_SCREEN_OFF, i.e.
	 * they have unlocked the keyguard"
	 */
	private BroadcastReceiver mUnlockReceiver;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        /**
         * Register listener to resume/pause animation and sound based on
         * when the system's User_Present Action is performed
         */
        mUnlockReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Everything resumes first, then is paused again if mPaused is true, so after
				// unlock the game runs only when it was not paused inside the app.
				CCDirector.sharedDirector().resume();
				SoundEngine.sharedEngine().resumeSound();
				if(mPaused) {
					SoundEngine.sharedEngine().pauseSound();
					CCDirector.sharedDirector().pause();
				}
			}
		};
		// Paired with unregisterReceiver in onDestroy; removing either side leaves the receiver
		// registered or unregisters one that never was.
		registerReceiver(mUnlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        
        mGLSurfaceView = new CCGLSurfaceView(this);
		
		// Asks for 8 bits each of red, green, blue and alpha with no depth or stencil buffer; with
		// the translucent format the surface keeps an alpha channel.
		mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		mGLSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT); 
		
		mDirector = CCDirector.sharedDirector();
		// One frame every 1/30 s, so 30 frames per second.
		mDirector.setAnimationInterval(1.0f / 30.0f);
		mDirector.attachInView(mGLSurfaceView);
		
		/**
		 * Let's not start the app with a black screen, eh?
		 * Let's show the splash image before the intro video.
		 */
		setContentView(R.layout.splash_screen);
		
		// Sleeps in 100 ms steps until 3000 ms have passed, which is 30 sleeps. An interrupt ends
		// the wait early, and the finally block still posts setupIntroVideo, because
		// setContentView must run on the UI thread.
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int splashScreenWaitTime = 0;
					while(splashScreenWaitTime < 3000) {
						sleep(100);
						splashScreenWaitTime += 100;
					}
				} catch (InterruptedException e) {
					// Cut the splash short; the video is still shown below
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setupIntroVideo();
						}
					});
				}
			}
		};
		splashThread.start();
    }
    
    /**
     * Loads up intro video onto the layout instead of
     * the splash screen displayed earlier, starts it, and on
     * complete video (or a tap) causes setupApp() method to be called.
     */
    private void setupIntroVideo() {
    	
    	// Replaces the splash layout; the GL view is not shown until setupApp.
    	setContentView(R.layout.splash_video_view);
    	FrameLayout videoHolder = (FrameLayout)findViewById(R.id.video_holder);
		final VideoView vv = (VideoView)findViewById(R.id.video_view);
		
		// A tap skips the video. It stops playback, shows the loading dialog, and after 1000 ms on
		// a Timer thread posts setupApp back to the UI thread.
		videoHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vv.stopPlayback();
				showDialog(Constants.DIALOG_LOADING);
				Timer _t = new Timer();
				_t.schedule(new TimerTask() {
					@Override
					public void run() {
						// Cancelling inside its own task stops the timer from running anything
						// else, so its thread can finish.
						_t.cancel();
						MainActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setupApp();
							}
						});
					}
				}, 1000);
			}
		});
		
		// Playback starts only once the player is prepared, which setVideoURI below sets off.
		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				vv.start();
			}
		});
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Same path as the tap handler; if both fire, the mAppSetup guard in setupApp
				// absorbs the second call.
				showDialog(Constants.DIALOG_LOADING);
				Timer _t = new Timer();
				_t.schedule(new TimerTask() {
					
					@Override
					public void run() {
						_t.cancel();
						MainActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								setupApp();
							}
						});
						
					}
				},1000);
			}
		});
		// The URI is set last so every listener is in place before preparation begins.
		vv.setVideoURI(Utils.uriFromLocalResource(this,R.raw.intro_vid));
    }
    
    /**
     * Sets up the cocos2d GLSurfaceView, director and scene
     * Sets up the top-menu in the scrollview for about video content
     */
    private void setupApp() {
    	if(!mAppSetup) {
    		
    		mAppSetup = true;
    		
    		/**
        	 * Preload sound effects
        	 */
    		SoundEngine.sharedEngine().preloadEffect(this, R.raw.hop_ride_bell);
    		SoundEngine.sharedEngine().preloadEffect(this, R.raw.hop_shaker);
    		
	        // Used to turn the menu's 60 dp top margin into pixels; at density 2.0 that is 120 px.
	        float screenDensity = getResources().getDisplayMetrics().density;
	        
	        // Sets the intro video (loaded from setupIntroVideo()) to be
	        // replaced by the cocos2d glsurface view
	    	setContentView(mGLSurfaceView);
	    	
	        MainMenuScene scene = new MainMenuScene();
	        mDirector.runWithScene(scene);
	        
	        mScrollContentHolder = (FrameLayout)View.inflate(this, R.layout.about_content_scrollview, null);
	        mAboutScrollView = (ScrollView)mScrollContentHolder.findViewById(R.id.scroll_content);
	        mAboutScrollView.setSmoothScrollingEnabled(true);
	        mAboutScrollView.setVerticalScrollBarEnabled(true);
	        
	        float screenW = getResources().getDisplayMetrics().widthPixels;
	        float screenH = getResources().getDisplayMetrics().heightPixels;
	        
	        // On an 800x480 screen the scroll view is 520x350 px (350.4 truncated), with a 96 px
	        // top margin and a 40 px right margin.
	        int scrollVW = (int) (screenW * .65f);
	        int scrollVH = (int) (screenH * .73f);
	        
	        FrameLayout.LayoutParams sP = new FrameLayout.LayoutParams(scrollVW,scrollVH,Gravity.RIGHT);
	        sP.setMargins(0, (int)(screenH *.20f), (int)(screenW*.05f), 0);
	        
	        addContentView(mScrollContentHolder,sP);
	        
	        // With animate false the fade has zero duration, so the content goes transparent at
	        // once and the end listener marks it invisible. runOnUiThread runs the code right away
	        // because this is already the UI thread.
	        hideAboutScrollView(false);
	        
	        // The menu box is 42% by 69% of the screen, which is 336x331 px on 800x480.
	        mAboutMenuHolder = (FrameLayout)View.inflate(this, R.layout.about_menu, null);
	        mAboutMenu = (LinearLayout)mAboutMenuHolder.findViewById(R.id.menu_content);
	        
	        mAboutMovieBtn = (Button)mAboutMenu.findViewById(R.id.about_movie_btn);
	        mAboutMovieBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each of the four buttons plays the same preloaded effect and then selects
					// its section by tag.
					SoundEngine.sharedEngine().playEffect(MainActivity.this, R.raw.hop_shaker);
					aboutMenuBtnClicked(Constants.ABOUT_MOVIE_TAG);
				}
			});
	        mAboutEBBtn = (Button)mAboutMenu.findViewById(R.id.about_eb_btn);
	        mAboutEBBtn.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) {
					SoundEngine.sharedEngine().playEffect(MainActivity.this, R.raw.hop_shaker);
					aboutMenuBtnClicked(Constants.ABOUT_EB_TAG);
				}
	        });
	        mAboutEasterBunnyBtn = (Button)mAboutMenu.findViewById(R.id.about_easter_bunny_btn);
	        mAboutEasterBunnyBtn.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) {
	        		SoundEngine.sharedEngine().playEffect(MainActivity.this, R.raw.hop_shaker);
	        		aboutMenuBtnClicked(Constants.ABOUT_EASTER_BUNNY_TAG);
				}
	        });
	        mAboutPhilBtn = (Button)mAboutMenu.findViewById(R.id.about_phil_btn);
	        mAboutPhilBtn.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) {
	        		SoundEngine.sharedEngine().playEffect(MainActivity.this, R.raw.hop_shaker);
	        		aboutMenuBtnClicked(Constants.ABOUT_PHIL_TAG);
				}
	        });
	        
	        // Default the selected button to "about the movie"
	        aboutMenuBtnClicked(Constants.ABOUT_MOVIE_TAG);
	        
	        FrameLayout.LayoutParams menuP = 
	        	new FrameLayout.LayoutParams((int)(screenW * .42f),(int)(screenH * .69f),Gravity.RIGHT);
	        menuP.setMargins(0, (int)(60*screenDensity), 0, 0);
	        
	        addContentView(mAboutMenuHolder, menuP);
	        
	        // The menu starts hidden; toggleMenu is the only way shown here to make it visible.
	        mAboutMenu.setVisibility(View.INVISIBLE);
	        mAboutMenuVisible = false;
	        
	        // Hide loading dialog box
	        removeDialog(Constants.DIALOG_LOADING);
    	}
    }
    
    /**
     * Ensure proper cleanup of sound/director/receiver
     */
    @Override
    protected void onDestroy() {
        // Stops and releases sound, then ends the director, before the receiver is unregistered
        // and the activity is torn down.
        SoundEngine.sharedEngine().stopSound();
        SoundEngine.sharedEngine().realesAllSounds();

        CCDirector.sharedDirector().end();

        unregisterReceiver(mUnlockReceiver);
        
        super.onDestroy();
    }

    /**
     * When the system is paused (like when a call is received)
     * the cocos2d director must be paused as well as the sound
     */
    @Override
    protected void onPause() {
        // Sound and the director are paused here and resumed in onResume.
        super.onPause();

        // Pauses without checking mPaused; onResume decides whether to resume.
        SoundEngine.sharedEngine().pauseSound();
        CCDirector.sharedDirector().pause();
    }

    /**
     * When the app is resumed after the system paused it
     * the cocos2d director must be resumed as well as the sound,
     * unless the game was paused from inside the app.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A pause made inside the app survives the system pause and resume cycle.
        if(!mPaused) {
            CCDirector.sharedDirector().resume();
            SoundEngine.sharedEngine().resumeSound();
        }
    }

    /**
     * Sets up the loading and Ringtone download Dialogs
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
    	Dialog dialog;
    	// Every case gives a dialog to showDialog's management, which caches it by id until
    	// removeDialog is called.
    	switch(id) {
    	case Constants.DIALOG_SAVE_RINGTONE: // ringtone prompt
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage("Would you like to save the Hop ringtone to your device?");
    		builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs on the UI thread inside the click handler, so runOnUiThread below runs
					// immediately. The prompt is removed first and then the result dialog is
					// shown.
					if(Utils.saveRingtoneToDevice()) {
						// removeDialog drops the cached prompt, so the next showDialog for this id
						// rebuilds it.
						removeDialog(id);
						MainActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDialog(Constants.DIALOG_RINGTONE_SAVE_SUCCESS);
							}
						});
					} else {
						removeDialog(id);
						MainActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDialog(Constants.DIALOG_RINGTONE_SAVE_FAILED);
							}
						});
					}
				}
			});
    		// A null listener means the button only dismisses; the prompt stays cached for reuse.
    		builder.setNegativeButton("No thanks", null);
    		dialog = builder.create();
    		break;
    	case Constants.DIALOG_RINGTONE_SAVE_FAILED: // ringtone save failed
    		AlertDialog.Builder failedBuilder = new AlertDialog.Builder(this);
    		failedBuilder.setMessage("Oh no! The Hop ringtone could not be saved to your device.");
    		failedBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(id);
				}
			});
    		dialog = failedBuilder.create();
    		break;
    	case Constants.DIALOG_LOADING: // loading
    		// ProgressDialog.show creates the dialog and displays it at once, with an
    		// indeterminate spinner and an empty title.
    		dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
    		break;
    	case Constants.DIALOG_RINGTONE_SAVE_SUCCESS: // ringtone saved
    		AlertDialog.Builder successBuilder = new AlertDialog.Builder(this);
    		successBuilder.setMessage("Ringtone saved!");
    		successBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(id);
				}
			});
    		dialog = successBuilder.create();
    		break;
    	default:
    		// Unknown ids fall through to the base Activity, which returns null for them.
    		dialog = super.onCreateDialog(id);
    		break;
    	}
    	return dialog;
    }
    
	/**
	 * Callable from any thread because the work is posted to the UI thread. The fade from 0 to 1
	 * waits 1000 ms and then lasts 1000 ms, or 0 ms when animate is false. The scroll view becomes
	 * visible only when the fade starts, so it stays hidden during the delay, and fillAfter keeps
	 * the final opacity.
	 */
	public void showAboutScrollView(final boolean animate) {
		// Ensure animations stay on the UI Thread
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlphaAnimation _inAnim = new AlphaAnimation(0.0f, 1.0f);
				_inAnim.setFillAfter(true);
				_inAnim.setStartOffset(1000);
				
				if(animate)
					_inAnim.setDuration(1000);
				
				_inAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override public void onAnimationStart(Animation animation) {
						mAboutScrollView.setVisibility(View.VISIBLE);
					}
					@Override public void onAnimationRepeat(Animation animation) {}
					@Override public void onAnimationEnd(Animation animation) {}
				});
				
				mScrollContentHolder.startAnimation(_inAnim);
			}
		});
	}
	
	/**
	 * Fades the holder from opaque to transparent over 1000 ms, or at once when animate is false.
	 * The inner scroll view is set invisible only when the fade ends, so it stays visible while
	 * fading.
	 */
	public void hideAboutScrollView(final boolean animate) {
		// Ensure animations stay on the UI Thread
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlphaAnimation _outAnim = new AlphaAnimation(1.0f, 0.0f);
				_outAnim.setFillAfter(true);
				
				if(animate)
					_outAnim.setDuration(1000);
				
				_outAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override public void onAnimationStart(Animation animation) {}
					@Override public void onAnimationRepeat(Animation animation) {}
					@Override public void onAnimationEnd(Animation animation) {
						mAboutScrollView.setVisibility(View.INVISIBLE);
					}
				});
				
				mScrollContentHolder.startAnimation(_outAnim);
			}
		});
		
	}
	
	/**
	 * Posts to the UI thread, so the game side can call it; a visible menu is hidden through
	 * hideMenu, otherwise it is shown and the flag set.
	 */
	public void toggleMenu() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(MainActivity.this.mAboutMenuVisible) 
					MainActivity.this.hideMenu();
				else {
					MainActivity.this.mAboutMenu.setVisibility(View.VISIBLE);
					MainActivity.this.mAboutMenuVisible = true;
				}
			}
		});
	}
	
	/**
	 * Changes the view directly without posting, so callers must already be on the UI thread, as
	 * toggleMenu and the button handlers are.
	 */
	public void hideMenu() {
		mAboutMenu.setVisibility(View.INVISIBLE);
		mAboutMenuVisible = false;
	}
	
	/**
	 * Gives the tapped button its _sel background and resets the other three. It then scrolls the
	 * content to a fixed pixel offset of 0, 240, 500 or 1180. An unknown tag changes neither, but
	 * the menu is still hidden.
	 */
	public void aboutMenuBtnClicked(int tag) {
		switch(tag) {
		case Constants.ABOUT_MOVIE_TAG: // about the movie
			mAboutMovieBtn.setBackgroundResource(R.drawable.menu_about_the_movie_btn_sel);
			mAboutEBBtn.setBackgroundResource(R.drawable.menu_eb_btn);
			mAboutEasterBunnyBtn.setBackgroundResource(R.drawable.menu_easter_bunny_btn);
			mAboutPhilBtn.setBackgroundResource(R.drawable.menu_phil_btn);
			mAboutScrollView.smoothScrollTo(0, 0);
			break;
		case Constants.ABOUT_EB_TAG: // EB
			mAboutMovieBtn.setBackgroundResource(R.drawable.menu_about_the_movie_btn);
			mAboutEBBtn.setBackgroundResource(R.drawable.menu_eb_btn_sel);
			mAboutEasterBunnyBtn.setBackgroundResource(R.drawable.menu_easter_bunny_btn);
			mAboutPhilBtn.setBackgroundResource(R.drawable.menu_phil_btn);
			mAboutScrollView.smoothScrollTo(0, 240);
			break;
		case Constants.ABOUT_EASTER_BUNNY_TAG: // Easter Bunny
			mAboutMovieBtn.setBackgroundResource(R.drawable.menu_about_the_movie_btn);
			mAboutEBBtn.setBackgroundResource(R.drawable.menu_eb_btn);
			mAboutEasterBunnyBtn.setBackgroundResource(R.drawable.menu_easter_bunny_btn_sel);
			mAboutPhilBtn.setBackgroundResource(R.drawable.menu_phil_btn);
			mAboutScrollView.smoothScrollTo(0, 500);
			break;
		case Constants.ABOUT_PHIL_TAG: // Phil
			mAboutMovieBtn.setBackgroundResource(R.drawable.menu_about_the_movie_btn);
			mAboutEBBtn.setBackgroundResource(R.drawable.menu_eb_btn);
			mAboutEasterBunnyBtn.setBackgroundResource(R.drawable.menu_easter_bunny_btn);
			mAboutPhilBtn.setBackgroundResource(R.drawable.menu_phil_btn_sel);
			mAboutScrollView.smoothScrollTo(0, 1180);
			break;
		}
		hideMenu();
	}
}
