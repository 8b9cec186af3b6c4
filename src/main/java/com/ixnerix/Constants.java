/*
 * Collects the shared settings keys, mode and state codes, button and dialog tags, timings,
 * sprite-sheet paths and instrument indices that the game managers and scenes read. The managers
 * take their instruction pacing, highlight times, music volume and instrument count from here.
 */
package com.ixnerix;

public class Constants {

	/**
	 * The two int codes match the ordinals of Drums (1) and Movie (2) in SoundMode below, where
	 * None is 0.
	 */
	public static final String SOUND_MODE_KEY = "sound_mode_key";
	public static final int SOUND_MODE_DRUMS = 1;
	public static final int SOUND_MODE_MOVIE = 2;
	public static final String GAME_MODE_KEY = "game_mode_key";
	public static final String SETTINGS_KEY = "hop_settings";
	/**
	 * Volume passed to playSound when the I Want Candy song starts.
	 */
	public static final float MUSIC_VOLUME = 0.2f;
	public enum SoundMode {
		None, Drums, Movie
	}
	/**
	 * These ordinals do not line up with the GAME_MODE_* ints: Freestyle has ordinal 2 but code 1,
	 * so convert by name, not with ordinal().
	 */
	public enum GameMode {
		None, Lesson, Freestyle, IWantCandy, EBSays, EggShaker
	}
	/**
	 * Both game managers set the scene back to Initialized when a game ends.
	 */
	public enum GameStates {
		Waiting, Initialized, Running
	}
	
	public final static int GAME_MODE_FREESTYLE = 1;
	public final static int GAME_MODE_I_WANT_CANDY = 2;
	public final static int GAME_MODE_EB_SAYS = 3;
	public final static int GAME_MODE_EGG_SHAKER = 4;

	public final static int EGG_SHAKER_BTN_TAG = 15;
	public final static int EB_SAYS_BTN_TAG = 14;
	public final static int FREESTYLE_BTN_TAG = 12;
	public final static int I_WANT_CANDY_BTN_TAG = 13;
	public final static int DRUM_SOUND_BTN_TAG = 10;
	public final static int MOVIE_SOUND_BTN_TAG = 11;
	/**
	 * The ABOUT_* tags reuse the values 10 to 13 of the button tags above, so a tag number alone
	 * does not tell which group it came from.
	 */
	public final static int ABOUT_MOVIE_TAG = 10;
	public final static int ABOUT_EASTER_BUNNY_TAG = 11;
	public final static int ABOUT_EB_TAG = 12;
	public final static int ABOUT_PHIL_TAG = 13;

    public static final int DIALOG_LOADING = 12;
    public static final int DIALOG_SAVE_RINGTONE = 13;
    public static final int DIALOG_RINGTONE_SAVE_FAILED = 14;
    public static final int DIALOG_RINGTONE_SAVE_SUCCESS = 15;
    
    public static final float TOP_ICON_SCROLL_TIME = 4;
    public static final int GAME_TIMER_DELAY = 3;

