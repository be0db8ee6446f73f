package com.galsatix.mahjong.full;

import static com.galsatix.mahjong.full.alldpi.Target.KEY_BACK;
import static com.galsatix.mahjong.full.alldpi.Target.KEY_DOWN_ARROW;
import static com.galsatix.mahjong.full.alldpi.Target.KEY_LEFT_ARROW;
import static com.galsatix.mahjong.full.alldpi.Target.KEY_RIGHT_ARROW;
import static com.galsatix.mahjong.full.alldpi.Target.KEY_SOFTKEY_FIRE;
import static com.galsatix.mahjong.full.alldpi.Target.KEY_UP_ARROW;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galsatix.mahjong.full.alldpi.CoolFont;
import com.galsatix.mahjong.full.alldpi.MJMidlet;
import com.galsatix.mahjong.full.alldpi.ScreenObject;
import com.galsatix.mahjong.full.alldpi.Screen;
import com.galsatix.mahjong.full.alldpi.Sprites;
import com.galsatix.mahjong.full.device.*;

/**
 * Launcher activity: picks the screen class, hosts the view the game draws on and hands the
 * lifecycle, touches and keys to the midlet's canvas.
 */
public class App extends Activity {

	/**
	 * Set in onCreate. getStringFromRes, changeAutoRotation, Image and MIDlet reach the activity
	 * through it, so none of them works before onCreate.
	 */
	public static App activity;
	public static View surface;
	public static DeviceDefines Target;
	/**
	 * Vertical is also true for a square screen. locked stays true while retarget swaps the target
	 * and the images.
	 */
	public static boolean Vertical, locked, Autorotation = true, needAdd;

	public int awidth, aheight;
	public boolean sharedLoad, showMenu;

	/** Placeholders: the maker's real address and page are not in the first commit. */
	static final String EMAIL = "support@example.com", TERMS_URL = "https://example.com/terms";

