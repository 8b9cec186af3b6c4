/*
 * Builds the main menu as a scene whose single layer is created on each entry and removed on exit.
 * The layer constructor loads sprite frames, starts looping music and places every sprite fully
 * transparent. It then runs staggered fade and move actions, and mAnimating blocks touches while
 * they play. A touch that begins on a button selects it and the lift activates it. The button's
 * callback stores the target in mNextScene and runs the exit actions; 2.5 s later
 * animateOutComplete builds the matching scene and replaces this one, while onExit drops the layer
 * and the frame sets the constructor added.
 */
package com.ixnerix.scenes;

import android.view.MotionEvent;

import com.ixnerix.Constants;
import com.ixnerix.R;
import com.ixnerix.ScaleTargetLayer;

import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseBounceOut;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.ease.CCEaseInOut;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.utils.CCFormatter;

/**
 * Main menu scene. Displays the main menu and animations.
 *
 */
public class MainMenuScene extends CCScene
{   
    // No scene requested
    private static final int RESET = -1;
    
    // Scene identifiers
    private static final int HOP_GAME_SCENE     = 1;
    private static final int ABOUT_MOVIE_SCENE  = 2;
    /**
     * Each identifier needs a case in animateOutComplete's switch, which is the only place they
     * are turned into a scene.
     */
    private static final int WALMART_SCENE      = 3;
    
    // Scene to load once the menu has animated out
    private int mNextScene = RESET;
    
