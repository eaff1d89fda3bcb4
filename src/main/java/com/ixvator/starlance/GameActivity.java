/*
 * Hosts the game screen. onCreate inflates the full-screen layout and keeps its game view, and
 * onPause pauses the shared game thread whenever the activity leaves the foreground.
 */
package com.ixvator.starlance;

import android.app.Activity;
import android.os.Bundle;

//This is the game container
public class GameActivity extends Activity {
    private GameSurfaceView gameView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        gameView = findViewById(R.id.game_view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameView.getThread();
		GameThread.pause();
    }
}
