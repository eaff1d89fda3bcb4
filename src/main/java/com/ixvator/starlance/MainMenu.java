/*
 * Shows the title screen. Loading decodes the background and sets the shared menu flag, and
 * unloading clears the flag and recycles the bitmap.
 */
package com.ixvator.starlance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

//Main Menu
public class MainMenu {
	Bitmap imgBackground;

	public void draw(Canvas canvas) {
		canvas.drawBitmap(imgBackground, null, GameThread.viewPort, null);
	}

	public void loadMenuScreen() {
		imgBackground = BitmapFactory.decodeResource(GameThread.gameContext.getResources(), R.drawable.titlescreen);
		GameThread.mainMenuDisplayed = true;
	}

	public void newGame() {
		unloadMenuScreen();
	}

	public void quitGame() {
		System.exit(0);
	}

	public void unloadMenuScreen() {
		GameThread.mainMenuDisplayed = false;
		// After recycling, draw must not be called until loadMenuScreen decodes a new bitmap.
		imgBackground.recycle();
	}
}
