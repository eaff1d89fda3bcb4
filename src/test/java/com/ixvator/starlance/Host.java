package com.ixvator.starlance;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the Android host, run by Robolectric: does the host's part as Android would. It
 * starts GameActivity, gives its view a stand-in display and the surface, and sends touches to
 * the view between two frames.
 */
public class Host {
	public final ActivityController<GameActivity> activity;
	public final GameSurfaceView view;
	public final Display display;
	static volatile Throwable loopFailure;

	public Host() {
		registerMusic();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> loopFailure = e);
		activity = Robolectric.buildActivity(GameActivity.class).setup();
		view = activity.get().findViewById(R.id.game_view);
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		display = new Display(metrics.widthPixels, metrics.heightPixels);
		GameThread.gameSurfaceHolder = display;
		surfaceCreated();
	}

	// A new game, started by a tap on the title screen.
	public static Host newGame() {
		Host game = new Host();
		game.frames(2);
		game.tap(360, 640);
		game.frames(3);
		return game;
	}

	// Puts an enemy of the test's, at rest, at (x, y) among the enemies.
	public static <T extends Projectile> T place(T enemy, float x, float y) {
		enemy.x = x;
		enemy.y = y;
		enemy.speedInertia = 0;
		enemy.area.offsetTo(Math.round(x - enemy.radius), Math.round(y - enemy.radius));
		enemy.region.offsetTo(Math.round(x - enemy.cross), Math.round(y - enemy.cross));
		GameThread.enemy.add(enemy);
		return enemy;
	}

	// A meteor that strikes Earth with 2,147 casualties' worth of energy.
	public static void strikeEarth() {
		Meteor meteor = place(new Meteor(1000), 360, 460);
		meteor.mass = 1000;
		meteor.speedInertia = 100000;
	}

	// Every enemy dead, no group left to come and no effect showing: the wave is cleared.
	public void clearWave() {
		between(() -> {
			for(Projectile enemy : GameThread.enemy) {
				enemy.alive = false;
			}
			GameThread.enemyAttackForces = 0;
			Arrays.fill(GameThread.pLifetime, 0);
		});
	}

	// The host's audio knows the music only once it is registered (Robolectric resets it each test).
	static void registerMusic() {
		String uri = "android.resource://com.ixvator.starlance/" + R.raw.marchintothestars;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	public void surfaceCreated() {
		for(SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(display);
		}
	}

	public void surfaceDestroyed() {
		for(SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(display);
		}
	}

	// Waits until the game's loop has posted n more frames.
	public void frames(int n) {
		long end = System.currentTimeMillis() + 20000;
		synchronized(display) {
			int target = display.frames + n;
			while(display.frames < target) {
				if(loopFailure != null) {
					throw new AssertionError("the game loop failed", loopFailure);
				}
				if(System.currentTimeMillis() > end) {
					fail("the game loop posted no frame");
				}
				try {
					display.wait(100);
				} catch(InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	// Lets frames run until the condition holds, for five seconds at most.
	public void until(BooleanSupplier condition) {
		for(int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			frames(1);
		}
		assertTrue(condition.getAsBoolean());
	}

	// Runs between two frames: the loop draws none meanwhile.
	public void between(Runnable action) {
		display.frame.lock();
		try {
			action.run();
		} finally {
			display.frame.unlock();
		}
	}

	public void touch(int action, float x, float y) {
		between(() -> {
			long t = System.currentTimeMillis();
			MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		});
	}

	// A press held for the given ms (frames run meanwhile), then the release.
	public void hold(float x, float y, long ms) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		Thread.sleep(ms);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void save(String file) throws IOException {
		try(FileOutputStream out = new FileOutputStream(file)) {
			between(() -> display.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}

	// Ends the loop as Android's onPause does, without pausing the activity.
	public void stop() {
		GameThread.running = false;
		surfaceDestroyed();
	}

	/**
	 * Stand-in display: the host has none, so a frame is drawn on a bitmap of the screen's size.
	 * Frames are paced about 16 ms apart, and each holds the lock from lockCanvas to
	 * unlockCanvasAndPost.
	 */
	public static class Display implements SurfaceHolder {
		public final Bitmap bitmap;
		final ReentrantLock frame = new ReentrantLock();
		int frames;
		private long last;

		Display(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			long wait = last + 16 - System.currentTimeMillis();
			if(wait > 0) {
				try {
					Thread.sleep(wait);
				} catch(InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			frame.lock();
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			last = System.currentTimeMillis();
			synchronized(this) {
				frames++;
				notifyAll();
			}
			frame.unlock();
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
