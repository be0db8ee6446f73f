/*
 * Runs a step script as one test. It applies the optional screen property as qualifiers, builds
 * the App activity, then reads the file named by the script property line by line. Blank lines and
 * lines starting with # are skipped; every other line runs as a step and is printed with a summary
 * from seen(). After each step it prints every activity the app started and the GameProgress, Ads
 * and Billing log lines, then clears the log so each line prints once. seen() also serves other
 * tests as an assertion message.
 */
package com.galsatix.mahjong.full.alldpi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galsatix.mahjong.full.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start (README): runs App on -Dscreen qualifiers and plays the steps of -Dscript, printing
 * after each step what the player sees. Run with mvn -q test -Dtest=Play -Dscript=FILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	/**
	 * The live activity controller: restart replaces it, rotate sends configuration changes
	 * through it, and play closes it at the end.
	 */
	ActivityController<App> controller;

	@Test
	public void play() throws Exception {
		String screen = System.getProperty("screen", "");
		if (!screen.isEmpty())
			RuntimeEnvironment.setQualifiers(screen);
		Host.sounds();
		controller = Robolectric.buildActivity(App.class).setup();
		List<String> steps = Files.readAllLines(Paths.get(System.getProperty("script")));
		for (String line : steps) {
			// Words split on runs of whitespace, so an empty line gives one empty word and is
			// skipped like a comment.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			step(w);
			System.out.println("> " + line.trim() + "  |  " + seen());
			// what opens outside the game: Android intents, and the stand-ins' screens
			for (Intent i; (i = shadowOf(App.activity).getNextStartedActivity()) != null;)
				System.out.println("  opens " + i.getAction() + " " + i.getData());
			for (ShadowLog.LogItem item : ShadowLog.getLogs())
				if (item.tag.equals("GameProgress") || item.tag.equals("Ads") || item.tag.equals("Billing"))
					System.out.println("  " + item.tag + " stand-in: " + item.msg);
			ShadowLog.clear();
		}
		controller.pause().stop().destroy();
		wait(300);
	}

	void step(String[] w) throws Exception {
		// Step words are wait MS, tap X Y, drag X1 Y1 X2 Y2, key NAME, rotate, restart, cmd N,
		// pair and shot NAME, and any other word throws. wait and shot return without the 150 ms
		// pause the other steps take.
		switch (w[0]) {
		case "wait": wait(Integer.parseInt(w[1])); return;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, i(w[1]), i(w[2]));
			wait(60);
			touch(MotionEvent.ACTION_UP, i(w[1]), i(w[2]));
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, i(w[1]), i(w[2]));
			// A drag moves in five equal parts. From (0,0) to (100,50) the moves go to (20,10),
			// (40,20) and so on up to (100,50), and the finger lifts at the end point.
			for (int s = 1; s <= 5; s++) {
				wait(60);
				touch(MotionEvent.ACTION_MOVE, i(w[1]) + (i(w[3]) - i(w[1])) * s / 5, i(w[2]) + (i(w[4]) - i(w[2])) * s / 5);
			}
			wait(60);
			touch(MotionEvent.ACTION_UP, i(w[3]), i(w[4]));
			break;
		case "key": key(w[1]); break;
		case "rotate": rotate(); break;
		case "restart": // the player closes the app and opens it again
			controller.pause().stop().destroy();
			// The new activity is built only once Screen.canvas is null, the sign the awaited game
			// thread has ended.
			Host.await("game thread end", () -> Screen.canvas == null);
			controller = Robolectric.buildActivity(App.class).setup();
			break;
		// Puts command number N straight into Screen.pointerCmd.
		case "cmd": Screen.pointerCmd = i(w[1]); break;
		case "pair": pair(); break;
		case "shot": shot(w[1]); return;
		default: throw new IllegalArgumentException("unknown step " + w[0]);
		}
		wait(150);
	}

	static int i(String s) {
		return Integer.parseInt(s);
	}

	static void wait(int ms) throws Exception {
		Host.wait(ms);
	}

	static void touch(int action, int x, int y) {
		Host.touch(action, x, y);
	}

	void key(String name) {
		int code;
		switch (name) {
		case "back": code = KeyEvent.KEYCODE_BACK; break;
		case "left": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
		case "right": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
		case "up": code = KeyEvent.KEYCODE_DPAD_UP; break;
		case "down": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
		case "fire": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
		// Any other name must be a number and is added to KEYCODE_0, so "5" becomes KEYCODE_5; a
		// non-number throws NumberFormatException.
		default: code = KeyEvent.KEYCODE_0 + i(name);
		}
		// Each key is a down then an up, both dispatched to the activity.
		App.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		App.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The player asks for a hint and taps the two tiles that it shows. */
	void pair() throws Exception {
		Game g = ScreenObject.game;
		Screen.pointerCmd = 16;
		wait(150);
		byte[] h = g.hint;
		// When no hint appeared within 150 ms, nothing is tapped.
		if (h == null)
			return;
		// On screen tiles overlap by their shadow, so one board step is a tile size less the
		// shadow.
		int dx = App.Target.SPR_DICE_NORMAL_WIDTH - App.Target.DICE_SHADOW_SIZE, dy = App.Target.SPR_DICE_NORMAL_HEIGHT - App.Target.DICE_SHADOW_SIZE;
		for (int k = 0; k < 4; k += 2) {
			// Each floor above the ground shifts a tile up and left by one shadow size. The tap
			// point is ground origin plus index times step plus half a step, less that lift.
			int lift = g.getTopFloor(h[k], h[k + 1]) * App.Target.DICE_SHADOW_SIZE;
			int x = g.groundLeft + h[k] * dx + dx / 2 - lift, y = g.groundTop + h[k + 1] * dy + dy / 2 - lift;
			touch(MotionEvent.ACTION_DOWN, x, y);
			wait(60);
			touch(MotionEvent.ACTION_UP, x, y);
			wait(150);
		}
	}

	/** The device turns; the activity follows unless its orientation is locked. */
	void rotate() {
		if (controller.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED)
			return;
		// The qualifier flips between portrait and landscape, and the configuration change makes
		// the activity follow it.
		boolean land = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
		controller.configurationChange();
	}

	void shot(String name) throws Exception {
		Bitmap bmp = Host.draw();
		new File("target/shots").mkdirs();
		// PNG is lossless, so the quality value 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The top visible screen object and its state, and the soft buttons. */
	static String seen() throws Exception {
		// Before loading ends, a null canvas means loading stopped, while a canvas means it is
		// still under way.
		if (!Screen.loaded)
			return Screen.canvas == null ? "loading stopped (see the errors above)" : "loading";
		if (ScreenObject.list == null) // the game thread has ended: Exit
			return "the app has closed (activity finishing: " + App.activity.isFinishing() + ")";
		// Starts with the target class name, then describes the topmost visible object. The list
		// is scanned from its end, soft buttons and Magic are skipped, and the loop breaks after
		// one object.
		StringBuilder sb = new StringBuilder(App.Target.getClass().getSimpleName()).append(": ");
		for (int n = ScreenObject.list.size() - 1; n >= 0; n--) {
			ScreenObject o = (ScreenObject) ScreenObject.list.elementAt(n);
			if (!o.visible || o instanceof SoftButtons || o instanceof Magic)
				continue;
			if (o instanceof Menu) {
				Menu m = (Menu) o;
				sb.append("Menu ").append(m.menuType).append(m.caption == null ? "" : " '" + m.caption + "'");
				if (m.strings != null)
					sb.append(" text '").append(String.join(" ", m.strings)).append("'");
				sb.append(" items [");
				for (int k = 0; k < m.items.size(); k++)
					sb.append(k == 0 ? "" : ", ").append(k == m.position ? "*" : "").append(m.getItemText((int[]) m.items.elementAt(k)));
				sb.append("]");
			} else if (o instanceof Game) {
				Game g = (Game) o;
				sb.append("Game mode=").append(Game.mode).append(" state=").append(g.state).append(" level=").append(Game.level)
						.append(" tiles=").append(g.dicesCount).append(" time=").append(Host.get(g, "time")).append(" score=").append(Host.get(g, "score"));
				if (Game.mode == Game.MODE_ENDLESS)
					sb.append(" tower=").append(Game.endless_tower_number);
				if (Game.mode == Game.MODE_DAILY_CHALLENGE)
					sb.append(" month=").append(Game.daily_year).append('-').append(Game.daily_month + 1).append(" day=").append(Game.selected_date + 1);
				if (g.state == Game.STATE_PLAY && g.moves != null)
					sb.append(" moves=").append(g.moves.size());
				// Outside play and level selection, the end or message text is shown.
				if (g.drawStrings != null && g.state != Game.STATE_PLAY && g.state != Game.STATE_SELECT_LEVEL)
					sb.append(" text '").append(String.join(" ", g.drawStrings)).append("'");
			} else if (o instanceof Text) {
				sb.append("Text '").append(((Text) o).caption).append("' lines=").append(((Text) o).text.length);
			} else {
				sb.append(o.getClass().getSimpleName());
			}
			break;
		}
		SoftButtons b = ScreenObject.softButtons;
		// Each soft button shows string cmdsId + 1, or nothing when its id is negative.
		if (b != null)
			sb.append("  soft [").append(b.cmdsId[0] < 0 ? "" : Strings.get(b.cmdsId[0] + 1)).append(" | ")
					.append(b.cmdsId[1] < 0 ? "" : Strings.get(b.cmdsId[1] + 1)).append("]");
		return sb.toString();
	}
}
