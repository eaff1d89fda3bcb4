package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 3: groups come on the attack timer, hits take people and plasma, ships invade.
@RunWith(RobolectricTestRunner.class)
public class EnemyAttackTest {
	@Test
	public void groupsArriveHitEarthAndInvade() throws Exception {
		Host game = Host.newGame();
		int[] before = new int[1];
		game.between(() -> {
			before[0] = GameThread.enemy.size();
			GameThread.attackTimer = GameThread.attackRate;
		});
		game.frames(2);
		game.between(() -> {
			assertEquals(0, GameThread.enemyAttackForces);
			assertTrue(GameThread.enemy.size() > before[0]);
			// One enemy stays parked, so the wave goes on.
			GameThread.enemy.clear();
			Host.place(new Meteor(1000), 150, 250);
			GameThread.shieldPassive = 30;
		});
		game.until(() -> GameThread.shieldActive == 30);

		// A meteor on Earth: the shield's 30 % of the hit goes to plasma, the rest to people.
		long[] pop = new long[1];
		game.between(() -> {
			pop[0] = GameThread.pop;
			Host.strikeEarth();
		});
		game.frames(2);
		game.between(() -> {
			assertFalse(GameThread.enemy.get(1).alive);
			assertEquals(GameThread.maxPlasma - 644, GameThread.plasma);
			assertEquals(pop[0] - 1503, GameThread.pop);
		});

		// A ship with marines and no raised shield takes people until its marines are gone.
		Ship[] ship = new Ship[1];
		game.between(() -> {
			pop[0] = GameThread.pop;
			ship[0] = Host.place(new Ship(1000, GameThread.enemyPower, GameThread.enemyPowerName), 360, 460);
			ship[0].attack.clear();
			ship[0].thrust = 0;
			before[0] = ship[0].marines;
		});
		game.until(() -> !ship[0].alive);
		game.between(() -> {
			assertEquals(0, ship[0].marines);
			assertTrue(GameThread.pop <= pop[0] - before[0]);
		});
		game.stop();
	}
}
