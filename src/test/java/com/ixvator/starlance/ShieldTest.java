/*
 * Raises the shield by pressing at 360,460 and waits for shieldActive to reach 100. It then
 * strikes Earth and checks that plasma pays for the hit while pop is kept, and releases. A second
 * raise, with plasma set to 1, checks that the shield drops and plasma ends at 0.
 */
package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 7: pressing on the shield raises it, hits go to plasma, the release lowers it.
@RunWith(RobolectricTestRunner.class)
public class ShieldTest {
	@Test
	public void pressRaisesShieldReleaseLowersIt() throws Exception {
		Host game = Host.newGame();
		// A one-element array lets the lambda store pop for the later between block.
		long[] pop = new long[1];
		game.between(() -> {
			GameThread.enemy.clear();
			GameThread.attackRate = 1e9f;
			game.touch(MotionEvent.ACTION_DOWN, 360, 460);
			// The press is checked through energy, which is expected to be 99 right after it.
			assertEquals(99, GameThread.energy);
		});
		game.until(() -> GameThread.shieldActive == 100);
		game.between(() -> {
			pop[0] = GameThread.pop;
			Host.strikeEarth();
		});
		game.frames(2);
		game.between(() -> {
			// With the shield up, the hit takes 2147 off a full plasma store and pop is left
			// unchanged.
			assertEquals(GameThread.maxPlasma - 2147, GameThread.plasma);
			assertEquals(pop[0], GameThread.pop);
			game.touch(MotionEvent.ACTION_UP, 360, 460);
		});
		game.until(() -> GameThread.shieldActive == GameThread.shieldPassive);

		// Running out of plasma drops a raised shield.
		game.touch(MotionEvent.ACTION_DOWN, 360, 460);
		game.until(() -> GameThread.shieldActive == 100);
		game.between(() -> {
			// One unit of plasma cannot cover the strike, so the shield must fall and plasma must
			// end at 0.
			GameThread.plasma = 1;
			Host.strikeEarth();
		});
		game.frames(2);
		assertFalse(GameThread.shieldRaise);
		assertEquals(0, GameThread.shieldActive);
		assertEquals(0, GameThread.plasma);
		game.stop();
	}
}
