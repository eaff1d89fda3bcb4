/*
 * Drives a new game through Host and checks touch selection. selectUnlistedShip touches a lone
 * ship of class "??? Craft" before and after the upgrade screen. The main test places a meteor and
 * a frigate, touches each of them and then empty space. preview compares
 * GameThread.boxViewFG.image against decoded drawables.
 */
package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Job 4: a touch on an enemy selects it and shows the preview for its kind.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectTest {
	/**
	 * Indexed by a Meteor's imgIndex to get the drawable its preview should show, so the test
	 * expects this order to match the meteor's own image order.
	 */
	static final int[] asteroids = {R.drawable.asteroid_small1, R.drawable.asteroid_small2, R.drawable.asteroid_mid1,
			R.drawable.asteroid_mid2, R.drawable.asteroid_large1, R.drawable.asteroid_large2,
			R.drawable.asteroid_cata1, R.drawable.asteroid_cata2};

	@Test
	public void touchSelectsEnemyAndShowsPreview() throws Exception {
		Host game = Host.newGame();
		// A "??? Craft" has no preview picture: touched first in the game, it is selected and drawn.
		selectUnlistedShip(game);
		game.between(() -> {
			GameThread.enemy.clear();
			Meteor meteor = Host.place(new Meteor(1000), 150, 250);
			Ship ship = Host.place(new Ship(1000, GameThread.enemyPower, GameThread.enemyPowerName), 550, 700);
			ship.shipClass = "Frigate";

			game.touch(MotionEvent.ACTION_DOWN, 150, 250);
			// After enemy.clear(), the assertions expect indices to follow placement order: the
			// meteor is 0 and the frigate is 1.
			assertEquals(0, GameThread.selectedObjectIndex);
			assertEquals(meteor, GameThread.earth.target);
			assertTrue(preview(asteroids[meteor.imgIndex]));

			game.touch(MotionEvent.ACTION_DOWN, 550, 700);
			assertEquals(1, GameThread.selectedObjectIndex);
			// The ship's picture is one of two, chosen by imgIndex, so the expected preview makes
			// the same choice.
			assertTrue(preview(ship.imgIndex == 0 ? R.drawable.shipbat : R.drawable.shipfrog));

			// A touch where no enemy stands clears the selection to -1.
			game.touch(MotionEvent.ACTION_DOWN, 600, 200);
			assertEquals(-1, GameThread.selectedObjectIndex);
		});
		// The same after an upgrade has unloaded wave 1's picture.
		game.clearWave();
		game.until(() -> GameThread.loadedUpgrade);
		game.tap(GameThread.btnConfirm.area.centerX(), GameThread.btnConfirm.area.centerY());
		game.until(() -> GameThread.loadedGame);
		selectUnlistedShip(game);
		game.stop();
	}

	static void selectUnlistedShip(Host game) {
		game.between(() -> {
			GameThread.enemy.clear();
			Ship ship;
			// Builds ships until one comes out with class "??? Craft", the kind that has no
			// preview picture.
			do {
				ship = new Ship(999, GameThread.enemyPower, GameThread.enemyPowerName);
			} while(!ship.shipClass.equals("??? Craft"));
			Host.place(ship, 550, 700);
			game.touch(MotionEvent.ACTION_DOWN, 550, 700);
			assertEquals(0, GameThread.selectedObjectIndex);
		});
		// The selection must still hold five frames later, so drawing a kind without a preview
		// does not drop it.
		game.frames(5);
		assertEquals(0, GameThread.selectedObjectIndex);
	}

	/**
	 * Decodes the drawable again and compares it with the preview box image using Bitmap.sameAs,
	 * which needs equal size, config and pixels.
	 */
	static boolean preview(int drawable) {
		return BitmapFactory.decodeResource(GameThread.gameContext.getResources(), drawable)
				.sameAs(GameThread.boxViewFG.image);
	}
}
