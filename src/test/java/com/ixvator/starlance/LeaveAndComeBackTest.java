package com.ixvator.starlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Job 12: onPause ends the loop and pauses the music; a new surface resumes the same game.
@RunWith(RobolectricTestRunner.class)
public class LeaveAndComeBackTest {
	@Test
	public void pauseThenResumeKeepsTheGame() throws Exception {
		Host game = Host.newGame();
		Ship earth = GameThread.earth;
		game.activity.pause();
		game.surfaceDestroyed();
		assertFalse(game.view.getThread().isAlive());
		assertFalse(GameThread.music.isPlaying());
		int frames = game.display.frames;
		float angle = GameThread.satAngle;
		Thread.sleep(1000);
		assertEquals(frames, game.display.frames);

		game.activity.resume();
		game.surfaceCreated();
		game.frames(1);
		// The time away does not count: the first frame back moves the satellites a frame's worth.
		game.between(() -> assertEquals(angle, GameThread.satAngle, 0.02));
		game.frames(5);
		assertTrue(GameThread.music.isPlaying());
		assertEquals(1, GameThread.wave);
		assertSame(earth, GameThread.earth);
		assertFalse(GameThread.mainMenuDisplayed);
		game.stop();
	}
}