	MJMidlet midlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		readScreen();
		// Sprites reads the target in its static initializer, so the target comes first.
		Target = pickTarget(awidth, aheight);
		surface = new View(this) {
			@Override
			protected void onDraw(android.graphics.Canvas canvas) {
				// With no game canvas yet, the frame is left empty. A new Graphics per frame
				// starts each paint in black.
				if (Screen.canvas != null)
					Screen.canvas.paint(new Graphics(canvas));
			}

			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				// oldw > 0 skips the first layout, whose target onCreate already picked. Only a
				// flip between portrait and landscape re-targets, so a resize within one
				// orientation keeps the classes.
				if (oldw > 0 && (h >= w) != Vertical)
					retarget();
				// Called after retarget, so the canvas sees the new target.
				if (MIDlet.canvas != null)
					MIDlet.canvas.sizeChanged(w, h);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				Canvas c = MIDlet.canvas;
				// The event is consumed even without a canvas, so the view keeps receiving the
				// rest of the gesture.
				if (c == null)
					return true;
				// Coordinates are cut to whole pixels. Other actions, such as a second finger or a
				// cancel, make no call.
				int x = (int) e.getX(), y = (int) e.getY();
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: c.pointerPressed(x, y); break;
				case MotionEvent.ACTION_MOVE: c.pointerDragged(x, y); break;
				case MotionEvent.ACTION_UP: c.pointerReleased(x, y); break;
				}
				return true;
			}
		};
		setContentView(surface);
		if (!Autorotation)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		midlet = new MJMidlet();
	}

	void readScreen() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		awidth = dm.widthPixels;
		aheight = dm.heightPixels;
		Vertical = aheight >= awidth;
	}

	/**
	 * The class is chosen by the long side of the screen, its landscape twin when the screen is
	 * wider than high.
	 */
	static DeviceDefines pickTarget(int w, int h) {
		// A 1080 x 1920 portrait screen gets Defines1920, and the same screen turned gets
		// Defines1920_Horizontal. 600 x 1024 gets Defines1024, and a square screen takes the
		// portrait class.
		int size = Math.max(w, h);
		boolean land = w > h;
		if (size >= 2560) return land ? new Defines2560_Horizontal() : new Defines2560();
		if (size >= 1920) return land ? new Defines1920_Horizontal() : new Defines1920();
		if (size >= 1280) return land ? new Defines1280_Horizontal() : new Defines1280();
		if (size >= 1024) return land ? new Defines1024_Horizontal() : new Defines1024();
		if (size >= 800) return land ? new Defines800_Horizontal() : new Defines800();
		if (size >= 480) return land ? new Defines480_Horizontal() : new Defines480();
		return land ? new Defines320_Horizontal() : new Defines320();
	}

	/**
	 * A turn of the device re-targets the app once the view has its new size: no tick, paint or
	 * image caching meanwhile.
	 */
	void retarget() {
		locked = true;
		readScreen();
		Target = pickTarget(awidth, aheight);
		// The sprite list follows the new target before any image is reloaded.
		Sprites.SPRITES_IMAGES = new int[] { Target.SPRITES_FIRST, Target.COL_COMMON };
		// Before the first load nothing is reloaded; only the target and the sprite list change.
		if (Screen.loaded) {
			CoolFont.load();
			Sprites.load();
		}
		locked = false;
	}

	public static void changeAutoRotation() {
		Autorotation = !Autorotation;
		// The flag flips at once on the caller's thread, while the orientation request runs on the
		// UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.setRequestedOrientation(Autorotation ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
						: ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			}
		});
	}

	public static String getStringFromRes(int id) {
		return activity.getString(id);
	}

	/** The game starts once the view is laid out: its first tick needs the screen size. */
	@Override
	protected void onResume() {
		super.onResume();
		// Posted on every resume, so startApp runs after each return to the app, not only the
		// first.
		surface.post(new Runnable() {
			public void run() {
				midlet.startApp();
			}
		});
	}

	@Override
	protected void onPause() {
		// The midlet pauses before the activity does; onDestroy keeps the same order.
		midlet.pauseApp();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		midlet.destroyApp(true);
		super.onDestroy();
	}

	/**
	 * Android keys in the codes of alldpi/Target (arrows, fire, back), or 0 for a key the game
	 * does not take.
	 */
	static int keyCode(int androidKey) {
		// Digit keys map to their characters: KEYCODE_5 gives '5', which is 53.
		if (androidKey >= KeyEvent.KEYCODE_0 && androidKey <= KeyEvent.KEYCODE_9)
			return '0' + androidKey - KeyEvent.KEYCODE_0;
		switch (androidKey) {
		case KeyEvent.KEYCODE_DPAD_LEFT: return KEY_LEFT_ARROW;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return KEY_RIGHT_ARROW;
		case KeyEvent.KEYCODE_DPAD_UP: return KEY_UP_ARROW;
		case KeyEvent.KEYCODE_DPAD_DOWN: return KEY_DOWN_ARROW;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return KEY_SOFTKEY_FIRE;
		case KeyEvent.KEYCODE_BACK: return KEY_BACK;
		}
		return 0;
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		int code = keyCode(key);
		// Unmapped keys, and every key before a canvas exists, keep Android's default handling, so
		// Back still leaves the app then.
		if (code == 0 || MIDlet.canvas == null)
			return super.onKeyDown(key, event);
		MIDlet.canvas.keyPressed(code);
		return true;
	}

	@Override
	public boolean onKeyUp(int key, KeyEvent event) {
		int code = keyCode(key);
		if (code == 0 || MIDlet.canvas == null)
			return super.onKeyUp(key, event);
		MIDlet.canvas.keyReleased(code);
		return true;
	}

	public void showAdd() {
		needAdd = false;
		Ads.show(this);
	}

	/** The Unlock item asks the store for the full version; a paid answer drops the item. */
	public void purchase() {
		if (Billing.purchase())
			ScreenObject.menu.RemoveUnlockButton();
	}

	public void contact_us() {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + EMAIL)));
	}

	public void openTermsOfService() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL)));
	}

	public boolean isSignedIn() {
		return GameProgress.isSignedIn();
	}

	/**
	 * After a sign-in that the Google Play item asked for, its menu opens.
	 */
	public void startSignIn() {
		if (GameProgress.signIn() && showMenu) {
			// Cleared first, so a later sign-in opens no menu unless the item asks again.
			showMenu = false;
			ScreenObject.menu.init(115);
		}
	}

	public void showLeaderboards() {
		GameProgress.showLeaderboards(this);
	}

	public void showAchievements() {
		GameProgress.showAchievements(this);
	}
}
