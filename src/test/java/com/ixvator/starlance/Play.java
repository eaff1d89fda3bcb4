package com.ixvator.starlance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the game on the host with the taps given in -Dtaps ("x,y" or "x,y,ms held",
 * screen pixels, separated by spaces), saving target/play-N.png at the start (0), after each tap
 * and at the end.
 * Not one of the tests: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		Host game = new Host();
		int n = 0;
		game.frames(30);
		show(game, n);
		for(String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if(tap.isEmpty()) {
				continue;
			}
			String[] p = tap.split(",");
			game.hold(Float.parseFloat(p[0]), Float.parseFloat(p[1]), p.length > 2 ? Long.parseLong(p[2]) : 0);
			game.frames(30);
			show(game, ++n);
		}
		game.frames(60);
		show(game, ++n);
		game.stop();
	}

	static void show(Host game, int n) throws Exception {
		game.save("target/play-" + n + ".png");
		System.out.println("play-" + n + ".png: " + hud());
	}

	static String hud() {
		if(GameThread.mainMenuDisplayed || !GameThread.started) {
			return "title screen";
		}
		int alive = 0;
		for(Projectile enemy : GameThread.enemy) {
			alive += enemy.alive ? 1 : 0;
		}
		String state = GameThread.victory ? "VICTORY" : GameThread.defeat ? "DEFEAT"
				: GameThread.intermission ? "upgrade screen" : GameThread.paused ? "PAUSED" : "playing";
		return GameThread.lblWave.text + ", energy " + GameThread.lblEnergy.text + ", plasma "
				+ GameThread.lblPlasma.text + ", shield " + GameThread.lblShield.text + ", population "
				+ GameThread.lblPop.text + ", enemies alive " + alive + ", " + state;
	}
}
