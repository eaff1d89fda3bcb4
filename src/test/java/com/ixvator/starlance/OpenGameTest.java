package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Job 1: launching GameActivity and creating the surface brings up the title screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenGameTest {
	@Test
	public void launchShowsTitleScreen() {
		Host game = new Host();
		game.frames(3);
		assertTrue(game.view.getThread().isAlive());
		assertTrue(GameThread.mainMenuDisplayed);
		// The title screen fills the 3:2 view port; the margins above and below stay black.
		assertEquals(Color.rgb(10, 20, 60), game.display.bitmap.getPixel(20, 150));
		assertEquals(Color.BLACK, game.display.bitmap.getPixel(20, 50));
		game.stop();
	}
}
