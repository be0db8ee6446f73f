/*
 * Checks help, options, language choice and the sign-in menu through the running app. Menus are
 * read back as text with items(), and settings are checked again after Host.stop and Host.start to
 * show they survive a restart. Robolectric's activity shadow catches the intents sent for mail and
 * links, and the big-screen test switches qualifiers before starting.
 */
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

	/**
	 * Reads the current menu and returns each item's displayed text followed by '|', so items "A"
	 * and "B" give "A|B|" and an empty menu gives "".
	 */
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
		Host.choose(-Const.CMD_HELP);
		Host.choose(Const.CMD_RULES);
		Host.await("rules", () -> ScreenObject.find(ScreenObject.SO_HELP) != null);
		Text rules = (Text) ScreenObject.find(ScreenObject.SO_HELP);
		assertEquals(Strings.get(25), rules.caption);
		// The rules text is taller than its window, so one Down press must move its offset above
		// 0.
		assertTrue(rules.fullHeight > rules.windowHeight);
		Host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(rules.offset > 0); // it scrolls
		// a line narrower than a glyph takes one glyph; no text gives no lines and no height
		assertEquals(7, CoolFont.TEXT.SplitString("Mahjong", 1).length);
		assertEquals(7, Common.splitString("Mahjong", CoolFont.TEXT, 1, null).length);
		// size starts at 1, 1 so the assertion proves the empty split wrote 0 into the height
		// slot.
		short[] size = { 1, 1 };
		CoolFont.TEXT.SplitString("", 100, size);
		Common.splitString("", CoolFont.TEXT, 100, size);
		assertEquals(0, size[1]);
		Host.key(KeyEvent.KEYCODE_BACK);
		Host.await("help menu", () -> ScreenObject.find(ScreenObject.SO_HELP) == null && Host.menuType() == Const.CMD_HELP);
		Host.choose(Const.CMD_CONTACT_US);
		// Contact should start a SENDTO intent with a mailto URI, taken from the shadow's queue of
		// started activities.
		Intent mail = shadowOf(App.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		Host.choose(-Const.CMD_ABOUT);
		Host.await("about", () -> Host.menuType() == Const.CMD_ABOUT);
		String about = ScreenObject.menu.text_original;
		// The about text must carry a version containing "1.0" and an address containing "@".
		assertTrue(about, about.contains("1.0") && about.contains("@"));
		Host.choose(Const.CMD_TERMS_OF_SERVICE);
		assertEquals(Intent.ACTION_VIEW, shadowOf(App.activity).getNextStartedActivity().getAction());
	}

	@Test
	public void optionsAreToggledAndKeptAndTheSoundPlays() throws Exception {
		Host.start();
		Host.choose(-Const.CMD_OPTIONS);
		// Defaults are all On, in the order Sound, Highlight, Animation, Auto-rotation, Language,
		// Advanced.
		assertEquals("Sound: On|Highlight: On|Animation: On|Auto-rotation: On|Language|Advanced|", items());
		Host.choose(Const.CMD_SOUND);
		Host.choose(Const.CMD_HIGHLIGHT);
		Host.choose(Const.CMD_ANIMATION);
		// Each choice toggles its flag, and the item text changes in place.
		assertTrue(items(), items().startsWith("Sound: Off|Highlight: Off|Animation: Off|"));
		Host.choose(Const.CMD_SOUND);
		// Turning sound back on plays the correct-move sound, recorded in Sounds.s_LastSoundId.
		Host.await("the sound", () -> Sounds.s_LastSoundId == R.raw.correct);
		Host.choose(-Const.CMD_OPTIONS_ADVANCED);
		assertEquals("Auto-rotation: On|Skip tower|", items()); // no big tiles nor tower size here

		// After the restart, sound is on again while highlight and animation stay off, as left
		// before the stop.
		Host.stop();
		Host.start();
		assertTrue(Settings.hasFlag(Settings.SOUND));
		assertFalse(Settings.hasFlag(Settings.HIGHLIGHT));
		assertFalse(Settings.hasFlag(Settings.ANIMATION));
	}

	@Test
	public void bigScreensChangeTileSetAndTowerSize() throws Exception {
		// A screen 1200dp wide adds the Tiles and Tower size items to the advanced options.
		RuntimeEnvironment.setQualifiers("w1200dp-h1920dp-port-mdpi");
		Host.start();
		Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		Sprites.draw(g, Const.SPR_DICE_NORMAL, 100, 100);
		// A fresh canvas has a save count of 1, so an unchanged count means every save in the draw
		// was restored.
		assertEquals(1, g.canvas.getSaveCount()); // a big tile leaves the canvas as it was
		Host.choose(-Const.CMD_OPTIONS);
		Host.choose(-Const.CMD_OPTIONS_ADVANCED);
		assertEquals("Auto-rotation: On|Skip tower|Tiles: Big|Tower size: 8 x 10|", items());
		// The big tile width is kept so the test can show that switching to classic tiles changes
		// it.
		int big = App.Target.SPR_DICE_NORMAL_WIDTH;
		Host.choose(Const.CMD_TILES_TYPE);
		assertEquals("Tiles: Classic", ScreenObject.menu.getItemText((int[]) ScreenObject.menu.items.elementAt(2)));
		assertNotEquals(big, App.Target.SPR_DICE_NORMAL_WIDTH);
		Host.choose(Const.CMD_TOWER_SIZE);
		// One choice of tower size turns 8 by 10 into 8 by 5.
		assertEquals(8, Game.getLevelWidth());
		assertEquals(5, Game.getLevelHeight());
	}

	@Test
	public void aChosenLanguageChangesTheTextsAndIsKept() throws Exception {
		Host.start();
		Host.choose(-Const.CMD_OPTIONS);
		Host.choose(Const.CMD_LANGUAGE);
		Host.await("language menu", () -> Host.menuType() == Const.CMD_LANGUAGE);
		assertEquals("English|Deutsch|Español|Français|Italiano|Русский|Português|Türkçe|", items());
		// CMD_LANGUAGE_FIRST plus an index selects that entry, and 5 is the sixth one in the list
		// above.
		Host.choose(Const.CMD_LANGUAGE_FIRST + 5);
		Host.await("options again", () -> Host.menuType() == Const.CMD_OPTIONS);
		// The menu texts switch at once to the chosen language.
		assertTrue(items(), items().startsWith("Звук"));
		assertEquals(Strings.get(4), "Выбрать");
		Host.stop();
		Host.start();
		// Language index 5 is restored on restart, and the main menu opens in that language.
		assertEquals(5, Settings.language);
		assertTrue(items(), items().startsWith("Играть"));
	}

	@Test
	public void googlePlaySignsInAndOpensLeaderboardAndAchievements() throws Exception {
		Host.start();
		Host.choose(Const.CMD_GOOGLE_PLAY);
		Host.await("google play menu", () -> Host.menuType() == Const.CMD_GOOGLE_PLAY_MENU);
		// The sign-in command signs the activity in and opens a menu of two items.
		assertTrue(App.activity.isSignedIn());
		assertEquals("Leaderboard|Achievements|", items());
	}
}
