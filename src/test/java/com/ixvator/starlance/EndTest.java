/*
 * Drives a started game through both endings: a meteor strike on a nearly empty Earth brings
 * DEFEAT, and clearing wave 10 brings VICTORY. A fast meteor that keeps its x across five frames
 * shows that the simulation has stopped.
 */
package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 11: the population lost is DEFEAT, wave 10 survived is VICTORY; either stops the simulation.
@RunWith(RobolectricTestRunner.class)
public class EndTest {
	@Test
	public void defeatAndVictoryStopTheGame() throws Exception {
		Host game = Host.newGame();
		Meteor[] meteor = new Meteor[1];
		game.between(() -> {
			GameThread.enemy.clear();
			// A thousand people is fewer than the strike's casualties, so the population falls to
			// zero.
			GameThread.pop = 1000;
			Host.strikeEarth();
			meteor[0] = Host.place(new Meteor(1000), 150, 250);
			meteor[0].speedInertia = 100000;
		});
		game.until(() -> GameThread.defeat);
		float x = meteor[0].x;
		game.frames(5);
		assertEquals(0, GameThread.pop);
		assertEquals("DEFEAT", GameThread.lblStatus.text);
		assertEquals(x, meteor[0].x, 0);

		game.between(() -> {
			GameThread.defeat = false;
			GameThread.pop = 1000;
			// Defeat is cleared and people restored so that clearing wave 10 alone decides the
			// end.
			GameThread.wave = 10;
		});
		game.clearWave();
		game.until(() -> GameThread.victory);
		game.frames(5);
		assertEquals("VICTORY", GameThread.lblStatus.text);
		assertFalse(GameThread.intermission);
		game.between(() -> meteor[0] = Host.place(new Meteor(1000), 150, 250));
		meteor[0].speedInertia = 100000;
		game.frames(5);
		assertEquals(150, meteor[0].x, 0);
		assertTrue(GameThread.victory);
		game.stop();
	}
}
