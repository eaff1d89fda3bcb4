package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 5: a release in the zone fires the nearer satellite's lance.
@RunWith(RobolectricTestRunner.class)
public class LanceTest {
	@Test
	public void releaseFiresLance() throws Exception {
		Host game = Host.newGame();
		game.between(() -> {
			GameThread.enemy.clear();
			// Close to satellite 0, outside the shield: near enough for the beam to do damage.
			float x = 360 + 115 * (float) Math.cos(GameThread.satAngle);
			float y = 460 + 115 * (float) Math.sin(GameThread.satAngle);
			Meteor meteor = Host.place(new Meteor(1000), x, y);
			meteor.speedInertia = 100000;
			int energy = GameThread.energy;
			game.tap(x, y);
			assertTrue(GameThread.lance[0].on);
			assertFalse(GameThread.lance[1].on);
			assertEquals(energy - 1, GameThread.energy);
			assertFalse(meteor.alive);
			assertTrue(GameThread.enemy.size() > 1);
			assertTrue(GameThread.enemy.get(1).name.startsWith("Debris"));
			// The dead meteor still lies under the debris; the next shot there hits the debris.
			game.tap(x, y);
			assertFalse(GameThread.enemy.get(1).alive);

			game.tap(60, 150);
			assertTrue(Arrays.asList(GameThread.tempText).contains("MISS"));

			GameThread.energy = 0;
			GameThread.lance[0].on = false;
			GameThread.lance[1].on = false;
			game.tap(60, 150);
			assertFalse(GameThread.lance[0].on || GameThread.lance[1].on);
			assertEquals(0, GameThread.energy);
		});
		game.until(() -> GameThread.energy > 0);
		game.stop();
	}
}
