package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galsatix.mahjong.full.App;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Runs App in Robolectric as a player does: real time passes for the game thread while the main
 * looper runs what was posted to it.
 */
class Host {
	static ActivityController<App> app;

	/** Launches App and waits for the main menu (a key ends the splash). */
	static void start() throws InterruptedException {
		app = Robolectric.buildActivity(App.class).setup();
		await("loading", () -> Screen.loaded);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await("main menu", () -> menuType() == 47);
	}

	/** Closes App and waits for the game thread to end. */
	static void stop() throws InterruptedException {
		if (app == null)
			return;
		app.pause().stop().destroy();
		app = null;
		await("game thread end", () -> Screen.canvas == null);
	}

	static int menuType() {
		Menu m = ScreenObject.menu;
		return m != null && m.visible ? m.menuType : -1;
	}

	static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			wait(20);
		}
	}

	static void wait(int ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() - drawn >= 100)
				draw();
			Thread.sleep(Math.min(20, Math.max(0, end - System.currentTimeMillis())));
		} while (System.currentTimeMillis() < end);
	}

	static Bitmap frame;
	static long drawn;

	/** The display: Robolectric draws no frame by itself, and the game lays out its board as it draws. */
	static Bitmap draw() {
		drawn = System.currentTimeMillis();
		View v = App.surface;
		if (v == null || v.getWidth() == 0)
			return null;
		if (frame == null || frame.getWidth() != v.getWidth() || frame.getHeight() != v.getHeight())
			frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(frame));
		return frame;
	}

	/** Sends command n as a soft button does and waits until a tick has handled it. */
	static void cmd(int n) throws InterruptedException {
		Screen.pointerCmd = n;
		await("command " + n, () -> Screen.pointerCmd == -9999 && Screen.cmd == -9999);
	}

	static void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		App.surface.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		wait(60);
		touch(MotionEvent.ACTION_UP, x, y);
		wait(150);
	}

	static void key(int code) throws InterruptedException {
		App.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		App.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		wait(150);
	}
}
