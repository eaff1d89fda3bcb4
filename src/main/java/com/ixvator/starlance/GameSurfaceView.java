package com.ixvator.starlance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

//The game's drawing surface: starts the game loop and hands it the touches
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private GameThread thread;
	private Thread loop;

	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		thread = new GameThread(context, getHolder());
	}

	public GameThread getThread() {
		return thread;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		GameThread.play();
		// A Thread starts only once, so after a pause the same game's run() goes on in a new one.
		if(loop == null) {
			loop = thread;
		} else {
			loop = new Thread(thread);
		}
		loop.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// GameThread.pause() has ended the loop; the surface must outlive its last frame.
		boolean retry = true;
		while(retry) {
			try {
				loop.join();
				retry = false;
			} catch(InterruptedException e) {
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touches change the enemies and weapons that a frame goes through, so they wait
		// until the frame is done.
		GameThread.frameLock.lock();
		try {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				GameThread.touchDown(event.getX(), event.getY());
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				thread.touchUp(event.getX(), event.getY());
			}
		} finally {
			GameThread.frameLock.unlock();
		}
		return true;
	}
}
