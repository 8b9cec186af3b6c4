package com.ixnerix;

import java.lang.reflect.Field;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app as the launcher does and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void start() throws Exception {
		// Splash, intro video (skipped with a tap), loading dialog, then the first scene.
		Host.start();
		// Lets the scene's own animation bring its buttons in.
		Host.run(3);
		CCNode scene = Host.scene();
		System.out.println("Showing " + scene.getClass().getSimpleName());
		for (CCNode layer : scene.getChildren()) {
			for (Field field : layer.getClass().getDeclaredFields()) {
				if (CCMenuItem.class.isAssignableFrom(field.getType())) {
					CCNode button = Host.field(layer, field.getName());
					if (button == null) {
						continue;
					}
					System.out.println("  button " + field.getName() + " at (" + button.getPosition().x + ", "
							+ button.getPosition().y + "), opacity " + button.getOpacity());
				}
			}
		}
	}
}