    /**
     * Full constructor. {@inheritDoc}
     */
    public MainMenuScene()
    {  
        // Add the background
        addChild(CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255)));
    }
    
    /**
     * Add our main layer on scene enter.
     * {@inheritDoc}
     */
    @Override
    public void onEnter()
    {
        // The layer is built here rather than in the constructor, so every entry gets a fresh
        // layer that reloads frames and restarts its animations. It is added with z order 1 so it
        // sits above the white background, and with tag 10, which onExit uses to find it.
        super.onEnter();
                
        // Add the layer
        addChild(new MainLayer(), 1, 10);
        
        // Remove the dialog
        CCDirector.theApp.removeDialog(Constants.DIALOG_LOADING);
    }
    
    /**
     * Remove our layer and free up all our resources.
     * {@inheritDoc}
     */
    @Override
    public void onExit()
    {
        // Remove the layer
        removeChild(10, true);
        
        // Remove the frames
        CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(Constants.PLIST_MAIN_MENU);
        // Each removal pairs with an addSpriteFrames call in the layer constructor. The layer is
        // removed first, with cleanup, so its running actions, including the endless dance loop,
        // stop before the frames they use are dropped.
        CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(Constants.PLIST_MAIN_MENU_PHIL_FLY_IN);
        CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrames(Constants.PLIST_MAIN_MENU_PHIL_DANCE);

        super.onExit();
    }
    
    /**
     * Main menu layer. 
     *
     */
    public class MainLayer extends ScaleTargetLayer
    {
        // Normal browse objects
        private CCSprite        mHeader;
        private CCSprite        mBunnies;
        private CCSprite        mFooter;
        private CCSprite        mShadow;
        private CCSprite        mPhil;
        /**
         * The buttons are not inside a CCMenu. The layer hit-tests their bounding boxes itself and
         * calls selected, unselected and activate directly.
         */
        private CCMenuItemSprite   mIxneRixBtn;
        private CCMenuItemSprite   mAboutMovieBtn;
        
        // Animating flag. While true disable selection
        private boolean         mAnimating;
        
        // In/Out positions
        private CGPoint         mHeaderInPos;
        /**
         * This is the off-screen start, 100 units above the resting spot: (583, 357) becomes (583,
         * 457). The in-animation moves the header down from here, and the out-animation moves it
         * back up.
         */
        private CGPoint         mHeaderOutPos;
        
        // Animations
        private CCAnimation     mPhilInAnim;
        /**
         * Both animations are filled in the constructor from frames in the shared cache. The first
         * plays once on entry; the second loops after it.
         */
        private CCAnimation     mPhilDanceAnim;
        
        // Selected menu item
        private CCMenuItem      mSelectedItem;
        
        /**
         * Full constructor. {@inheritDoc}
         */
        public MainLayer()
        {
            // Touch must be enabled for ccTouchesBegan and ccTouchesEnded below to receive events.
            setIsTouchEnabled(true);
            
            // Start the background music
            SoundEngine.sharedEngine().playSound(CCDirector.theApp, R.raw.i_want_candy_song, true, Constants.MUSIC_VOLUME, 0);
            
            // Preload the Phil humming sounds
            SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.phil_humming_0);
            // All six humming effects are preloaded so the random pick made on a character touch
            // can play at once.
            SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.phil_humming_1);
            SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.phil_humming_2);
            SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.phil_humming_3);
            SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.phil_humming_4);
            SoundEngine.sharedEngine().preloadEffect(CCDirector.theApp, R.raw.phil_humming_5);
            
            // Add our frames
            CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_MAIN_MENU);
            // The frames must be in the shared cache before the sprites and animations below look
            // them up by name. onExit removes these same three sets.
            CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_MAIN_MENU_PHIL_FLY_IN);
            CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(Constants.PLIST_MAIN_MENU_PHIL_DANCE);
            
            // Header
            mHeader = CCSprite.sprite("main_menu_header_Android.png", true);
            // Every sprite starts at opacity 0 and is revealed only by the in-animation. The
            // header also starts at its out position so it can drop into place.
            mHeader.setOpacity(0);
            mHeaderInPos = CGPoint.make(583, 357);
            mHeaderOutPos = CGPoint.make(mHeaderInPos.x, mHeaderInPos.y + 100);
            mHeader.setPosition(mHeaderOutPos);
            addChild(mHeader);
            
            // Bunnies
            mBunnies = CCSprite.sprite("main_menu_eb_bg_Android.png", true);
            mBunnies.setOpacity(0);
            mBunnies.setPosition(195, 277);
            addChild(mBunnies);
            
            // Buttons
            float footerHeight = 20 * mScreenDensity;
            float footerMargin = 5 * mScreenDensity;
            
            // The normal and selected states use the same image. The string names the callback
            // activate invokes, so it must match a public method of this layer exactly.
            mIxneRixBtn = CCMenuItemSprite.item(CCSprite.sprite("hop_on_drums_btn_Android.png", true), CCSprite.sprite("hop_on_drums_btn_Android.png", true), this, "hopGameCallback");
            mAboutMovieBtn = CCMenuItemSprite.item(CCSprite.sprite("about_the_movie_btn_Android.png", true), CCSprite.sprite("about_the_movie_btn_Android.png", true), this, "aboutMovieCallback");
            
            mIxneRixBtn.setOpacity(0);
            mAboutMovieBtn.setOpacity(0);
            mIxneRixBtn.setPosition(584, 198);
            mAboutMovieBtn.setPosition(584, 127);
            addChild(mIxneRixBtn);
            addChild(mAboutMovieBtn);
            
            mShadow = CCSprite.sprite("main_menu_btn_shadow_Android.png", true);
            mShadow.setOpacity(0);
            mShadow.setPosition(586, 71);
            addChild(mShadow);
            
            // Footer
            mFooter = CCSprite.sprite("main_menu_footer_Android.png", true);
            mFooter.setOpacity(0);
            mFooter.setPosition(375, 57);
            addChild(mFooter);
            
            // Get the animation
            mPhilInAnim = CCAnimation.animation("phil_in", 0.1f);
            // Each frame in both animations is shown for 0.1 s.
            mPhilDanceAnim = CCAnimation.animation("phil_dance", 0.1f);
            // The fly-in uses indices 2 to 17, which is 16 frames or 1.6 s. For i = 2 the name
            // formats to HOP_Chikie_Jumps_00002.tif, the same image the character sprite starts
            // with below.
            for (int i = 2; i < 18; ++i)
            {
                String imageName = CCFormatter.format("HOP_Chikie_Jumps_000%02d.tif", i);
                // The plists loaded above must contain every name these loops build.
                CCSpriteFrame frame = CCSpriteFrameCache.spriteFrameByName(imageName);
                mPhilInAnim.addFrame(frame);
            }
            
            // The dance uses indices 32 to 45, which is 14 frames, so one loop lasts 1.4 s. For i
            // = 32 the name is HOP_Chikie_Jumps_00032.tif.
            for (int i = 32; i < 46; ++i)
            {
                String imageName = CCFormatter.format("HOP_Chikie_Jumps_000%02d.tif", i);
                CCSpriteFrame frame = CCSpriteFrameCache.spriteFrameByName(imageName);
                mPhilDanceAnim.addFrame(frame);
            }
            
            // Add phil
            mPhil = CCSprite.sprite("HOP_Chikie_Jumps_00002.tif", true);
            mPhil.setOpacity(0);
            addChild(mPhil);
            mPhil.setPosition(250, 175);
            
            // Every sprite must be created and added before this call, because it starts an action
            // on each of them.
            startAnimationIn();
        }

        @Override
        public boolean ccTouchesBegan(MotionEvent event)
        {
            // Returning true claims the touch. False is returned while animating or when no button
            // is selected.
            boolean result = false;
            
            // Convert to view space
            CGPoint uiPoint = CGPoint.make(event.getX(), event.getY());
            // Touch coordinates have a top-left origin; convertToGL flips them into the
            // bottom-left space the bounding boxes use.
            CGPoint pointInView = CCDirector.sharedDirector().convertToGL(uiPoint);

            // Check if we are selecting one of the buttons
            if (mAnimating == false)
            {            
                // The checks are not exclusive. If both button boxes held the point, the about
                // button, tested later, would be chosen.
                if (CGRect.containsPoint(mIxneRixBtn.getBoundingBox(), pointInView))
                {
                    mSelectedItem = mIxneRixBtn;
                }
                if (CGRect.containsPoint(mAboutMovieBtn.getBoundingBox(), pointInView))
                {
                    mSelectedItem = mAboutMovieBtn;
                }
                // Touching the character only plays a sound. It does not claim the touch unless a
                // button was also hit.
                if (CGRect.containsPoint(mPhil.getBoundingBox(), pointInView))
                {
                    // If we touched phil, make him hum
                    makePhilNoise();
                }
                
                if (mSelectedItem != null)
                {
                    // selected() shows the pressed state now; the action itself waits for the lift
                    // in ccTouchesEnded.
                    mSelectedItem.selected();
                    result = true;
                }
            }

            return result;
        }
        
        @Override
        public boolean ccTouchesEnded(MotionEvent event)
        {
            boolean result = false;
            // mSelectedItem is set only by a touch that began while not animating. This runs the
            // item picked at touch-down; the lift point is not tested here.
            if (mSelectedItem != null)
            {
                // Execute the menu item
                mSelectedItem.unselected();
                // unselected comes first so the item returns to its normal state. activate then
                // calls its callback, which starts the exit animation.
                mSelectedItem.activate();
                mSelectedItem = null;
                
                result = true;
            }
            
            return result;
        }
        
        /**
         * Main game callback.
         */
        public void hopGameCallback(Object sender)
        {
            // Play drum sound
            SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_ride_bell);
            // The target is stored rather than loaded, because the scene change waits for
            // animateOutComplete at the end of the exit animation.
            mNextScene = HOP_GAME_SCENE;
            startAnimationOut();
        }
        
        /**
         * About movie callback.
         */
        public void aboutMovieCallback(Object sender)
        {   
            // Play drum sound
            SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.hop_ride_bell);
            mNextScene = ABOUT_MOVIE_SCENE;
            startAnimationOut();
        }
        
        /**
         * Walmart callback.
         */
        public void walmartCallback(Object sender)
        {   
            // Follows the same flow as the other two callbacks, but plays no sound.
            mNextScene = WALMART_SCENE;
            startAnimationOut();
        }
        
        /**
         * Starts main menu animation in.
         */
        private void startAnimationIn()
        {
            // The guard makes a repeat call a no-op while a sequence runs. mAnimating is cleared
            // only by the completion callbacks.
            if (mAnimating == false)
            {
                // Start animating
                mAnimating = true;
                
                // Run effects on all objects
                CCSequence headerIn = CCSequence.actions(CCDelayTime.action(0.6f),
                                                         CCSpawn.actions(CCEaseBounceOut.action(CCMoveTo.action(1.0f, mHeaderInPos)),
                                                                         CCEaseBounceOut.action(CCFadeIn.action(1.0f))));
                
                // Timeline in seconds from the start: header and footer finish at 1.6, bunnies at
                // 2.6, the hop button at 2.0, the about button at 2.2 and the shadow at 2.4, so
                // the buttons appear one after another.
                CCSequence bunnieIn = CCSequence.actions(CCDelayTime.action(0.6f),
                                                         CCEaseOut.action(CCFadeIn.action(2.0f)));
                
                CCSequence footerIn = CCSequence.actions(CCDelayTime.action(0.6f),
                                                         CCEaseIn.action(CCFadeIn.action(1.0f)));
                
                CCSequence hopBtnIn = CCSequence.actions(CCDelayTime.action(1.0f), 
                                                         CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
                
                CCSequence aboutBtnIn = CCSequence.actions(CCDelayTime.action(1.2f), 
                                                           CCEaseBounceOut.action(CCFadeIn.action(1.0f)));
                
                CCSequence shadowIn = CCSequence.actions(CCDelayTime.action(1.4f), 
                                                         CCFadeIn.action(1.0f));
                
                // The fade and the fly-in frames run together, and the spawn lasts as long as its
                // longer part. The callback then swaps in the endless dance.
                CCSequence philIn = CCSequence.actions(CCDelayTime.action(1.5f),
                                                       CCSpawn.actions(CCFadeIn.action(1.0f),
                                                       CCAnimate.action(mPhilInAnim)),
                                                       CCCallFunc.action(this, "philInComplete"));
                
                // Run the complete signal after the last sequence
                CCSequence complete = CCSequence.actions(CCDelayTime.action(2.5f), CCCallFunc.action(this, "animateInComplete"));
                
                // Actually run the effects
                mHeader.runAction(headerIn);
                mBunnies.runAction(bunnieIn);
                mFooter.runAction(footerIn);
                mIxneRixBtn.runAction(hopBtnIn);
                mAboutMovieBtn.runAction(aboutBtnIn);
                mShadow.runAction(shadowIn);
                mPhil.runAction(philIn);
                
                // The completion timer runs on the layer, not on a sprite, so it fires at 2.5 s
                // whatever the sprites are doing. Touches reopen while the bunnies are still
                // fading (until 2.6 s) and the character may still be flying in.
                runAction(complete);
            }
        }
        
        /**
         * Starts main menu animation out.
         */
        private void startAnimationOut()
        {
            // Touches are refused during the in-animation, so the callbacks that call this only
            // run after animateInComplete.
            if (mAnimating == false)
            {
                // Start animating
                mAnimating = true;
                
                // Run effects on all objects
                CCSequence headerOut = CCSequence.actions(CCDelayTime.action(0.8f),
                                                         CCSpawn.actions(CCEaseInOut.action(CCMoveTo.action(1.0f, mHeaderOutPos)),
                                                                         CCEaseInOut.action(CCFadeOut.action(1.0f))));
                
                // The exit runs roughly in reverse order: shadow ends at 1.0 s, about button at
                // 1.2, hop button at 1.4, header and footer at 1.8, bunnies and character at 2.4.
                // The 2.5 s completion below fires after the last of them.
                CCSequence bunnieOut = CCSequence.actions(CCDelayTime.action(1.4f),
                                                         CCEaseOut.action(CCFadeOut.action(1.0f)));
                
                CCSequence footerOut = CCSequence.actions(CCDelayTime.action(0.8f),
                                                          CCEaseInOut.action(CCFadeOut.action(1.0f), 1.0f));
                
                CCSequence hopBtnOut = CCSequence.actions(CCDelayTime.action(0.4f), 
                                                          CCEaseOut.action(CCFadeOut.action(1.0f)));
                
                CCSequence aboutBtnOut = CCSequence.actions(CCDelayTime.action(0.2f), 
                                                            CCEaseOut.action(CCFadeOut.action(1.0f)));
                
                CCSequence shadowOut = CCSequence.actions(CCDelayTime.action(0.0f), 
                                                          CCEaseOut.action(CCFadeOut.action(1.0f)));
                
                CCSequence philOut = CCSequence.actions(CCDelayTime.action(1.4f),
                                                       CCSpawn.actions(CCFadeOut.action(1.0f),
                                                       CCEaseOut.action(CCFadeOut.action(1.0f))));
                
                // Run the complete signal after the last sequence
                CCSequence complete = CCSequence.actions(CCDelayTime.action(2.5f), CCCallFunc.action(this, "animateOutComplete"));
                
                // Actually run the effects
                mHeader.runAction(headerOut);
                mBunnies.runAction(bunnieOut);
                mFooter.runAction(footerOut);
                mIxneRixBtn.runAction(hopBtnOut);
                mAboutMovieBtn.runAction(aboutBtnOut);
                mShadow.runAction(shadowOut);
                mPhil.runAction(philOut);
                
                runAction(complete);
            }
        }
        
        /**
         * Animate in complete selector.
         */
        public void animateInComplete()
        {
            // Stop animation
            mAnimating = false;
        }
        
        /**
         * Animate out complete selector.
         */
        public void animateOutComplete()
        {
            // Stop animation
            mAnimating = false;
            
            // Load the scene we intend to
            CCScene nextScene = null;
            // mNextScene was set by whichever callback started the exit. It is reset to RESET
            // after the transition is requested, so a later exit needs a new choice.
            switch (mNextScene)
            {
                case HOP_GAME_SCENE:
                    nextScene = new HopGameScene();
                    break;
                case ABOUT_MOVIE_SCENE:                    
                    nextScene = new AboutMovieScene();
                    break;
                case WALMART_SCENE:
                    nextScene = new WalmartScene();
                    break;
            }
            
            // Start transition
            CCDirector.sharedDirector().replaceScene(nextScene);
            
            // Clear requested scene
            mNextScene = RESET;
        }
        
        /**
         * Callback for phil in complete.
         */
        public void philInComplete()
        {
            // Runs when the fly-in sequence ends. CCRepeatForever never finishes on its own, so
            // the dance continues until onExit removes the layer with cleanup.
            mPhil.runAction(CCRepeatForever.action(CCAnimate.action(mPhilDanceAnim)));
        }
        
        /**
         * Plays one of the six preloaded humming effects, chosen at random.
         */
        public void makePhilNoise()
        {
            Random generator = new Random();
            // nextInt(6) returns 0 to 5, one value per case below, so each call plays exactly one
            // effect. A new Random is created on every touch.
            int rnd = generator.nextInt(6);
            
            switch (rnd)
            {
                case 0:
                    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.phil_humming_0);
                    break;
                case 1:
                    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.phil_humming_1);
                    break;
                case 2:
                    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.phil_humming_2);
                    break;
                case 3:
                    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.phil_humming_3);
                    break;
                case 4:
                    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.phil_humming_4);
                    break;
                case 5:
                    SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.phil_humming_5);
                    break;
            }
        }
    }
}
