/*
 * Follows the lock-and-launch path: a held press locks the meteor and turns the selection red, and
 * the release spends one launcher round on one missile aimed at it. A missile parked inside its
 * fuse then detonates, and both it and the meteor die.
 */
package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 6: holding on a selected enemy locks it; the release launches an Earth missile at it.
@RunWith(RobolectricTestRunner.class)
public class MissileTest {
	@Test
	public void lockLaunchesMissileThatDetonates() throws Exception {
		Host game = Host.newGame();
		Launcher launcher = (Launcher) GameThread.earth.attack.get(0);
		int[] ammo = new int[1];
		Meteor[] meteor = new Meteor[1];
		game.between(() -> {
			GameThread.enemy.clear();
			ammo[0] = launcher.ammo.size();
			meteor[0] = Host.place(new Meteor(1000), 600, 200);
		});
		game.touch(MotionEvent.ACTION_DOWN, 600, 200);
		// The press stays down across twelve frames so the hold lasts long enough to lock.
		game.frames(12);
		game.between(() -> {
			assertTrue(GameThread.locked);
			assertEquals(Color.RED, GameThread.paintSelect.getColor());
			// touch runs a second between inside this one; the display's frame lock is a
			// ReentrantLock, so this thread takes it again without blocking.
			game.touch(MotionEvent.ACTION_UP, 600, 200);
			assertEquals(ammo[0] - 1, launcher.ammo.size());
			assertEquals(1, GameThread.ally.size());
			Missile missile = GameThread.ally.get(0);
			assertEquals(meteor[0], missile.target);
			// Within its 10 m fuse (one float step, about 7 m, beside the meteor).
			missile.x = Math.nextUp(meteor[0].x);
			missile.y = meteor[0].y;
			// With no speed or thrust the missile stays beside the meteor until the loop checks
			// the fuse.
			missile.speedInertia = 0;
			missile.thrust = 0;
		});
		game.frames(2);
		game.between(() -> {
			assertFalse(GameThread.ally.get(0).alive);
			assertTrue(meteor[0].armour < 0);
			assertFalse(meteor[0].alive);
		});
		game.stop();
	}
}
