/*
 * Clears wave 1, waits for the upgrade screen and expects green laser to be offered. It taps
 * Confirm with energy set to 1 and checks each effect at once. After the game screen loads, it
 * checks that every upgrade id appears exactly once across the possible, available and completed
 * lists.
 */
package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 9: a cleared wave opens the upgrade screen; Confirm applies the upgrade and starts the next wave.
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	@Test
	public void confirmAppliesUpgradeAndStartsNextWave() throws Exception {
		Host game = Host.newGame();
		// The launcher is the first entry of Earth's attack list, and its ammo count is compared
		// before and after Confirm.
		Launcher launcher = (Launcher) GameThread.earth.attack.get(0);
		game.clearWave();
		game.until(() -> GameThread.loadedUpgrade);
		assertTrue(GameThread.txtDescription.text.startsWith("GREEN LASER"));
		game.between(() -> {
			int ammo = launcher.ammo.size();
			long pop = GameThread.pop;
			// Energy is drained to 1 so that the refill to maxEnergy after Confirm can be seen.
			GameThread.energy = 1;
			game.tap(GameThread.btnConfirm.area.centerX(), GameThread.btnConfirm.area.centerY());
			assertEquals(Laser.greenLaserWavelength, GameThread.lance[0].laserWavelength, 0);
			assertEquals(Laser.greenLaserWavelength, GameThread.lance[1].laserWavelength, 0);
			assertEquals(ammo + 10, launcher.ammo.size());
			assertEquals(2, GameThread.wave);
			assertEquals(GameThread.maxEnergy, GameThread.energy);
			// Pop rises by 1.1 percent, rounded: for example, 1000 becomes 1011.
			assertEquals(Math.round(pop * 1.011), GameThread.pop);
			assertEquals(90, GameThread.attackRate, 0);
		});
		game.until(() -> GameThread.loadedGame);
		game.frames(5);
		game.between(() -> {
			assertFalse(GameThread.intermission);
			assertEquals(2, GameThread.wave);
			assertEquals("Wave: 2", GameThread.lblWave.text);
			// A duplicate id fails ids.add, and a lost upgrade leaves fewer ids than
			// totalUpgrades.
			List<Upgrade> all = new ArrayList<Upgrade>(GameThread.possibleUpgrades);
			all.addAll(GameThread.availableUpgrades);
			all.addAll(GameThread.completedUpgrades);
			HashSet<Integer> ids = new HashSet<Integer>();
			for(Upgrade upgrade : all) {
				assertTrue(ids.add(upgrade.id));
			}
			assertEquals(Upgrade.totalUpgrades, ids.size());
		});
		game.stop();
	}
}
