/*
 * Keeps every screen layer in one static Vector sorted by type, with higher types on top, and
 * drives the layers on each tick and paint. tickAll walks the layers from the top and offers them
 * the current keys, command and pointer events; a layer that returns true hides that input from
 * the layers below. It then picks the soft buttons. drawAll paints upward from the highest visible
 * full-screen layer. Static fields hold the main layers for direct access, and kill removes a
 * layer and refreshes the soft buttons through touch.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;

import java.util.Vector;

public class ScreenObject
{
	/**
	 * Types also set the stacking order: the list stays sorted ascending, so higher values sit on
	 * top and get input first.
	 */
	static final int
					SO_GAME = 0,
					SO_MAGIC = 1,
					SO_MENU = 2,
					SO_HELP = 3,
					SO_SPLASH = 4,
					SO_DIALOG = 5,
					SO_SOFTBUTTONS = 9;					

	public static Vector list;
	public int type;
	/**
	 * Objects with fullScreen false are drawn over whatever lies below them. The constructor makes
	 * every type full screen except soft buttons and magic.
	 */
	public boolean visible, fullScreen;

	public static Menu menu;
	public static Game game;
	public static Magic magic;
	public static Splash splash;
	public static SoftButtons softButtons;
	
	/**
	 * Inserts before the first object of a strictly higher type. Types [0, 1, 9] plus a new 2 give
	 * [0, 1, 2, 9], and a second 2 goes after the first.
	 */
	ScreenObject (int _type)
	{
		fullScreen = (_type != SO_SOFTBUTTONS && _type != SO_MAGIC);
		type = _type;
		visible = true;
		if (list == null)
			list = new Vector ();
		for (int i = 0; i < list.size (); i ++)
			if (type < ((ScreenObject) list.elementAt (i)).type)
			{
				list.insertElementAt (this, i);
				return;
			}
		
		list.addElement (this);
	}
	
	/**
	 * Clears the matching static field for game, menu, splash and soft buttons. touch then picks
	 * the soft button set again from the layers that remain.
	 */
	public void kill ()
	{
		if (list != null)
			list.removeElement (this);
		switch (type)
		{
			case SO_GAME:			game = null;			break;
			case SO_MENU:			menu = null;			break;
			case SO_SPLASH:			splash = null;			break;
			case SO_SOFTBUTTONS:	softButtons = null;		break;
		}
		touch ();
	}
	
	public void tick ()
	{
	}
	
	public static void tickAll ()
	{
		try
		{
			ScreenObject obj;
			boolean keysWasHandled = false;
			boolean commandWasHandled = false;
			
			// Walks from the top, so higher layers get keys, the command and pointer events before
			// lower ones.
			for (int i = list.size () - 1; i >= 0; i--)
			{
				obj = (ScreenObject) list.elementAt (i);			
				if (obj.visible)
				{
					obj.tick ();

					// Once any object returns true from tickKeys or command, no lower object is
					// offered that input in this tick.
					if (!keysWasHandled)
						keysWasHandled = obj.tickKeys ();
					if (!commandWasHandled && Screen.cmd != Const.VALUE_NONE)
						commandWasHandled = obj.command (Screen.cmd);
					
					// After any object handles a pointer event, pointerAction turns false, so
					// lower objects get none of this tick's pointer events.
					if (Screen.pointerAction)
					{
						if (Screen.pointerPressedX >= 0 && (obj.pointerPressed (Screen.pointerPressedX, Screen.pointerPressedY)))
						{
							Screen.pointerAction = false;
							Screen.pointerPressedX = -1;
						}
						if (Screen.pointerDraggedX >= 0 && (obj.pointerDragged (Screen.pointerDraggedX, Screen.pointerDraggedY)))
						{
							Screen.pointerAction = false;
							Screen.pointerDraggedX = -1;
						}
						if (Screen.pointerReleasedX >= 0 && (obj.pointerReleased (Screen.pointerReleasedX, Screen.pointerReleasedY)))
						{
							Screen.pointerAction = false;
							Screen.pointerReleasedX = -1;
						}
					}
				}
			}
			// Unhandled pointer events are dropped here rather than kept for the next tick.
			Screen.pointerAction = false;
			Screen.pointerPressedX = Screen.pointerDraggedX = Screen.pointerReleasedX = -1;
			
			if (softButtons == null)
				return;
			int sb = Const.VALUE_NONE;

			
			// Starts one below the top entry and takes the soft button set of the highest visible
			// object that names one.
			for (int i = list.size () - 2; i >= 0; i--)
			{
				obj = (ScreenObject) list.elementAt (i);			
				if (obj.visible && (sb = obj.getSoftButtons ()) != Const.VALUE_NONE)
				{
					softButtons.set (sb);
					break;
				}
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace ();
		}
	}
	
	/**
	 * Picks soft buttons as the end of tickAll does, but starts from the top entry. It then clears
	 * the keyboard actions so no held input carries over into the new state.
	 */
	public static void touch ()
	{
		if (softButtons == null)
			return;
		
		int sb = Const.VALUE_NONE;

		for (int i = list.size () - 1; i >= 0; i--)
		{
			ScreenObject obj;
			if ((obj = (ScreenObject) list.elementAt (i)).visible && (sb = obj.getSoftButtons ()) != Const.VALUE_NONE)
			{
				softButtons.set (sb);
				break;
			}
		}
		Screen.resetKeyboard ();
	}
	
	public int getSoftButtons ()
	{
		return Const.VALUE_NONE;
	}	
	
	/**
	 * Searches from the top, so when several objects share a type the highest one is returned.
	 * Returns null when none match.
	 */
	public static ScreenObject find (int type)
	{
		for (int i = list.size () - 1; i >= 0; i--)
		{
			ScreenObject obj; 
			if ((obj = (ScreenObject) list.elementAt (i)).type == type)
				return obj;
		}
		return null;
	}
	
	public boolean command (int cmd)
	{
		// return true to prevent from other screen objects do command
		return false;
	}
	
	public boolean tickKeys ()
	{
		// return true to prevent from other screen objects tickKeys
		return false;
	}
	
	public boolean pointerDragged (int x, int y)
	{
		// return true to prevent from other screen objects pointerDragged
		return false;
	}
	
	public boolean pointerPressed (int x, int y)
	{
		// return true to prevent from other screen objects pointerPressed
		return false;
	}
	
	public boolean pointerReleased (int x, int y)
	{
		// return true to prevent from other screen objects pointerReleased
		return false;
	}
	
	public void hide ()
	{
		visible = false;
	}
	
	public void show ()
	{
		visible = true;
	}
	
	/**
	 * With game, magic, a visible full-screen menu and soft buttons, the scan stops at the menu,
	 * so game and magic are not drawn. If nothing above qualifies, drawing starts at index 0.
	 */
	public static void drawAll (Graphics g)
	{
		if (list == null)
			return;
		ScreenObject obj;
		
		int i = list.size () - 1;
		while (i > 0)
		{
			if ((obj = (ScreenObject) list.elementAt (i)).visible && obj.fullScreen)
				break;
			i--;
		}
		
		for (; i < list.size (); i++)
			if ((obj = (ScreenObject) list.elementAt (i)).visible)
				obj.draw (g);
	}
	
	public void draw (Graphics g)
	{
	}
	
	boolean Vertical;
	String text_original;

	/**
	 * With a null Graphics it only measures and returns the caption's bottom y. Otherwise it draws
	 * the sprite panel when both panel sprites are set, or a filled bar if not, and centres the
	 * text in it.
	 */
	public int drawCaption (Graphics g, String s)
	{
		if (s == null)
			return 0;
		final int x = App.Target.MENU_ITEMS_X_OFFSET + App.Target.MENU_ITEMS_X_TEXT_OFFSET;
		final int y = App.Target.MENU_ITEMS_X_TEXT_OFFSET;
		final int width = Screen.getWidth () - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2;
		final int height;
		
		if (g == null)
			height = Const.SPR_PANEL_TOP != 0 && Const.SPR_PANEL_MENU != 0 ? App.Target.SPR_PANEL_TOP_HEIGHT : App.Target.SPR_PANEL_BOTTOM_HEIGHT;
		else
		if (Const.SPR_PANEL_TOP != 0 && Const.SPR_PANEL_MENU != 0)
		{
			Common.repeateSpr (g, Const.SPR_PANEL_TOP, x, y, width, App.Target.SPR_PANEL_TOP_HEIGHT);
			g.setColor (0xffffff);
			CoolFont.MENU.drawString (g, s, x + width / 2, y + App.Target.SPR_PANEL_TOP_HEIGHT / 2, Graphics.VCENTER | Graphics.HCENTER);
			height = App.Target.SPR_PANEL_TOP_HEIGHT;
		}
		else
		{
			g.setColor (Const.CLR_MANU_CAPTION_BACK);
			g.fillRect (x, y, width, App.Target.SPR_PANEL_BOTTOM_HEIGHT);
			g.setColor (0xffffff);
			CoolFont.MENU.drawString (g, s, x + width / 2, y + App.Target.SPR_PANEL_BOTTOM_HEIGHT / 2, Graphics.VCENTER | Graphics.HCENTER);
			height = App.Target.SPR_PANEL_BOTTOM_HEIGHT;
		}
		return y + height;
	}
	
	public void drawMenuBackground (Graphics g)
	{
		g.drawImage (Images.get (App.Target.IMG_MENU), 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
