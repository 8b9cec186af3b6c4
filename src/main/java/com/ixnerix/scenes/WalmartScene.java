/*
 * Shows an information screen as a scene holding one layer built in its constructor. The layer
 * places its sprites fully transparent, with positions computed from the window size and screen
 * density. It then runs staggered fade and move actions, and mAnimating blocks touches until the
 * 2.5 s completion callback clears it. A button is chosen on touch-down and activated only if the
 * lift lands inside it. The back button sets mGoBack and runs the exit actions, after which
 * animateOutComplete replaces this scene with a new MainMenuScene.
 */
package com.ixnerix.scenes;

import android.view.MotionEvent;

import com.ixnerix.ScaleTargetLayer;

import org.cocos2d.actions.ease.CCEaseBounceOut;
import org.cocos2d.actions.ease.CCEaseInOut;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * WALMART scene. Displays information about WALMART.
 *
 */
public class WalmartScene extends CCScene
{
    /**
     * Full constructor. {@inheritDoc}
     */
    public WalmartScene()
    {  
        // Add the background
        addChild(CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255)));
                
        // The layer is added once, here in the constructor, and has no tag, so it stays for the
        // life of the scene.
        addChild(new MainLayer());
    }
    
    /**
     * Main layer.
     */
    public class MainLayer extends ScaleTargetLayer
    {
        // Normal browse objects
        private CCSprite            mHeader;
        /**
         * The two buttons are hit-tested by the layer directly, not through a CCMenu.
         */
        private CCMenuItemImage        mBackBtn;
        private CCSprite            mBunnies;
        private CCSprite            mWalmartInfo;
        private CCMenuItemImage        mBuyBtn;
        
        // Animating flag. While true disable selection
        private boolean             mAnimating;
        
        // In/Out positions
        private CGPoint             mHeaderInPos;
        /**
         * The in positions place each item flush with the top of the window. The out positions
         * raise it by its full height so it sits just above the top edge.
         */
        private CGPoint             mHeaderOutPos;
        private CGPoint             mBackBtnInPos;
        private CGPoint             mBackBtnOutPos;
        
        // Selected menu item
        private CCMenuItem          mSelectedItem;
        
        // Return to the main menu once animated out
        private boolean            mGoBack;
        
        /**
         * Full constructor. {@inheritDoc}
         */
        public MainLayer()
        {
            // Touch must be enabled for the two touch handlers below to be called.
            setIsTouchEnabled(true);
            
            // Header
            mHeader = CCSprite.sprite("walmart/walmart_header.png");
            mHeader.setOpacity(0);
            // Example: with a window 480 high and a header 100 high, the in y is 480 - 50 = 430,
            // so the top edge sits at 480. The out y is 480 + 50 = 530, so the bottom edge sits at
            // 480 and the header is fully off-screen.
            mHeaderInPos = CGPoint.make(mWinSize.width / 2, mWinSize.height - mHeader.getBoundingBox().size.height / 2);
            mHeaderOutPos = CGPoint.make(mHeaderInPos.x, mWinSize.height + mHeader.getBoundingBox().size.height / 2);
            mHeader.setPosition(mHeaderOutPos);
            addChild(mHeader);
            
            // Back button
            mBackBtn = CCMenuItemImage.item("walmart/main_menu_btn.png", "walmart/main_menu_btn.png", this, "backBtnCallback");
            mBackBtn.setOpacity(0);
            // An x of half the button's width puts its left edge at 0, placing the button in the
            // top-left corner.
            mBackBtnInPos = CGPoint.make(mBackBtn.getBoundingBox().size.width / 2, mWinSize.height - mBackBtn.getBoundingBox().size.height / 2);
            mBackBtnOutPos = CGPoint.make(mBackBtnInPos.x, mWinSize.height + mBackBtn.getBoundingBox().size.height / 2);
            mBackBtn.setPosition(mBackBtnOutPos);
            addChild(mBackBtn);
            
            // Bunnie background
            mBunnies = CCSprite.sprite("walmart/walmart_eb_bg.png");
            mBunnies.setOpacity(0);
            // Centring at half the sprite's size puts its bottom-left corner at the origin.
            mBunnies.setPosition(mBunnies.getBoundingBox().size.width / 2, mBunnies.getBoundingBox().size.height / 2);
            addChild(mBunnies);
            
            // Walmart info
            mWalmartInfo = CCSprite.sprite("walmart/walmart.png");
            mWalmartInfo.setOpacity(0);
            // The right edge sits 20 density units in from the right and the bottom edge 70 units
            // above the bottom. With a density of 1.5 those are 30 and 105.
            mWalmartInfo.setPosition(mWinSize.width - (mWalmartInfo.getBoundingBox().size.width / 2 + 20 * mScreenDensity), mWalmartInfo.getBoundingBox().size.height / 2 + 70 * mScreenDensity);
            addChild(mWalmartInfo);
            
            // Buy tickets btn
            mBuyBtn = CCMenuItemImage.item("walmart/buy_tickets_now_btn.png", "walmart/buy_tickets_now_btn.png", this, "buyTicketsCallback");
            mBuyBtn.setOpacity(0);
            // This reads the info sprite's position set just above, so it must stay after it. The
            // button is centred 40 density units below the info's bottom edge.
            mBuyBtn.setPosition(mWalmartInfo.getPosition().x, mWalmartInfo.getPosition().y - mWalmartInfo.getBoundingBox().size.height / 2 - 40 * mScreenDensity);
            addChild(mBuyBtn);
            
            // Start in
            startAnimationIn();
        }
        
        @Override
        public boolean ccTouchesBegan(MotionEvent event)
        {           
            // No selection while animating
            if (mAnimating)
            {
                // Returning false leaves the touch unclaimed while sequences run.
                return false;
            }
            
            // Convert to view space
            CGPoint uiPoint = CGPoint.make(event.getX(), event.getY());
            CGPoint pointInView = CCDirector.sharedDirector().convertToGL(uiPoint);

            // Check if we are selecting one of the buttons
            if (CGRect.containsPoint(mBackBtn.getBoundingBox(), pointInView))
            {
                mSelectedItem = mBackBtn;
            }
            // If both boxes held the point, the buy button, tested last, is chosen.
            if (CGRect.containsPoint(mBuyBtn.getBoundingBox(), pointInView))
            {
                mSelectedItem = mBuyBtn;
            }
            
            boolean result = false;
            if (mSelectedItem != null)
            {
                mSelectedItem.selected();
                result = true;
            }

            return result;
        }
        
        @Override
        public boolean ccTouchesEnded(MotionEvent event)
        {
            boolean result = false;
            if (mSelectedItem != null)
            {
                // Execute the menu item if the touch ends on it
                mSelectedItem.unselected();
                CGPoint pointInView = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
                // The point is converted again because the lift can land elsewhere than the press.
                // Lifting outside the pressed item only unselects it.
                if (CGRect.containsPoint(mSelectedItem.getBoundingBox(), pointInView))
                {
                    mSelectedItem.activate();
                }
                // The selection is cleared after each press, so each press activates at most once.
                mSelectedItem = null;
                
                result = true;
            }
            
            return result;
        }
        
        /**
         * Back btn callback.
         */
        public void backBtnCallback(Object sender)
        {
            // The flag is read in animateOutComplete, so the switch happens after the exit
            // animation rather than at once.
            mGoBack = true;
            startAnimationOut();
        }
        
        /**
         * Buy tickets callback.
         */
        public void buyTicketsCallback(Object sender)
        {
            
        }
        
        /**
         * Starts WALMART animation in.
         */
        private void startAnimationIn()
        {
            // The guard ignores a repeat call while a sequence runs. Only the completion callbacks
            // clear mAnimating.
            if (mAnimating == false)
            {
                // Start animating
                mAnimating = true;
                
                // Run effects on all objects
                CCSequence headerIn = CCSequence.actions(CCDelayTime.action(0.6f),
                                                         CCSpawn.actions(CCEaseBounceOut.action(CCFadeIn.action(1.0f)),
                                                                         CCEaseBounceOut.action(CCMoveTo.action(1.0f, mHeaderInPos))));
                
                // Entry timeline in seconds: header and back button finish at 1.6, bunnies at 2.6,
                // and the info and buy button at 2.0.
                CCSequence backBtnIn = CCSequence.actions(CCDelayTime.action(0.6f),
                                                          CCSpawn.actions(CCEaseBounceOut.action(CCFadeIn.action(1.0f)),
                                                                          CCEaseBounceOut.action(CCMoveTo.action(1.0f, mBackBtnInPos))));
                
                CCSequence bunniesIn = CCSequence.actions(CCDelayTime.action(0.6f),
                                                          CCEaseOut.action(CCFadeIn.action(2.0f)));
                
                CCSequence walmartIn = CCSequence.actions(CCDelayTime.action(1.0f),
                                                          CCEaseOut.action(CCFadeIn.action(1.0f)));
                
                CCSequence buyIn = CCSequence.actions(CCDelayTime.action(1.0f), 
                                                      CCEaseOut.action(CCFadeIn.action(1.0f)));
                
                // Run the complete signal after the last sequence
                CCSequence complete = CCSequence.actions(CCDelayTime.action(2.5f), CCCallFunc.action(this, "animateInComplete"));
                
                // Actually run the effects
                mHeader.runAction(headerIn);
                mBackBtn.runAction(backBtnIn);
                mBunnies.runAction(bunniesIn);
                mWalmartInfo.runAction(walmartIn);
                mBuyBtn.runAction(buyIn);
                
                // The completion fires at 2.5 s, before the bunnies finish at 2.6, so touches
                // return just before the last fade ends.
                runAction(complete);
            }
        }
        
        /**
         * Starts WALMART animation out.
         */
        private void startAnimationOut()
        {
            if (mAnimating == false)
            {
                // Start animating
                mAnimating = true;
                
                // Run effects on all objects
                CCSequence headerOut = CCSequence.actions(CCDelayTime.action(0.0f),
                                                         CCSpawn.actions(CCEaseInOut.action(CCFadeOut.action(1.0f)),
                                                                         CCEaseInOut.action(CCMoveTo.action(1.0f, mHeaderOutPos))));
                
                // All exit sequences start together with zero delay and last 1 s, so the 2.5 s
                // timer below fires well after they end.
                CCSequence backBtnOut = CCSequence.actions(CCDelayTime.action(0.0f),
                                                           CCSpawn.actions(CCEaseInOut.action(CCFadeOut.action(1.0f)),
                                                                           CCEaseInOut.action(CCMoveTo.action(1.0f, mBackBtnOutPos))));
                
                CCSequence bunniesOut = CCSequence.actions(CCDelayTime.action(0.0f),
                                                           CCEaseOut.action(CCFadeOut.action(1.0f)));
                
                CCSequence walmartOut = CCSequence.actions(CCDelayTime.action(0.0f),
                                                           CCEaseOut.action(CCFadeOut.action(1.0f)));
                
                CCSequence buyOut = CCSequence.actions(CCDelayTime.action(0.0f),
                                                       CCEaseOut.action(CCFadeOut.action(1.0f)));
                
                // Run the complete signal after the last sequence
                CCSequence complete = CCSequence.actions(CCDelayTime.action(2.5f), CCCallFunc.action(this, "animateOutComplete"));
                
                // Actually run the effects
                mHeader.runAction(headerOut);
                mBackBtn.runAction(backBtnOut);
                mBunnies.runAction(bunniesOut);
                mWalmartInfo.runAction(walmartOut);
                mBuyBtn.runAction(buyOut);
                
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
         * Continue to next scene depending on previous selection.
         */
        public void animateOutComplete()
        {
            // Stop animation
            mAnimating = false;
            
            // Only the back button leads to another scene; otherwise the layer simply becomes
            // touchable again. A new MainMenuScene is built each time, and its onEnter creates a
            // fresh menu layer.
            if (mGoBack)
            {
                // Start transition
                CCDirector.sharedDirector().replaceScene(new MainMenuScene());
            }
        }
    } 
}
