/*
 * A sprite that carries four per-item flags (played, missed, dead, ring fired) alongside its
 * image; the flags are plain get/set pairs with no logic. IWantCandyGameManager.itemFinished reads
 * played() to decide whether the hit streak resets.
 */
package com.ixnerix;

import org.cocos2d.nodes.CCSprite;

public class InstrumentSilhouette extends CCSprite{

	private boolean mPlayed;
	private boolean mMissed;
    private boolean mDead;
    private boolean mRingFired;
    
	public void setPlayed(boolean played) {
		this.mPlayed = played;
	}
	public boolean played() {
		return mPlayed;
	}
	public void setMissed(boolean missed) {
		this.mMissed = missed;
	}
	public boolean missed() {
		return mMissed;
	}
    public void setDead(boolean dead) {
        this.mDead = dead;
    }
    public boolean dead() {
        return mDead;
    }
    public void setRingFired(boolean rings) {
        this.mRingFired = rings;
    }
    public boolean ringFired() {
        return mRingFired;
    }

    public InstrumentSilhouette() {
		super();
	}

	public InstrumentSilhouette(String spriteFrameName, boolean isFrame) {
		super(spriteFrameName, isFrame);
	}
	
	/**
	 * Factory built on the name-and-flag constructor, passing both arguments on to CCSprite.
	 */
	static public InstrumentSilhouette sprite(String spriteFrameName, boolean isFrame) {
		return new InstrumentSilhouette(spriteFrameName, isFrame);
    }

}
