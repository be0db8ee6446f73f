package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Help, options, languages and Google Play, through the menus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	static String items() {
		Menu m = ScreenObject.menu;
		StringBuilder sb = new StringBuilder();
		for (Object item : m.items)
			sb.append(m.getItemText((int[]) item)).append('|');
		return sb.toString();
	}

	@Test
	public void helpShowsRulesControlsAboutAndOpensTermsAndContact() throws Exception {
		Host.start();
		Host.choose(-33);
		Host.choose(35);
		Host.await("rules", () -> ScreenObject.find(ScreenObject.SO_HELP) != null);
		Text rules = (Text) ScreenObject.find(ScreenObject.SO_HELP);
		assertEquals(Strings.get(25), rules.caption);
		assertTrue(rules.fullHeight > rules.windowHeight);
		Host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(rules.offset > 0); // it scrolls
		// a line narrower than a glyph takes one glyph; no text gives no lines and no height
		assertEquals(7, CoolFont.TEXT.SplitString("Mahjong", 1).length);
		assertEquals(7, Common.splitString("Mahjong", CoolFont.TEXT, 1, null).length);
		short[] size = { 1, 1 };
		CoolFont.TEXT.SplitString("", 100, size);
		Common.splitString("", CoolFont.TEXT, 100, size);
		assertEquals(0, size[1]);
		Host.key(KeyEvent.KEYCODE_BACK);
		Host.await("help menu", () -> ScreenObject.find(ScreenObject.SO_HELP) == null && Host.menuType() == 33);
		Host.choose(120);
		Intent mail = shadowOf(App.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		Host.choose(-34);
		Host.await("about", () -> Host.menuType() == 34);
		String about = ScreenObject.menu.text_original;
		assertTrue(about, about.contains("1.0") && about.contains("@"));
		Host.choose(130);
		assertEquals(Intent.ACTION_VIEW, shadowOf(App.activity).getNextStartedActivity().getAction());
	}

	@Test
	public void optionsAreToggledAndKeptAndTheSoundPlays() throws Exception {
		Host.start();
		Host.choose(-32);
		assertEquals("Sound: On|Highlight: On|Animation: On|Auto-rotation: On|Language|Advanced|", items());
		Host.choose(38);
		Host.choose(39);
		Host.choose(40);
		assertTrue(items(), items().startsWith("Sound: Off|Highlight: Off|Animation: Off|"));
		Host.choose(38);
		Host.await("the sound", () -> Sounds.s_LastSoundId == R.raw.correct);
		Host.choose(-151);
		assertEquals("Auto-rotation: On|Skip tower|", items()); // no big tiles nor tower size here

		Host.stop();
		Host.start();
		assertTrue(Settings.hasFlag(0));
		assertFalse(Settings.hasFlag(3));
		assertFalse(Settings.hasFlag(4));
	}

	@Test
	public void bigScreensChangeTileSetAndTowerSize() throws Exception {
		RuntimeEnvironment.setQualifiers("w1200dp-h1920dp-port-mdpi");
		Host.start();
		Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		Sprites.draw(g, Const.SPR_DICE_NORMAL, 100, 100);
		assertEquals(1, g.canvas.getSaveCount()); // a big tile leaves the canvas as it was
		Host.choose(-32);
		Host.choose(-151);
		assertEquals("Auto-rotation: On|Skip tower|Tiles: Big|Tower size: 8 x 10|", items());
		int big = App.Target.SPR_DICE_NORMAL_WIDTH;
		Host.choose(152);
		assertEquals("Tiles: Classic", ScreenObject.menu.getItemText((int[]) ScreenObject.menu.items.elementAt(2)));
		assertNotEquals(big, App.Target.SPR_DICE_NORMAL_WIDTH);
		Host.choose(153);
		assertEquals(8, Game.getLevelWidth());
		assertEquals(5, Game.getLevelHeight());
	}

	@Test
	public void aChosenLanguageChangesTheTextsAndIsKept() throws Exception {
		Host.start();
		Host.choose(-32);
		Host.choose(43);
		Host.await("language menu", () -> Host.menuType() == 43);
		assertEquals("English|Deutsch|Español|Français|Italiano|Русский|Português|Türkçe|", items());
		Host.choose(65);
		Host.await("options again", () -> Host.menuType() == 32);
		assertTrue(items(), items().startsWith("Звук"));
		assertEquals(Strings.get(4), "Выбрать");
		Host.stop();
		Host.start();
		assertEquals(5, Settings.language);
		assertTrue(items(), items().startsWith("Играть"));
	}

	@Test
	public void googlePlaySignsInAndOpensLeaderboardAndAchievements() throws Exception {
		Host.start();
		Host.choose(114);
		Host.await("google play menu", () -> Host.menuType() == 115);
		assertTrue(App.activity.isSignedIn());
		assertEquals("Leaderboard|Achievements|", items());
	}
}