    public static final String PLIST_HUD = "hop_on_drums/hud/game_scene_spritesheet_android.plist";
    public static final String PLIST_HUD_QUOTES = "hop_on_drums/hud/eb_quotes_android.plist";
	public static final String PLIST_BIRDS = "hop_on_drums/hud/DrumAniAndroid.plist";
	public static final String PLIST_ABOUT = "about_the_movie/about_android.plist";
	public static final String PLIST_MAIN_MENU_PHIL_DANCE = "main_menu/Phil_Dance_Main_Android.plist";
    public static final String PLIST_MAIN_MENU_PHIL_FLY_IN = "main_menu/Phil_Dance_Intro_Android.plist";
    public static final String PLIST_MAIN_MENU = "main_menu/main_menu_android.plist";
    public static final String PLIST_PRE_GAME_MENU = "hop_on_drums/pre_game_menu/game_menu_android.plist";
    public static final String PLIST_LESSON_INSTRUCTIONS = "hop_on_drums/hud/eb_quotes/drum_lesson_Android.plist";
    public static final String PLIST_FREESTYLE_INSTRUCTIONS = "hop_on_drums/hud/eb_quotes/freestyle_instructions_android.plist";
    public static final String PLIST_I_WANT_CANDY_INSTRUCTIONS = "hop_on_drums/hud/eb_quotes/i_want_candy_instructions_Android.plist";
	public static final String PLIST_BUNNY_HOP_ANIM = "hop_on_drums/BunnyHopAnimation_Android.plist";
	public static final String PLIST_BUNNY_PULL_ANIM = "hop_on_drums/BunnyPullAnimations_Android.plist";
	public static final String PLIST_GAME_OVER = "hop_on_drums/hud/eb_quotes/game_over_Android.plist";
	public static final String PLIST_EB_SAYS_INSTRUCTIONS = "hop_on_drums/hud/eb_quotes/eb_says_instructions_Android.plist";
	public static final String PLIST_DRUM_HIGHLIGHTS = "hop_on_drums/highlight/drum_highlights_android.plist";
	public static final String PLIST_GAME_TOP_INSTRUMENT_ICONS = "hop_on_drums/hud/top_icons/top_instrument_icons_android.plist";
	
	public static final String PLIST_PHIL_GET_READY = "hop_on_drums/hud/phil_quotes/grt_Android.plist";
	
	
    /**
     * Passed as the highlight length each time EB Says lights an instrument, both when replaying
     * the stored sequence and when adding a new step.
     */
    public static final long HIGHLIGHT_TIME_SIMON = 500;
	public static final long HIGHLIGHT_TIME_I_WANT_CANDY = 200;
	
	
	/**
	 * Instrument indices cover 0 to 8 with no gaps, though they are listed out of order; EB Says
	 * draws new steps with nextInt(NUMBER_OF_INSTRUMENTS), so every index here can be picked.
	 */
	public static final int BASS_DRUM = 0;
	public static final int SMALL_CYMBAL = 2;
	public static final int LARGE_CYMBAL = 3;
	public static final int LARGE_CYMBAL_2 = 6;
	public static final int LARGE_CYMBAL_3 = 7;
	public static final int TOM_DRUM = 8;
	public static final int SMALL_DRUM = 4;
	public static final int SMALL_DRUM_2 = 5;
	public static final int SNARE_DRUM = 1;
	
	/**
	 * Must stay equal to the number of indices above: nextInt(9) returns 0 to 8, so an index
	 * raised to 9 without raising this count would never be chosen.
	 */
	public static final int NUMBER_OF_INSTRUMENTS = 9;


	/**
	 * Instruction managers add up each frame's dt and move on once the sum exceeds this, so each
	 * instruction image stays up for just over 3 seconds; the last image is also shown with this
	 * duration.
	 */
	public static final float EB_QUOTE_INSTRUCTION_DISPLAY_TIME = 3f;
	public static final String EB_QUOTE_AWESOME_JOB = "awesome_job_Android.png";
	public static final String EB_QUOTE_THAT_WAS_AWESOME = "that_was_awesome_Android.png";
	public static final String EB_QUOTE_WHOOHOO_YES = "woohoo_yes_Android.png";
	public static final String EB_QUOTE_VERY_IMPRESSIVE = "very_impressive_Android.png";
	public static final String EB_QUOTE_THAT_WAS_BRILLIANT = "that_was_brilliant_Android.png";
	
    /**
     * Duration passed when EB Says shows its my-turn and your-turn messages.
     */
    public static final float EB_SAYS_TURN_DISPLAY_TIME = 0.5F;
    
    public static final String PHIL_QUOTE_GET_READY_TO_PLAY_FREESTYLE = "grt_freestyle_Android.png";
    public static final String PHIL_QUOTE_GET_READY_TO_PLAY_I_WANT_CANDY = "grt_i_want_candy_Android.png";
    public static final String PHIL_QUOTE_GET_READY_TO_PLAY_EB_SAYS = "grt_eb_says_Android.png";
    public static final String PHIL_QUOTE_GET_READY_TO_PLAY_DRUM_LESSON = "grt_drum_lesson_Android.png";

}
