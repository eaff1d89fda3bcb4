/*
 * Pauses with a tap outside the zone and checks over ten frames that a fast meteor keeps its x and
 * the status reads PAUSED. A second tap resumes, and the meteor must move again.
 */
package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 8: a tap outside the zone pauses the simulation, another resumes it.
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void tapOutsideZonePausesAndResumes() throws Exception {
		Host game = Host.newGame();
		Meteor[] meteor = new Meteor[1];
		float[] x = new float[1];
		game.between(() -> {
			GameThread.enemy.clear();
			meteor[0] = Host.place(new Meteor(1000), 150, 250);
			// At this speed any running frame visibly moves the meteor.
			meteor[0].speedInertia = 100000;
			game.tap(360, 1000);
			assertTrue(GameThread.paused);
		});
		game.frames(10);
		game.between(() -> {
			assertEquals(150, meteor[0].x, 0);
			assertEquals("PAUSED", GameThread.lblStatus.text);
			// Taps in the zone still select.
			game.touch(MotionEvent.ACTION_DOWN, 150, 250);
			// The enemy list was cleared, so the placed meteor is index 0.
			assertEquals(0, GameThread.selectedObjectIndex);
			game.tap(360, 1000);
			assertFalse(GameThread.paused);
			x[0] = meteor[0].x;
		});
		game.frames(10);
		assertNotEquals(x[0], meteor[0].x, 0.1);
		game.stop();
	}
}
