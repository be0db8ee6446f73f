/*
 * Runs the app under Robolectric once for each of the fourteen screen qualifier sets. For each one
 * it checks that App.Target becomes the matching screen class, that the sprites, images, font and
 * strings loaded for it agree with that class, and that a frame draws. Two further tests turn the
 * device through qualifier changes and the options menu's auto-rotation command, and check the
 * requested orientation, including after the activity is built again. The @After method stops the
 * Host, so each test starts from a fresh launch.
 */
package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.device.DeviceDefines;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The 14 screen classes, their resources, and turning the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {

	/**
	 * Each row pairs Robolectric qualifiers (width and height in dp, and orientation) with the
	 * simple class name that App.Target must then have. The test appends "-mdpi". Portrait and
	 * landscape rows alternate, so seven size groups each appear twice.
	 */
	static final String[][] SCREENS = {
		{ "w240dp-h320dp-port", "Defines320" }, { "w320dp-h240dp-land", "Defines320_Horizontal" },
		{ "w320dp-h480dp-port", "Defines480" }, { "w480dp-h320dp-land", "Defines480_Horizontal" },
		{ "w480dp-h854dp-port", "Defines800" }, { "w854dp-h480dp-land", "Defines800_Horizontal" },
		{ "w600dp-h1024dp-port", "Defines1024" }, { "w1024dp-h600dp-land", "Defines1024_Horizontal" },
		{ "w800dp-h1280dp-port", "Defines1280" }, { "w1280dp-h800dp-land", "Defines1280_Horizontal" },
		{ "w1200dp-h1920dp-port", "Defines1920" }, { "w1920dp-h1200dp-land", "Defines1920_Horizontal" },
		{ "w1600dp-h2560dp-port", "Defines2560" }, { "w2560dp-h1600dp-land", "Defines2560_Horizontal" },
	};

	@After
	public void stop() throws Exception {
		// This runs after every test, including one that fails partway through the loop, where the
		// loop's own stop is skipped.
		Host.stop();
	}

	@Test
	public void eachScreenClassIsChosenForItsScreenAndLoadsItsFontSpritesAndImages() throws Exception {
		for (String[] screen : SCREENS) {
			// The qualifiers must be set before Host.start so that the launched activity sees this
			// screen when its Defines class is chosen.
			RuntimeEnvironment.setQualifiers(screen[0] + "-mdpi");
			Host.start();
			DeviceDefines t = App.Target;
			assertEquals(screen[1], t.getClass().getSimpleName());
			// A newly built instance of the same class, so the small dice sizes are compared with
			// the values the class gives by itself, apart from App.Target's own fields.
			DeviceDefines fresh = t.getClass().newInstance();
			String s = screen[1] + " ";
			// The sprite table holds seven values per sprite, so its length must be exactly the
			// sprite count times seven.
			assertEquals(s, ConstSprites.SPRITES_COUNT * 7, Sprites.data.length);
			// The normal-size dice sizes are checked only for screen classes whose SizeIndex is
			// below 6.
			if (t.SizeIndex < 6) {
				assertEquals(s, t.SPR_DICE_NORMAL_WIDTH, Sprites.getWidth(Const.SPR_DICE_NORMAL));
				// The width is read from the normal sprite and the height from the selected one,
				// so both states must share one size.
				assertEquals(s, t.SPR_DICE_NORMAL_HEIGHT, Sprites.getHeight(Const.SPR_DICE_SELECTED));
			}
			assertEquals(s, fresh.SPR_DICE_SMALL_NORMAL_WIDTH, Sprites.getWidth(Const.SPR_DICE_SMALL_LOCKED));
			assertEquals(s, fresh.SPR_DICE_SMALL_NORMAL_HEIGHT, Sprites.getHeight(Const.SPR_DICE_SMALL_NORMAL));
			assertEquals(s, t.SPR_PANEL_TOP_HEIGHT, Sprites.getHeight(Const.SPR_PANEL_TOP));
			assertEquals(s, t.SPR_PANEL_MENU_HEIGHT, Sprites.getHeight(Const.SPR_PANEL_MENU));
			assertEquals(s, t.SPR_PANEL_BOTTOM_HEIGHT, Sprites.getHeight(Const.SPR_PANEL_BOTTOM));
			assertEquals(s, t.SPR_LOCKED_WIDTH, Sprites.getWidth(Const.SPR_LOCKED));
			assertEquals(s, t.SPR_ARROW_TEXT_UP_HEIGHT, Sprites.getHeight(Const.SPR_ARROW_TEXT_UP));
			Game.calculateScreenSizes(); // as the calendar does before its tiles
			for (int id : new int[] { t.IMG_SPLASH_TITLE, t.IMG_BACKGROUND, t.IMG_MENU, t.panel_Calendar, t.SPRITES_FIRST,
					t.COL_COMMON, t.GPIcon, t.CheckIcon, t.CheckIconH, t.daily_Empty, t.daily_Empty_2, t.daily_Empty_3,
					t.daily_Tile, t.daily_Tile_2, t.daily_Tile_3 })
				assertNotNull(s + id, Images.get(id));
			for (int id : t.daily_Months)
				assertNotNull(s + id, Images.get(id));
			assertTrue(s, CoolFont.TEXT.getHeight() > 0);
			// a glyph for every character that the eight string tables use
			byte language = Settings.language;
			// Every language index from 0 to 7 is selected by writing Settings.language directly
			// and reloading the table. The saved value is put back afterwards, so the draw below
			// runs in the original language.
			for (Settings.language = 0; Settings.language < 8; Settings.language++) {
				Strings.load();
				for (String text : Strings.oneStrings)
					for (char c : text.toCharArray())
						assertTrue(s + c, c == '\n' || CoolFont.TEXT.getCharNumber(c) >= 0);
			}
			Settings.language = language;
			Strings.load();
			// A frame must draw for this screen before the Host stops and the next row's
			// qualifiers are set.
			assertNotNull(Host.draw());
			Host.stop();
		}
	}

	@Test
	public void turningTheDeviceRetargetsTheAppWhileAutoRotationIsOn() throws Exception {
		RuntimeEnvironment.setQualifiers("w480dp-h854dp-port-mdpi");
		Host.start();
		// "+land" changes only the orientation of the current qualifiers, giving 854 by 480 dp.
		// The activity is then told about the change by hand.
		RuntimeEnvironment.setQualifiers("+land");
		Host.app.configurationChange();
		// The check waits on the condition instead of testing it once.
		Host.await("landscape class", () -> App.Target.getClass().getSimpleName().equals("Defines800_Horizontal"));
		assertFalse(App.Vertical);
		// At mdpi one dp is one pixel, so the landscape frame is exactly 854 pixels wide.
		assertEquals(854, Host.draw().getWidth());
		// The current font must be as tall as one built from the new target's font resources,
		// which shows the font was reloaded for the landscape class.
		assertEquals(CoolFont.TEXT.getHeight(), new CoolFont(App.Target.FONT_NORMAL, App.Target.FONT_NORMAL_IMAGE).getHeight());

		Host.choose(-Const.CMD_OPTIONS); // Options
		Host.choose(Const.CMD_AUTOROTATION); // Auto-rotation
		Host.wait(100);
		assertFalse(App.Autorotation);
		// With auto-rotation off, the activity asks for a locked orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, App.activity.getRequestedOrientation());
		Host.choose(Const.CMD_AUTOROTATION);
		assertTrue(App.Autorotation);
	}

	@Test
	public void autoRotationOffHoldsWhenTheAppIsOpenedAgain() throws Exception {
		Host.start();
		Host.choose(-Const.CMD_OPTIONS); // Options
		Host.choose(Const.CMD_AUTOROTATION); // Auto-rotation: Off
		Host.stop();
		// The activity is built again straight from Robolectric. The locked orientation can only
		// come from the setting kept from the earlier run.
		Host.app = Robolectric.buildActivity(App.class).setup();
		Host.wait(200);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, App.activity.getRequestedOrientation());
	}
}
