/*
 * Builds and runs the game's text menus from one table of entries. init resets the per-menu state
 * and offers the table to addItem, which keeps only the entries owned by the current menuType and
 * records the caption, parent and start position along the way. draw lays out an optional wrapped
 * question or info text above the item list, and getPos repeats that layout to map touches back to
 * item indexes. Key, touch and soft-button input end in command, which either rebuilds this same
 * object through init to switch menus or acts on the game, the settings or the activity. Static
 * gamemode and NeedPurchase carry state across rebuilds; NeedPurchase is consumed in tick.
 */
package com.galsatix.mahjong.full.alldpi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.Image;
import com.galsatix.mahjong.full.MIDlet;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class Menu extends ScreenObject
{

	/**
	 * Indexes into each int[3] entry of items: the command (negative when the entry opens a
	 * submenu of that id), the string id, and the menu that owns the entry.
	 */
	static final int ITEM_TYPE = 0;
	static final int ITEM_IDS = 1;
	static final int ITEM_MENU_TYPE = 2;

	/**
	 * Mode that the continue prompt is about; it is static, so it survives init, and addItem reads
	 * it for the caption while the Yes and No handlers read it for the load or erase.
	 */
	public static int gamemode = 0;

	/**
	 * Entries of the current menu as int[3] arrays, in the order init offered them; position is an
	 * index into this list.
	 */
	Vector items;

	int menuType;

	/**
	 * Highlighted row; it is set by addItem from startCmd, by key and touch input, and read by
	 * command.
	 */
	int position;
	/**
	 * Command whose entry starts highlighted after init. For example, Back from Options calls
	 * init(main, CMD_OPTIONS); with no buy entry the main menu holds Play, Help, Options, so
	 * position becomes 2.
	 */
	int startCmd;
	/**
	 * Overwritten by every accepted entry, so the last entry of the menu decides it; -1 means
	 * there is no parent to go back to.
	 */
	int menuTypeParent;

	/**
	 * Sprite of the highlighted row, falling back to the bottom panel when SPR_PANEL_MENU is 0;
	 * getItemHeight and draw pick the matching height by the same test.
	 */
	static final int SPR_MENU_ITEM = Const.SPR_PANEL_MENU != 0 ? Const.SPR_PANEL_MENU : Const.SPR_PANEL_BOTTOM;

	/**
	 * Wrapped lines of text_original shown above the items; when it is not null, both draw and
	 * getPos shift the list below the text.
	 */
	String[] strings;
	String caption;

	String priceText;
	String priceTextMenu;

	/**
	 * Cleared by init and set once any accepted entry is Yes, No or Terms of Service; it then
	 * stays true for the whole menu.
	 */
	boolean questionMenu;


	/**
	 * Creates the object as screen kind SO_MENU and builds the requested menu with the first row
	 * highlighted.
	 */
	Menu(int type){
		super(SO_MENU);
		init(type, -1);
	}


	/**
	 * The caption branch runs for every offered entry, including ones rejected below. The last
	 * branch takes the label of the entry whose absolute command equals menuType, which is the
	 * entry that opens this menu; for example, the Options screen gets the label of the main
	 * menu's -CMD_OPTIONS entry.
	 */
	void addItem(int item_type, int item_ids, int menu_type, int menu_type_parent){
		// this item is only offered within a fixed range of years
		if(item_type == Const.CMD_DAILY_CHALLENGE){
			Calendar calendar = new GregorianCalendar();
			if(calendar.get(Calendar.YEAR) < 2019 || calendar.get(Calendar.YEAR) > 2024)
				 return;
		}

		if(menuType==Const.CMD_MAIN_MENU){
			caption = null;
		}else if(menuType==Const.CMD_REVIEW_MENU){
			caption = null;
		}else if(menuType==Const.CMD_NEW_GAME){
			caption = Strings.get(Const.IDS_CMD_START_GAME);
		}else if(menuType==Const.CMD_PAUSE_MENU){
			caption = Strings.get(Const.IDS_CMD_PAUSE_MENU);
		}else if(menuType==Const.CMD_EXIT){
			caption = Strings.get(Const.IDS_CMD_EXIT);
		}else if(menuType==Const.CMD_ABOUT){
			caption = Strings.get(Const.IDS_CMD_ABOUT);
		}else if(menuType==Const.CMD_CONTINUE_MENU){
			// A mode outside these five cases leaves caption at the null that init set.
			switch(gamemode){
			case Game.MODE_CLASSIC:
				caption = Strings.get(Const.IDS_CMD_CLASSIC);
				break;
			case Game.MODE_CHALLENGE:
				caption = Strings.get(Const.IDS_CMD_CHALLENGE);
				break;
			case Game.MODE_ENDLESS:
				caption = Strings.get(Const.IDS_ENDLESS_TITLE);
				break;
			case Game.MODE_DAILY_CHALLENGE:
				caption = Strings.get(Const.IDS_DAILY_CHALLENGE);
				break;
			case Game.MODE_TIME:
				caption = Strings.get(Const.IDS_CMD_TIME);
				break;
			}
		}else if(menuType==Math.abs(item_type)){
			caption = Strings.get(item_ids);
		}

		// The caption step above has already run, so rejected entries can still supply the
		// caption.
		if(menu_type != menuType)
			return;

		// Yes, No and Terms of Service mark a question or info screen, so items are drawn centred
		// instead of left aligned.
		if(item_type == Const.CMD_YES || item_type == Const.CMD_NO || item_type == Const.CMD_TERMS_OF_SERVICE){
			questionMenu = true;
		}

		int[] item = new int[3];
		item[ITEM_TYPE] = item_type;
		item[ITEM_IDS] = item_ids;
		item[ITEM_MENU_TYPE] = menu_type;

		menuTypeParent = menu_type_parent;

		// Compared by absolute value so that a submenu entry, which is stored negated, can be
		// preselected; items.size() is the index the entry is about to take.
		if(startCmd == Math.abs(item_type))
			position = items.size();

		items.addElement(item);
	}


	/**
	 * Rebuilding resets position to 0; the buy entry is offered only while MIDlet.isLocked() is
	 * true, so it disappears once that is false.
	 */
	public void RemoveUnlockButton(){
		if(menuType == Const.CMD_MAIN_MENU)
			init(Const.CMD_MAIN_MENU);
	}


	@Override
	public int getSoftButtons(){
		// The sound question offers only Select, and the main menu pairs Select with Exit instead
		// of Back.
		if(menuType == Const.CMD_SOUND_MENU)
			return Const.MASK_SELECT;
		if(menuType == Const.CMD_MAIN_MENU)
			return Const.MASK_SELECT | Const.MASK_EXIT;
		// Child menus (parent >= 0) and the pause, review and continue menus get Back too; root
		// menus get Select alone.
		if(!(menuTypeParent < 0 && menuType != Const.CMD_PAUSE_MENU && menuType != Const.CMD_REVIEW_MENU && menuType != Const.CMD_CONTINUE_MENU))
			return Const.MASK_BACK | Const.MASK_SELECT;
		return Const.MASK_SELECT;
	}


	/**
	 * Builds a menu with no preselected entry, so position stays 0.
	 */
	public void init(int type){
		init(type, -1);
	}


	static final int IDS_REVIEW_QUESTION = 0x1100;
	static final int IDS_MAHJONGII_QUESTION = 0x1200;
	/**
	 * Set by the buy command and consumed in tick.
	 */
	static boolean NeedPurchase = false;

	/**
	 * menuType and startCmd must be set before the first addItem call, because each call filters
	 * and preselects against them. The call order inside one menu is the row order on screen and
	 * the order that position counts.
	 */
	void init(int type, int start_cmd)
	{
		menuType = type;
		startCmd = start_cmd;

		items = new Vector();
		caption = null;
		strings = null;

		position = 0;

		questionMenu = false;

		// The sound question is a root menu (parent -1), so its Back goes straight to the main
		// menu through command.
		addItem(Const.CMD_YES, Const.IDS_CMD_YES, Const.CMD_SOUND_MENU, -1);
		addItem(Const.CMD_NO, Const.IDS_CMD_NO, Const.CMD_SOUND_MENU, -1);

		addItem(Const.CMD_START_GAME, Const.IDS_CMD_PLAY, Const.CMD_MAIN_MENU, -1);
		// This item is added only while locked, so RemoveUnlockButton rebuilds the main menu to drop
		// it.
		if(MIDlet.isLocked())
			addItem(Const.CMD_DEMO_BUY, Const.IDS_CMD_DEMO_BUY, Const.CMD_MAIN_MENU, Const.CMD_DEMO_MENU);

		// The negated command makes Select open the Help submenu instead of dispatching CMD_HELP.
		addItem(-Const.CMD_HELP, Const.IDS_CMD_HELP, Const.CMD_MAIN_MENU, -1);

		addItem(-Const.CMD_OPTIONS, Const.IDS_CMD_OPTIONS, Const.CMD_MAIN_MENU, -1);

		addItem(Const.CMD_GOOGLE_PLAY, Const.IDS_CMD_GOOGLE_PLAY, Const.CMD_MAIN_MENU, -1);

		// The mode list that Play opens; Back from it returns to the main menu.
		addItem(Const.CMD_CLASSIC, Const.IDS_CMD_CLASSIC, Const.CMD_START_GAME, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_TIME, Const.IDS_CMD_TIME, Const.CMD_START_GAME, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_CHALLENGE, Const.IDS_CMD_CHALLENGE, Const.CMD_START_GAME, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_ENDLESS, Const.IDS_ENDLESS_TITLE, Const.CMD_START_GAME, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_DAILY_CHALLENGE, Const.IDS_DAILY_CHALLENGE, Const.CMD_START_GAME, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_PUZZLES, Const.IDS_PUZZLES, Const.CMD_START_GAME, Const.CMD_MAIN_MENU);

		addItem(Const.CMD_RULES, Const.IDS_CMD_RULES, Const.CMD_HELP, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_CONTROLS, Const.IDS_CMD_CONTROLS, Const.CMD_HELP, Const.CMD_MAIN_MENU);
		addItem(-Const.CMD_ABOUT, Const.IDS_CMD_ABOUT, Const.CMD_HELP, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_TUTORIAL, Const.IDS_CMD_TUTORIAL, Const.CMD_HELP, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_CONTACT_US, Const.IDS_CONTACT_US, Const.CMD_HELP, Const.CMD_MAIN_MENU);

		addItem(Const.CMD_LEADERBOARD, Const.IDS_LEADERBOARD, Const.CMD_GOOGLE_PLAY_MENU, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_ACHIEVEMENTS, Const.IDS_ACHIEVEMENTS, Const.CMD_GOOGLE_PLAY_MENU, Const.CMD_MAIN_MENU);

		addItem(Const.CMD_SOUND, Const.IDS_CMD_SOUND, Const.CMD_OPTIONS, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_HIGHLIGHT, Const.IDS_CMD_HIGHLIGHT, Const.CMD_OPTIONS, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_ANIMATION, Const.IDS_CMD_ANIMATION, Const.CMD_OPTIONS, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_AUTOROTATION, Const.IDS_AUTO_ROTATE, Const.CMD_OPTIONS, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_LANGUAGE, Const.IDS_CMD_LANGUAGE, Const.CMD_OPTIONS, Const.CMD_MAIN_MENU);
		addItem(-Const.CMD_OPTIONS_ADVANCED, Const.IDS_ADVANCED, Const.CMD_OPTIONS, Const.CMD_MAIN_MENU);

		// Auto-rotate appears both here and in the plain Options menu.
		addItem(Const.CMD_AUTOROTATION, Const.IDS_AUTO_ROTATE, Const.CMD_OPTIONS_ADVANCED, Const.CMD_OPTIONS);
		addItem(-Const.CMD_SKIP_ENDLESS, Const.IDS_SKIP_TOWER, Const.CMD_OPTIONS_ADVANCED, Const.CMD_OPTIONS);
		// Tile style and tower size are offered only when SizeIndex is 6 or more.
		if(App.Target.SizeIndex >= 6) {
			addItem(Const.CMD_TILES_TYPE, Const.IDS_TILES, Const.CMD_OPTIONS_ADVANCED, Const.CMD_OPTIONS);
			addItem(Const.CMD_TOWER_SIZE, Const.IDS_TOWER_SIZE, Const.CMD_OPTIONS_ADVANCED, Const.CMD_OPTIONS);
		}

		// yes / no questions
		addItem(Const.CMD_NO, Const.IDS_CMD_NO, Const.CMD_NEW_GAME, Const.CMD_MAIN_MENU);
		// No precedes Yes in each pair, so a freshly built question highlights No.
		addItem(Const.CMD_YES, Const.IDS_CMD_YES, Const.CMD_NEW_GAME, Const.CMD_MAIN_MENU);

		addItem(Const.CMD_NO, Const.IDS_CMD_NO, Const.CMD_EXIT, Const.CMD_MAIN_MENU);
		addItem(Const.CMD_YES, Const.IDS_CMD_YES, Const.CMD_EXIT, Const.CMD_MAIN_MENU);

		addItem(Const.CMD_NO, Const.IDS_CMD_NO, Const.CMD_RESET_GAME, Const.CMD_OPTIONS);
		addItem(Const.CMD_YES, Const.IDS_CMD_YES, Const.CMD_RESET_GAME, Const.CMD_OPTIONS);

		addItem(Const.CMD_NO, Const.IDS_CMD_NO, Const.CMD_SKIP_ENDLESS, Const.CMD_OPTIONS_ADVANCED);
		addItem(Const.CMD_YES, Const.IDS_CMD_YES, Const.CMD_SKIP_ENDLESS, Const.CMD_OPTIONS_ADVANCED);

		// languages
		for (int i = 0; i < Target.LANGS_COUNT; i++) {
			// The string-id slot holds the language index i, not a string id; for example, i = 2
			// gives command CMD_LANGUAGE_FIRST + 2 with item[1] = 2, which getItemText turns into
			// a name through getLangName.
			addItem(Const.CMD_LANGUAGE_FIRST + i, i, Const.CMD_LANGUAGE, Const.CMD_OPTIONS);
		}

		// The pause menu is a root menu, yet getSoftButtons still gives it Back, which command
		// turns into resuming the game.
		addItem(Const.CMD_CONTINUE, Const.IDS_CMD_CONTINUE, Const.CMD_PAUSE_MENU, -1);
		addItem(-Const.CMD_RESTART, Const.IDS_CMD_RESTART, Const.CMD_PAUSE_MENU, -1);
		addItem(-Const.CMD_OPTIONS_PAUSE, Const.IDS_CMD_OPTIONS, Const.CMD_PAUSE_MENU, -1);
		addItem(-Const.CMD_HELP_PAUSE, Const.IDS_CMD_HELP, Const.CMD_PAUSE_MENU, -1);
		addItem(-Const.CMD_MAIN_MENU, Const.IDS_CMD_MAIN_MENU, Const.CMD_PAUSE_MENU, -1);

		addItem(Const.CMD_NO, Const.IDS_CMD_NO, Const.CMD_RESTART, Const.CMD_PAUSE_MENU);
		addItem(Const.CMD_YES, Const.IDS_CMD_YES, Const.CMD_RESTART, Const.CMD_PAUSE_MENU);

		addItem(Const.CMD_RULES, Const.IDS_CMD_RULES, Const.CMD_HELP_PAUSE, Const.CMD_PAUSE_MENU);
		addItem(Const.CMD_CONTROLS, Const.IDS_CMD_CONTROLS, Const.CMD_HELP_PAUSE, Const.CMD_PAUSE_MENU);
		addItem(-Const.CMD_ABOUT_PAUSE, Const.IDS_CMD_ABOUT, Const.CMD_HELP_PAUSE, Const.CMD_PAUSE_MENU);
		addItem(Const.CMD_CONTACT_US, Const.IDS_CONTACT_US, Const.CMD_HELP_PAUSE, Const.CMD_PAUSE_MENU);

		addItem(Const.CMD_SOUND, Const.IDS_CMD_SOUND, Const.CMD_OPTIONS_PAUSE, Const.CMD_PAUSE_MENU);
		addItem(Const.CMD_HIGHLIGHT, Const.IDS_CMD_HIGHLIGHT, Const.CMD_OPTIONS_PAUSE, Const.CMD_PAUSE_MENU);
		addItem(Const.CMD_ANIMATION, Const.IDS_CMD_ANIMATION, Const.CMD_OPTIONS_PAUSE, Const.CMD_PAUSE_MENU);

		// rate us
		addItem(Const.CMD_YES, Const.IDS_WRITE_REVIEW, Const.CMD_REVIEW_MENU, -1);
		// Later carries CMD_BACK as its command, so selecting it runs the Back case, which clears
		// winCount and resumes the game.
		addItem(Const.CMD_BACK, Const.IDS_LATER, Const.CMD_REVIEW_MENU, -1);
		addItem(Const.CMD_NO, Const.IDS_NO_THANKS, Const.CMD_REVIEW_MENU, -1);

		addItem(Const.CMD_TERMS_OF_SERVICE, Const.IDS_TERMSOFSERVICE, Const.CMD_ABOUT, Const.CMD_HELP);
		addItem(Const.CMD_TERMS_OF_SERVICE, Const.IDS_TERMSOFSERVICE, Const.CMD_ABOUT_PAUSE, Const.CMD_HELP_PAUSE);

		// Yes comes first here, so continuing the saved game is highlighted.
		addItem(Const.CMD_YES, Const.IDS_CMD_YES, Const.CMD_CONTINUE_MENU, Const.CMD_START_GAME);
		addItem(Const.CMD_NO, Const.IDS_CMD_NO, Const.CMD_CONTINUE_MENU, Const.CMD_START_GAME);

		show();

		// String id of a plain question text for this menu; -1 means there is none.
		int info_id = -1;

		if(menuType == Const.CMD_EXIT)
			info_id =  Const.IDS_EXIT_QUESTION;
		if(menuType == Const.CMD_RESTART)
			info_id =  Const.IDS_RESTART_QUESTION;
		if(menuType == Const.CMD_RESET_GAME)
			info_id =  Const.IDS_RESET_QUESTION;
		if(menuType == Const.CMD_SKIP_ENDLESS)
			info_id =  Const.IDS_SKIP_TOWER_QUESTION;
		if(menuType == Const.CMD_NEW_GAME)
			info_id =  Const.IDS_NEW_GAME_QUESTION;
		if(menuType == Const.CMD_SOUND_MENU)
			info_id =  Const.IDS_SOUND_QUESTION;

		// Both parameters are queued before format consumes them. text_original is kept so that
		// draw can rewrap it after a rotation; the wrap width is the screen width minus the item x
		// offset minus twice the text offset.
		if(menuType == Const.CMD_REVIEW_MENU){
			Strings.addParam("Mahjong");
			Strings.addParam("Google Play");
			text_original = Strings.format(Const.IDS_REVIEW);
			strings = Common.splitString(text_original, CoolFont.MENU, Screen.width - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2, null);
		}


		// The version name is added as a parameter only when the package lookup succeeds.
		if(menuType == Const.CMD_ABOUT || menuType == Const.CMD_ABOUT_PAUSE){
			try {
				PackageManager packageManager = App.activity.getPackageManager();
			    PackageInfo packageInfo = packageManager.getPackageInfo(App.activity.getPackageName(), 0);
			    Strings.addParam(packageInfo.versionName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// use the shorter text when the long one does not fit
			boolean fits = CoolFont.TEXT.stringWidth(Strings.get(Const.IDS_EMAIL1)) <= Screen.getWidth() - (App.Target.MENU_ITEMS_X_OFFSET + App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2);
			String mediumFontText = Strings.get(fits ? Const.IDS_EMAIL1 : Const.IDS_EMAIL2);
            Strings.addParam(mediumFontText);
			text_original = Strings.format(Const.IDS_ABOUT).replace("2023", "2024");
			strings = Common.splitString(text_original, CoolFont.MENU, Screen.getWidth() - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2, null);
		}

		if(menuType == Const.CMD_CONTINUE_MENU)
			info_id =  Const.IDS_CONTINUE_SAVED_GAME;

		// A question text replaces any strings set above.
		if(info_id >= 0){
			text_original = Strings.get(info_id);
			strings = Common.splitString(text_original, CoolFont.MENU, Screen.getWidth() - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2, null);
		}
	}

	/**
	 * The height is the panel height plus 2, capped at an eighth of the space above the bottom
	 * panel. For example, a 60 panel on an 800 screen with an 80 bottom panel gives min(62, 90) =
	 * 62; the language list gets 62*90/100 = 55.
	 */
	private int getItemHeight(){
		int base = Const.SPR_PANEL_MENU != 0 ? App.Target.SPR_PANEL_MENU_HEIGHT : App.Target.SPR_PANEL_BOTTOM_HEIGHT;
		base += 2;
		int height = Math.min(base, (Screen.getHeight() - App.Target.SPR_PANEL_BOTTOM_HEIGHT)/8);

		if(menuType == Const.CMD_LANGUAGE)
			return height*90/100;
		return height;
	}

	@Override
	public void draw(Graphics graphics)
	{
		drawMenuBackground(graphics);
		// drawCaption returns the vertical space the caption uses, and everything below is laid
		// out from that offset.
		int offset = drawCaption(graphics, caption);
		int y_add = Screen.getHeight() - SoftButtons.getHeight() - offset;
		int itemsHeight = items.size()*getItemHeight();

		// Centres the list plus half a row below the caption. With a screen of 800, an offset of
		// 100, rows of 62 and 5 items, y = (800-100-62-310)/2+100 = 264, and the first row centre
		// later becomes 295.
		int y = (Screen.getHeight() - offset - getItemHeight() - itemsHeight)/2 + offset;
		// Horizontal centre of the area right of MENU_ITEMS_X_OFFSET, used for the text block and
		// for centred labels.
		int x = App.Target.MENU_ITEMS_X_OFFSET + (Screen.getWidth() - App.Target.MENU_ITEMS_X_OFFSET)/2;

		graphics.setColor(0xffffff);
		if(strings != null){
			// Comparing App.Vertical with the stored Vertical detects a rotation since the last
			// wrap.
			boolean change = App.Vertical != Vertical;
			if(change){
				// While App.locked is set, draw returns here, before any item is drawn.
				if(App.locked)
					return;
				// orientation changed, wrap the text again
				strings = Common.splitString(text_original, CoolFont.MENU, Screen.width - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2, null);

				Vertical = App.Vertical;
			}

			// add is the height left over after the items and text lines. The text starts half of
			// (add - half a row) below the caption, and the items start half a row below the last
			// line.
			int add = y_add - itemsHeight - strings.length*CoolFont.MENU.getHeight();
			int half = getItemHeight()/2;
			int stringY = offset + (add - half)/2;
			for(int i = 0; i < strings.length; i++){
				CoolFont.MENU.drawString(graphics, strings[i], x, stringY, Graphics.HCENTER | Graphics.TOP);
				stringY += CoolFont.MENU.getHeight();
			}
			y = stringY + half;
		}

		// Rows are drawn VCENTER, so y moves from the row top to the centre of the first row.
		y += getItemHeight()/2;

		for(int i = 0; i < items.size(); i++)
		{
			int[] item = (int[]) items.elementAt(i);

			if(i == position) {
				int panelHeight = Const.SPR_PANEL_MENU != 0 ? App.Target.SPR_PANEL_MENU_HEIGHT : App.Target.SPR_PANEL_BOTTOM_HEIGHT;
				// The highlight spans from the item x offset to the right edge and is centred on
				// the row.
				Common.repeateSpr(graphics, SPR_MENU_ITEM,
						App.Target.MENU_ITEMS_X_OFFSET, y - panelHeight / 2,
						Screen.getWidth() - App.Target.MENU_ITEMS_X_OFFSET, panelHeight);
			}

			// The Google Play string id marks the sign-in item, drawn with an icon and an empty label.
			if(item[1] == Const.IDS_CMD_GOOGLE_PLAY){
				graphics.drawImage(Images.get(App.Target.GPIcon), App.Target.MENU_ITEMS_X_OFFSET + App.Target.MENU_ITEMS_X_TEXT_OFFSET, y, Graphics.LEFT | Graphics.VCENTER);
			}
			if(questionMenu){
				CoolFont.MENU.drawString(graphics, getItemText(item), x, y, Graphics.HCENTER | Graphics.VCENTER);
			}else{
				CoolFont.MENU.drawString(graphics, getItemText(item), App.Target.MENU_ITEMS_X_OFFSET + App.Target.MENU_ITEMS_X_TEXT_OFFSET, y, Graphics.LEFT | Graphics.VCENTER);
			}

			// Rows are packed at getItemHeight, the same step getPos uses for hit testing.
			y += getItemHeight();
		}
	}

	/**
	 * Builds a row's label from its string id and appends the live state of toggles, so the label
	 * changes as soon as a setting flips.
	 */
	String getItemText(int[] item)
	{

		// languages
		if((item[0] >= Const.CMD_LANGUAGE_FIRST) && (item[0] <= Const.CMD_LANGUAGE_FIRST + Target.LANGS_COUNT) ) {
			return Strings.getLangName(item[1]);
		}


		// The sign-in entry shows no text because draw puts an icon there.
		String text = item[1] == Const.IDS_CMD_GOOGLE_PLAY ? "" : item[1] == Const.IDS_MULTIPLAYER ? "Multiplayer" :Strings.get(item[1]);
		if(item[0] == Const.CMD_SOUND) text += ": " + Strings.get(Settings.hasFlag(Settings.SOUND)	? Const.IDS_ON : Const.IDS_OFF);
		if(item[0] == Const.CMD_HIGHLIGHT) text += ": " + Strings.get(Settings.hasFlag(Settings.HIGHLIGHT)	? Const.IDS_ON : Const.IDS_OFF);
		if(item[0] == Const.CMD_ANIMATION) text += ": " + Strings.get(Settings.hasFlag(Settings.ANIMATION)	? Const.IDS_ON : Const.IDS_OFF);

		if(item[0] == Const.CMD_AUTOROTATION) text += ": " + Strings.get(App.Autorotation ? Const.IDS_ON : Const.IDS_OFF);
		// Appends the current tower size as height x width, read through Game.
		if(item[0] == Const.CMD_TOWER_SIZE) text += ": " + Game.getLevelHeight() + " x " + Game.getLevelWidth();

		// Fills the ^1 placeholder in the tile label with the name of the current tile style.
		if(item[0] == Const.CMD_TILES_TYPE) text = text.replace("^1", Strings.get(Settings.useBigDice ? Const.IDS_NEW_TILES : Const.IDS_CMD_CLASSIC));
		return text;
	}


	/**
	 * Repeats draw's layout without drawing: drawCaption gets a null Graphics to return the
	 * offset. y_pos is the top of row i's band, so the band from y_pos to y_pos plus one row is
	 * the span draw centres that row in. Only the left edge of x is checked, and a y on a shared
	 * border matches the upper row. It returns -1 when no row is hit.
	 */
	private int getPos(int x, int y)
	{
		int offset = drawCaption(null, caption);
		int y_add = Screen.getHeight() - SoftButtons.getHeight() - offset;

		int y_pos = (Screen.getHeight() - offset - getItemHeight() - items.size()*getItemHeight())/2 + offset;

		if(strings != null) {
			int add = y_add - items.size()*getItemHeight() - strings.length*CoolFont.MENU.getHeight();
			y_pos = offset + (add - getItemHeight() / 2) / 2 + (strings.length * CoolFont.MENU.getHeight() + getItemHeight() / 2);
		}

		for(int i = 0; i < items.size(); i++)
		{
			if(x >= App.Target.MENU_ITEMS_X_OFFSET &&
				y >= y_pos && y <= y_pos + getItemHeight())
			{
				return i;
			}
			y_pos  += getItemHeight();
		}

		return -1;
	}

	/**
	 * Dragging only moves the highlight; a touch outside the rows leaves it unchanged.
	 */
	@Override
	public boolean pointerDragged(int x, int y)
	{
		int pos = getPos(x, y);

		if(pos >= 0)
			position = pos;

		return true;
	}

	@Override
	public boolean pointerPressed(int x, int y)
	{
		int pos = getPos(x, y);

		if(pos >= 0)
			position = pos;

		return true;
	}

	Image pubImage;

	/**
	 * Selects only when the release lands on the highlighted row, so sliding off before lifting
	 * selects nothing.
	 */
	@Override
	public boolean pointerReleased(int x, int y)
	{
		if(getPos(x, y) == position)
			command(Const.CMD_SELECT);
		return true;
	}

	@Override
	public boolean command(int cmd)
	{
		// The highlighted entry is read before the switch; only the Select case uses it.
		int[] item = (int[]) items.elementAt(position);

		switch(cmd)
		{
		case Const.CMD_BACK:
			// Pause and review close the menu and resume the game. The sound question and the
			// new-game question go to the main menu, the latter with Play highlighted. Other menus
			// rebuild their parent with the current menu highlighted, and a root menu with parent
			// -1 stays as it is.
			if(menuType == Const.CMD_PAUSE_MENU || menuType == Const.CMD_REVIEW_MENU){
				if(menuType == Const.CMD_REVIEW_MENU)
					Settings.winCount = 0;
				hide();
				game.continueGame();
			}else if(menuType == Const.CMD_SOUND_MENU){
				menu.init(Const.CMD_MAIN_MENU, -1);
			}else if(menuType == Const.CMD_NEW_GAME){
				menu.init(Const.CMD_MAIN_MENU, Const.CMD_START_GAME);
			}else{
				if(menuTypeParent > -1)
					init(menuTypeParent, menuType);
			}
			return true;


		case Const.CMD_SELECT:
			// negative item types open a submenu
			if(item != null && item[0] < 0)
			{
				// The mode list opens with the current mode highlighted: Game.mode + CMD_CLASSIC
				// is the inverse of the cmd - CMD_CLASSIC mapping used by the mode case below.
				if(Math.abs(item[0]) == Const.CMD_START_GAME){
					init(Const.CMD_START_GAME, Game.mode + Const.CMD_CLASSIC);
				}else{
					// A negative command means a submenu, opened by its positive id with nothing
					// preselected.
					init(-item[0], -1);
				}

				return true;
			}
			// Select is skipped to avoid command(CMD_SELECT) calling itself forever.
			if(item != null && item[0] != Const.CMD_SELECT)
				return command(item[0]);
			return true;

		case Const.CMD_YES:
			// What Yes does depends on the question being shown.
			if(menuType == Const.CMD_SOUND_MENU){
				Settings.setFlag(Settings.SOUND);
				Sounds.play(Target.SND_SOUND);
				menu.init(Const.CMD_MAIN_MENU, -1);
			}else if(menuType == Const.CMD_EXIT){
				Screen.kill();
			}else if(menuType == Const.CMD_SKIP_ENDLESS){
				// Going back afterwards returns to the parent menu.
				Settings.eraseGameSave(Game.MODE_ENDLESS);
				// Back rebuilds the advanced options, which are the parent of this question.
				command(Const.CMD_BACK);
			}else if(menuType == Const.CMD_RESET_GAME){
				// Clears the settings, returns to classic level 0, saves, and erases the save of
				// every one of the five modes before going back to Options.
				Settings.resetGame();
				game.hide();
				Game.level = 0;
				Game.mode = Game.MODE_CLASSIC;
				game.state = Game.STATE_NONE;
				Settings.save();
				Settings.eraseGameSave(Game.MODE_CLASSIC);
				Settings.eraseGameSave(Game.MODE_CHALLENGE);
				Settings.eraseGameSave(Game.MODE_TIME);
				Settings.eraseGameSave(Game.MODE_ENDLESS);
				Settings.eraseGameSave(Game.MODE_DAILY_CHALLENGE);

				command(Const.CMD_BACK);

			}else if(menuType == Const.CMD_RESTART){
				// A puzzle restarts the current puzzle number; other modes restart the running
				// game.
				if(Game.mode == Game.MODE_PUZZLE) {
					game.startPuzzle(Game.puzzle_number);
				}else{
					game.restart();
				}
				visible = false;
				game.visible = true;
			}else if(menuType == Const.CMD_NEW_GAME){
				game.state = Game.STATE_NONE;
				menu.init(Const.CMD_START_GAME, -1);
			}else if(menuType == Const.CMD_REVIEW_MENU){
				Screen.midlet.openReview();
				// Running No after opening the review returns to the game and leaves winCount at
				// one more than before.
				command(Const.CMD_NO);
			}else if(menuType == Const.CMD_CONTINUE_MENU){
				visible = false;
				// An endless run with no save starts a new tower instead of loading.
				if(gamemode == Game.MODE_ENDLESS && Settings.gameSaveExists(Game.MODE_ENDLESS) == false) {
					game.startEndless();
					hide();
					return true;
				}
				Settings.load_game(gamemode);
				game.continueGame();
			}
			return true;

		case Const.CMD_NO:
			if(menuType == Const.CMD_REVIEW_MENU){
				// Going back resets winCount for the review menu, so the count is saved first and stored
				// again plus one.
				long win_count = Settings.winCount;
				command(Const.CMD_BACK);
				Settings.winCount = win_count + 1;
				return true;
			}
			// Declining the continue prompt erases that mode's save, and for endless also resets
			// the tower number, before level selection starts.
			if(menuType == Const.CMD_CONTINUE_MENU){
				game.state = Game.STATE_NONE;
				if(gamemode == Game.MODE_ENDLESS)
					Game.endless_tower_number = 0;
				Settings.eraseGameSave(gamemode);
				game.startSelectLevel(gamemode);
				hide();
				return true;
			}
			// For the other questions, No is the same as Back.
			return command(Const.CMD_BACK);

		case Const.CMD_EXIT:
			Screen.kill();
			return true;

		case Const.CMD_DEMO_BUY:
			NeedPurchase = true;
			return true;

		case Const.CMD_CONTACT_US:
			App.activity.contact_us();
			return true;

		case Const.CMD_AUTOROTATION:
			App.changeAutoRotation();
			return true;

		case Const.CMD_DAILY_CHALLENGE:
			// The continue prompt appears only when a daily save exists and selected_month is not
			// negative; otherwise level selection starts.
			if(Settings.gameSaveExists(Game.MODE_DAILY_CHALLENGE) && Game.selected_month >= 0) {
				gamemode = Game.MODE_DAILY_CHALLENGE;
				init(Const.CMD_CONTINUE_MENU, -1);
				return true;
			}
			game.startSelectLevel(Game.MODE_DAILY_CHALLENGE);
			hide();
			return true;

		case Const.CMD_PUZZLES:
			// Once puzzle_number reaches the highest level, the menu shows a notice instead of
			// starting a puzzle.
			if(Game.puzzle_number >= Puzzles.getMaxLevel()) {
				Text.init(Strings.get(Const.IDS_PUZZLES), Strings.get(Const.IDS_PUZZLE_ALL));
				return true;
			}
			gamemode = Game.MODE_PUZZLE;
			game.startPuzzle(Game.puzzle_number);
			hide();
			return true;

		case Const.CMD_CONTINUE:
			visible = false;
			game.continueGame();
			return true;

		case Const.CMD_START_GAME:
			// The mode list is built first, so it is underneath when the tutorial takes over the
			// screen.
			init(Const.CMD_START_GAME, -1);
			if(Settings.hasFlag(Settings.TUTORIAL)) {
				visible = false;
				game.TutorialEntry = 0;
				game.startTutorial();
			}
			return true;

		case Const.CMD_LEADERBOARD:
			App.activity.showLeaderboards();
			return true;

		case Const.CMD_GOOGLE_PLAY:
			// When not signed in, showMenu is set before sign-in starts.
			if(App.activity.isSignedIn()){
				init(Const.CMD_GOOGLE_PLAY_MENU);
			} else {
				App.activity.showMenu = true;
				App.activity.startSignIn();
			}
			return true;

		case Const.CMD_TILES_TYPE:
			Settings.useBigDice = !Settings.useBigDice;
			Sprites.setupDiceScale();
			return true;

		case Const.CMD_TOWER_SIZE:
			Settings.switchTowerSize();
			return true;

		case Const.CMD_ABOUT:
			init(Const.CMD_ABOUT, -1);
			return true;

		case Const.CMD_RULES:
			Text.init(Strings.get(Const.IDS_CMD_RULES), Strings.get(Const.IDS_HELP_RULES));
			return true;

		case Const.CMD_CONTROLS:
			Text.init(Strings.get(Const.IDS_CMD_CONTROLS), Strings.get(Const.IDS_HELP_CONTROLS));
			return true;

		case Const.CMD_SOUND:
			Settings.xorFlag(Settings.SOUND);
			Sounds.play(Target.SND_SOUND);
			Settings.save();
			return true;

		case Const.CMD_HIGHLIGHT:
			Settings.xorFlag(Settings.HIGHLIGHT);
			Settings.save();
			return true;

		case Const.CMD_ANIMATION:
			Settings.xorFlag(Settings.ANIMATION);
			Settings.save();
			return true;

		case Const.CMD_TUTORIAL:
			visible = false;
			game.TutorialEntry = 1;
			game.startTutorial();
			return true;

		case Const.CMD_LANGUAGE:
			// Opens the language list with the current language highlighted, since its entry's
			// command is that language's index plus CMD_LANGUAGE_FIRST.
			init(Const.CMD_LANGUAGE, Settings.language + Const.CMD_LANGUAGE_FIRST);
			return true;

		case Const.CMD_CLASSIC:
		case Const.CMD_TIME:
		case Const.CMD_CHALLENGE:
		{
			// Classic, Timed and Challenge map to game modes 0 to 2; an existing save asks whether
			// to continue.
			int mode = cmd - Const.CMD_CLASSIC;
			// For example, CMD_TIME gives mode 1; with a save for mode 1, gamemode is set and the
			// continue prompt's Yes loads that save.
			if(Settings.gameSaveExists(mode)) {
				gamemode = mode;
				init(Const.CMD_CONTINUE_MENU, -1);
				return true;
			}
			game.startSelectLevel(mode);
			hide();
			return true;
		}

		case Const.CMD_ACHIEVEMENTS:
			App.activity.showAchievements();
			return true;

		case Const.CMD_MULTIPLAYER:
			return true;

		case Const.CMD_ENDLESS:
			gamemode = Game.MODE_ENDLESS;
			// With a save, the endless run resumes directly, without the continue prompt that the
			// other modes show.
			if(Settings.gameSaveExists(Game.MODE_ENDLESS) == false) {
				game.startEndless();
				hide();
				return true;
			}
			Settings.load_game(gamemode);
			game.continueGame();
			hide();
			return true;

		case Const.CMD_TERMS_OF_SERVICE:
			App.activity.openTermsOfService();
			return true;

		case 1288:
			Text.init(Strings.get(Const.IDS_DEMO_SMS_SENDING), Strings.get(Const.IDS_WAIT), 1536, 0);
			return true;

		case 1542:
			Text.init(Strings.get(Const.IDS_ERROR), Strings.get(Const.IDS_DEMO_SMS_CHECK_SETTINGS));
			return true;

		default:
			if(cmd >= Const.CMD_LANGUAGE_FIRST && cmd <= Const.CMD_LANGUAGE_FIRST + Target.LANGS_COUNT){
				// The offset from CMD_LANGUAGE_FIRST is the language index. Strings reload only on
				// a real change, and Back then returns to Options.
				byte language = (byte)(cmd - Const.CMD_LANGUAGE_FIRST);
				if(Settings.language != language){
					Settings.language = language;
					Strings.load();
					softButtons.mask = 0;
				}
				return command(Const.CMD_BACK);
			}
			break;
		}

		return true;
	}

	@Override
	public boolean tickKeys()
	{
		// Only the up and down actions are handled here; selection arrives through command.
		switch(Screen.actionAll)
		{
		case Const.ACTION_DOWN:
			position = Common.incRound(position, items.size());
			break;
		case Const.ACTION_UP:
			position = Common.decRound(position, items.size());
			break;
		}

		return true;
	}


	@Override
	public void tick()
	{
		if (NeedPurchase) {
			NeedPurchase = false;
			App.activity.purchase();
		}
		super.tick();
	}
}
