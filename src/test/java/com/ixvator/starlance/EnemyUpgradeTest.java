package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 10: the enemy starts with SPACE WARFARE and completes one upgrade each new wave.
@RunWith(RobolectricTestRunner.class)
public class EnemyUpgradeTest {
	@Test
	public void enemyGainsOneTechPerWave() throws Exception {
		Host game = Host.newGame();
		assertEquals(1, GameThread.completedEnemyUpgrades.size());
		assertEquals("SPACE WARFARE", GameThread.completedEnemyUpgrades.get(0).name);
		assertEquals(EnemyUpgrade.totalUpgrades - 1, GameThread.possibleEnemyUpgrades.size());
		assertEquals(1, GameThread.possibleEnemyUpgrades.get(0).id);

		game.clearWave();
		game.until(() -> GameThread.loadedUpgrade);
		game.between(() -> {
			game.tap(GameThread.btnConfirm.area.centerX(), GameThread.btnConfirm.area.centerY());
			assertEquals(2, GameThread.completedEnemyUpgrades.size());
			EnemyUpgrade taken = GameThread.completedEnemyUpgrades.get(1);
			assertEquals(0, taken.prerequisite);
			// The other upgrades that need only SPACE WARFARE are now available to it.
			assertEquals(4, GameThread.availableEnemyUpgrades.size());
			if(taken.id == 1) {
				assertTrue(new Missile(100, GameThread.enemyPower, GameThread.enemyPowerName).name.startsWith("Fusion Missile"));
			} else if(taken.id == 3) {
				assertEquals(Laser.greenLaserWavelength, GameThread.enemyLaserWavelength, 0);
			} else if(taken.id == 6) {
				assertEquals(10, GameThread.enemyShield);
			}
			// The player's own lists are untouched: the three first upgrades and Confirm's.
			assertEquals(4, GameThread.completedUpgrades.size());
			assertEquals(4, GameThread.availableUpgrades.size());
		});
		game.stop();
	}
}
