/*
 * Launches the app once and checks that the midlet layer is up: the midlet is an MJMidlet, its
 * game thread is alive, the canvas is shared with MIDlet, the main menu shows its items, and the
 * drawing surface has a width.
 */
package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	@Test
	public void launchStartsTheMidletAndTheGameThreadAndShowsTheMainMenu() throws Exception {
		Host.start();
		assertTrue(Screen.midlet instanceof MJMidlet);
		assertTrue(Screen.thread.isAlive());
		assertSame(Screen.canvas, MIDlet.canvas);
		Menu menu = ScreenObject.menu;
		StringBuilder items = new StringBuilder();
		// The item texts are joined with '|'. The expected text ends in two bars, so the menu has
		// a fifth item whose text is empty.
		for (Object item : menu.items)
			items.append(menu.getItemText((int[]) item)).append('|');
		assertEquals("Play|Unlock|Help|Options||", items.toString());
		assertTrue(App.surface.getWidth() > 0);
	}
}
