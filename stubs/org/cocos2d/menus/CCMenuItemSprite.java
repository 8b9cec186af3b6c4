// Stand-in for cocos2d-android's CCMenuItemSprite: shows its normal image, or its selected one
// while selected.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCNode mNormalImage;
	private final CCNode mSelectedImage;

	public static CCMenuItemSprite item(CCNode normalSprite, CCNode selectedSprite, Object target, String selector) {
		return new CCMenuItemSprite(normalSprite, selectedSprite, target, selector);
	}

	protected CCMenuItemSprite(CCNode normalSprite, CCNode selectedSprite, Object target, String selector) {
		super(target, selector);
		mNormalImage = normalSprite;
		mSelectedImage = selectedSprite;
		setContentSize(normalSprite.getContentSize());
		addChild(normalSprite);
		addChild(selectedSprite);
		normalSprite.setAnchorPoint(0, 0);
		selectedSprite.setAnchorPoint(0, 0);
		selectedSprite.setVisible(false);
	}

	@Override
	public void selected() {
		super.selected();
		mNormalImage.setVisible(false);
		mSelectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		super.unselected();
		mNormalImage.setVisible(true);
		mSelectedImage.setVisible(false);
	}

	@Override
	public void setOpacity(int opacity) {
		super.setOpacity(opacity);
		mNormalImage.setOpacity(opacity);
		mSelectedImage.setOpacity(opacity);
	}
}
