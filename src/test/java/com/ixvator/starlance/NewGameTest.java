package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Job 2: a tap on the title screen starts wave 1: enemies on their way, the HUD filled.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGameTest {
	@Test
	public void tapOnTitleStartsWaveOne() throws Exception {
		Host game = Host.newGame();
		game.between(() -> {
			assertFalse(GameThread.mainMenuDisplayed);
			assertEquals(1, GameThread.wave);
			assertEquals(1, GameThread.enemyAttackForces);
			assertTrue(GameThread.enemy.get(0).alive);
			assertEquals("Wave: 1", GameThread.lblWave.text);
			assertEquals("100/100", GameThread.lblEnergy.text);
			assertEquals("Incoming: 1/2", GameThread.lblIncoming.text);
			assertTrue(GameThread.lblETA.text.startsWith("ETA: "));
			// Earth drawn at the zone's centre, the four satellites on its orbit.
			assertEquals(Color.rgb(40, 110, 230), game.display.bitmap.getPixel(360, 470));
			for(Ship satellite : GameThread.satellite) {
				double r = Math.hypot(satellite.x - 360, satellite.y - 460);
				assertEquals(GameThread.shield.width() / 2, r, 1.5);
			}
			assertTrue(GameThread.music.isLooping());
			assertTrue(GameThread.music.isPlaying());
		});
		game.stop();
	}
}
