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

/**
 * Table-driven menu screen: one Menu object is re-initialised with a menu type, and init() offers
 * every item to addItem(), which keeps only those whose menu type matches.
 */
public class Menu extends ScreenObject
{

	static final int ITEM_TYPE = 0;
	static final int ITEM_IDS = 1;
	static final int ITEM_MENU_TYPE = 2;

	public static int gamemode = 0;

	Vector items;

	int menuType;

	int position;
	int startCmd;
	int menuTypeParent;

	static final int SPR_MENU_ITEM = Const.SPR_PANEL_MENU != 0 ? Const.SPR_PANEL_MENU : Const.SPR_PANEL_BOTTOM;

	String[] strings;
	String caption;

	String priceText;
	String priceTextMenu;

	boolean questionMenu;


	Menu(int type){
		super(2);
		init(type, -1);
	}


	/**
	 * Items are int[3] of {type, string id, menu type}; a negative type opens the submenu of its
	 * absolute value, and the caption is taken from the item whose absolute type equals the
	 * current menu type.
	 */
	void addItem(int item_type, int item_ids, int menu_type, int menu_type_parent){
		// this item is only offered within a fixed range of years
		if(item_type == 139){
			Calendar calendar = new GregorianCalendar();
			if(calendar.get(Calendar.YEAR) < 2019 || calendar.get(Calendar.YEAR) > 2024)
				 return;
		}

		if(menuType==47){
			caption = null;
		}else if(menuType==108){
			caption = null;
		}else if(menuType==124){
			caption = Strings.get(21);
		}else if(menuType==127){
			caption = Strings.get(38);
		}else if(menuType==11){
			caption = Strings.get(12);
		}else if(menuType==34){
			caption = Strings.get(24);
		}else if(menuType==132){
			switch(gamemode){
			case 0:
				caption = Strings.get(34);
				break;
			case 2:
				caption = Strings.get(36);
				break;
			case 8:
				caption = Strings.get(272);
				break;
			case 9:
				caption = Strings.get(291);
				break;
			case 1:
				caption = Strings.get(35);
				break;
			}
		}else if(menuType==Math.abs(item_type)){
			caption = Strings.get(item_ids);
		}

		// The caption check runs before this filter, so an item from another menu can still set
		// the caption of the current one.
		if(menu_type != menuType)
			return;

		// Types 5, 6 and 130 mark a question or info screen, so items are drawn centred instead of
		// left aligned.
		if(item_type == 5 || item_type == 6 || item_type == 130){
			questionMenu = true;
		}

		int[] item = new int[3];
		item[ITEM_TYPE] = item_type;
		item[ITEM_IDS] = item_ids;
		item[ITEM_MENU_TYPE] = menu_type;

		// The parent is taken from the last accepted item, so all items of one menu must share the
		// same parent for back navigation to work.
		menuTypeParent = menu_type_parent;

		// Start with the cursor on the item matching start_cmd, e.g. returning from submenu 32
		// puts the cursor on the item of type -32.
		if(startCmd == Math.abs(item_type))
			position = items.size();

		items.addElement(item);
	}


	public void RemoveUnlockButton(){
		if(menuType == 47)
			init(47);
	}


	@Override
	public int getSoftButtons(){
		if(menuType == 123)
			return 8;
		if(menuType == 47)
			return 2056;
		// Child menus (parent >= 0) and menus 127, 108 and 132 get mask 12; root menus get 8.
		if(!(menuTypeParent < 0 && menuType != 127 && menuType != 108 && menuType != 132))
			return 12;
		return 8;
	}


	public void init(int type){
		init(type, -1);
	}


	static final int IDS_REVIEW_QUESTION = 0x1100;
	static final int IDS_MAHJONGII_QUESTION = 0x1200;
	static boolean NeedPurchase = false;

	/**
	 * start_cmd selects the initially highlighted item by absolute type; -1 leaves the cursor on
	 * the first item.
	 */
	void init(int type, int start_cmd)
	{
		menuType = type;
		startCmd = start_cmd;

		// Everything is rebuilt from scratch, so the order of the addItem calls below is the
		// on-screen order.
		items = new Vector();
		caption = null;
		strings = null;

		position = 0;

		questionMenu = false;

		addItem(5, 6, 123, -1);
		addItem(6, 7, 123, -1);

		addItem(31, 16, 47, -1);
		// This item is added only while locked, so RemoveUnlockButton rebuilds menu 47 to drop it.
		if(MIDlet.isLocked())
			addItem(18, 19, 47, 122);

		addItem(-33, 23, 47, -1);

		addItem(-32, 22, 47, -1);

		addItem(114, 998, 47, -1);

		addItem(44, 34, 31, 47);
		addItem(45, 35, 31, 47);
		addItem(46, 36, 31, 47);
		addItem(118, 272, 31, 47);
		addItem(139, 291, 31, 47);
		addItem(147, 298, 31, 47);

		addItem(35, 25, 33, 47);
		addItem(36, 26, 33, 47);
		addItem(-34, 24, 33, 47);
		addItem(41, 31, 33, 47);
		addItem(120, 277, 33, 47);

		addItem(113, 257, 115, 47);
		addItem(116, 266, 115, 47);

		addItem(38, 28, 32, 47);
		addItem(39, 29, 32, 47);
		addItem(40, 30, 32, 47);
		addItem(133, 282, 32, 47);
		addItem(43, 32, 32, 47);
		addItem(-151, 308, 32, 47);

		addItem(133, 282, 151, 32);
		addItem(-48, 280, 151, 32);
		// These two items are offered only when SizeIndex is at least 6.
		if(App.Target.SizeIndex >= 6) {
			addItem(152, 206, 151, 32);
			addItem(153, 310, 151, 32);
		}

		// yes / no questions
		addItem(6, 7, 124, 47);
		addItem(5, 6, 124, 47);

		addItem(6, 7, 11, 47);
		addItem(5, 6, 11, 47);

		addItem(6, 7, 42, 32);
		addItem(5, 6, 42, 32);

		addItem(6, 7, 48, 151);
		addItem(5, 6, 48, 151);

		// languages
		for (int i = 0; i < 8; i++) {
			addItem(60 + i, i, 43, 32);
		}

		addItem(30, 20, 127, -1);
		addItem(-12, 13, 127, -1);
		addItem(-125, 22, 127, -1);
		addItem(-126, 23, 127, -1);
		addItem(-47, 37, 127, -1);

		addItem(6, 7, 12, 127);
		addItem(5, 6, 12, 127);

		addItem(35, 25, 126, 127);
		addItem(36, 26, 126, 127);
		addItem(-131, 24, 126, 127);
		addItem(120, 277, 126, 127);

		addItem(38, 28, 125, 127);
		addItem(39, 29, 125, 127);
		addItem(40, 30, 125, 127);

		// rate us
		addItem(5, 255, 108, -1);
		addItem(2, 254, 108, -1);
		addItem(6, 256, 108, -1);

		addItem(130, 278, 34, 33);
		addItem(130, 278, 131, 126);

		addItem(5, 6, 132, 31);
		addItem(6, 7, 132, 31);

		// show() runs before the info text is built; draw() tolerates strings staying null.
		show();

		int info_id = -1;

		if(menuType == 11)
			info_id =  231;
		if(menuType == 12)
			info_id =  232;
		if(menuType == 42)
			info_id =  233;
		if(menuType == 48)
			info_id =  281;
		if(menuType == 124)
			info_id =  234;
		if(menuType == 123)
			info_id =  235;

		if(menuType == 108){
			Strings.addParam("Mahjong");
			Strings.addParam("Google Play");
			text_original = Strings.format(251);
			// Text width excludes the left offset and both side text margins.
			strings = Common.splitString(text_original, CoolFont.MENU, Screen.width - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2, null);
		}


		if(menuType == 34 || menuType == 131){
			try {
				PackageManager packageManager = App.activity.getPackageManager();
			    PackageInfo packageInfo = packageManager.getPackageInfo(App.activity.getPackageName(), 0);
			    Strings.addParam(packageInfo.versionName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// use the shorter text when the long one does not fit
			boolean fits = CoolFont.TEXT.stringWidth(Strings.get(46)) <= Screen.getWidth() - (App.Target.MENU_ITEMS_X_OFFSET + App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2);
			String mediumFontText = Strings.get(fits ? 46 : 47);
            Strings.addParam(mediumFontText);
			text_original = Strings.format(45).replace("2023", "2024");
			strings = Common.splitString(text_original, CoolFont.MENU, Screen.getWidth() - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2, null);
		}

		if(menuType == 132)
			info_id =  279;

		// Plain info text overrides any strings set above only when an info id was chosen.
		if(info_id >= 0){
			text_original = Strings.get(info_id);
			strings = Common.splitString(text_original, CoolFont.MENU, Screen.getWidth() - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2, null);
		}
	}

	private int getItemHeight(){
		// Item height is the panel height plus 2, capped so eight items fit above the bottom
		// panel; the language menu uses 90 percent of it.
		int base = Const.SPR_PANEL_MENU != 0 ? App.Target.SPR_PANEL_MENU_HEIGHT : App.Target.SPR_PANEL_BOTTOM_HEIGHT;
		base += 2;
		int height = Math.min(base, (Screen.getHeight() - App.Target.SPR_PANEL_BOTTOM_HEIGHT)/8);

		if(menuType == 43)
			return height*90/100;
		return height;
	}

	@Override
	public void draw(Graphics graphics)
	{
		drawMenuBackground(graphics);
		int offset = drawCaption(graphics, caption);
		int y_add = Screen.getHeight() - SoftButtons.getHeight() - offset;
		int itemsHeight = items.size()*getItemHeight();

		// Without text, the item block plus half an item is centred in the space below the
		// caption.
		int y = (Screen.getHeight() - offset - getItemHeight() - itemsHeight)/2 + offset;
		int x = App.Target.MENU_ITEMS_X_OFFSET + (Screen.getWidth() - App.Target.MENU_ITEMS_X_OFFSET)/2;

		graphics.setColor(0xffffff);
		if(strings != null){
			boolean change = App.Vertical != Vertical;
			if(change){
				// While locked, drawing stops early rather than re-wrapping the text.
				if(App.locked)
					return;
				// orientation changed, wrap the text again
				strings = Common.splitString(text_original, CoolFont.MENU, Screen.width - App.Target.MENU_ITEMS_X_OFFSET - App.Target.MENU_ITEMS_X_TEXT_OFFSET * 2, null);

				Vertical = App.Vertical;
			}

			// Free space left after the items and text lines; text is placed in the middle of it
			// and items follow half an item below.
			int add = y_add - itemsHeight - strings.length*CoolFont.MENU.getHeight();
			int half = getItemHeight()/2;
			int stringY = offset + (add - half)/2;
			for(int i = 0; i < strings.length; i++){
				CoolFont.MENU.drawString(graphics, strings[i], x, stringY, 17);
				stringY += CoolFont.MENU.getHeight();
			}
			y = stringY + half;
		}

		y += getItemHeight()/2;

		for(int i = 0; i < items.size(); i++)
		{
			int[] item = (int[]) items.elementAt(i);

			// Only the selected item gets the highlight panel, centred on y.
			if(i == position) {
				int panelHeight = Const.SPR_PANEL_MENU != 0 ? App.Target.SPR_PANEL_MENU_HEIGHT : App.Target.SPR_PANEL_BOTTOM_HEIGHT;
				Common.repeateSpr(graphics, SPR_MENU_ITEM,
						App.Target.MENU_ITEMS_X_OFFSET, y - panelHeight / 2,
						Screen.getWidth() - App.Target.MENU_ITEMS_X_OFFSET, panelHeight);
			}

			// String id 998 marks the sign-in item, drawn with an icon and an empty label.
			if(item[1] == 998){
				graphics.drawImage(Images.get(App.Target.GPIcon), App.Target.MENU_ITEMS_X_OFFSET + App.Target.MENU_ITEMS_X_TEXT_OFFSET, y, 6);
			}
			if(questionMenu){
				CoolFont.MENU.drawString(graphics, getItemText(item), x, y, 3);
			}else{
				CoolFont.MENU.drawString(graphics, getItemText(item), App.Target.MENU_ITEMS_X_OFFSET + App.Target.MENU_ITEMS_X_TEXT_OFFSET, y, 6);
			}

			y += getItemHeight();
		}
	}

	String getItemText(int[] item)
	{

		// languages
		if((item[0] >= 60) && (item[0] <= 68) ) {
			return Strings.getLangName(item[1]);
		}


		String text = item[1] == 998 ? "" : item[1] == 997 ? "Multiplayer" :Strings.get(item[1]);
		if(item[0] == 38) text += ": " + Strings.get(Settings.hasFlag(0)	? 41 : 42);
		if(item[0] == 39) text += ": " + Strings.get(Settings.hasFlag(3)	? 41 : 42);
		if(item[0] == 40) text += ": " + Strings.get(Settings.hasFlag(4)	? 41 : 42);

		if(item[0] == 133) text += ": " + Strings.get(App.Autorotation ? 41 : 42);
		if(item[0] == 153) text += ": " + Game.getLevelHeight() + " x " + Game.getLevelWidth();

		if(item[0] == 152) text = text.replace("^1", Strings.get(Settings.useBigDice ? 309 : 34));
		return text;
	}


	private int getPos(int x, int y)
	{
		int offset = drawCaption(null, caption);
		int y_add = Screen.getHeight() - SoftButtons.getHeight() - offset;

		// Must mirror the layout in draw() so taps map to the drawn rows; y_pos is the row's top
		// edge here.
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

	@Override
	public boolean pointerReleased(int x, int y)
	{
		// Activate only when release lands on the item the press or drag selected.
		if(getPos(x, y) == position)
			command(3);
		return true;
	}

	@Override
	public boolean command(int cmd)
	{
		// Read before the switch, so items must not be empty whenever command() runs.
		int[] item = (int[]) items.elementAt(position);

		switch(cmd)
		{
		// Back: leaves the game menus, returns from startup menus to the main menu, otherwise
		// re-opens the parent with the cursor on this submenu.
		case 2:
			if(menuType == 127 || menuType == 108){
				if(menuType == 108)
					Settings.winCount = 0;
				hide();
				game.continueGame();
			}else if(menuType == 123){
				menu.init(47, -1);
			}else if(menuType == 124){
				menu.init(47, 31);
			}else{
				if(menuTypeParent > -1)
					init(menuTypeParent, menuType);
			}
			return true;


		case 3:
			// negative item types open a submenu
			if(item != null && item[0] < 0)
			{
				if(Math.abs(item[0]) == 31){
					init(31, Game.mode + 44);
				}else{
					init(-item[0], -1);
				}

				return true;
			}
			// Type 3 is skipped to avoid command(3) calling itself forever.
			if(item != null && item[0] != 3)
				return command(item[0]);
			return true;

		case 5:
			if(menuType == 123){
				Settings.setFlag(0);
				Sounds.play(Target.SND_SOUND);
				menu.init(47, -1);
			}else if(menuType == 11){
				Screen.kill();
			}else if(menuType == 48){
				// command(2) afterwards returns to the parent menu.
				Settings.eraseGameSave(8);
				command(2);
			}else if(menuType == 42){
				Settings.resetGame();
				game.hide();
				Game.level = 0;
				Game.mode = 0;
				game.state = 0;
				Settings.save();
				Settings.eraseGameSave(0);
				Settings.eraseGameSave(2);
				Settings.eraseGameSave(1);
				Settings.eraseGameSave(8);
				Settings.eraseGameSave(9);

				command(2);

			}else if(menuType == 12){
				if(Game.mode == 10) {
					game.startPuzzle(Game.puzzle_number);
				}else{
					game.restart();
				}
				visible = false;
				game.visible = true;
			}else if(menuType == 124){
				game.state = 0;
				menu.init(31, -1);
			}else if(menuType == 108){
				Screen.midlet.openReview();
				command(6);
			}else if(menuType == 132){
				visible = false;
				if(gamemode == 8 && Settings.gameSaveExists(8) == false) {
					game.startEndless();
					hide();
					return true;
				}
				Settings.load_game(gamemode);
				game.continueGame();
			}
			return true;

		case 6:
			if(menuType == 108){
				// Going back resets winCount for menu 108, so the count is saved first and stored
				// again plus one.
				long win_count = Settings.winCount;
				command(2);
				Settings.winCount = win_count + 1;
				return true;
			}
			if(menuType == 132){
				game.state = 0;
				if(gamemode == 8)
					Game.endless_tower_number = 0;
				Settings.eraseGameSave(gamemode);
				game.startSelectLevel(gamemode);
				hide();
				return true;
			}
			return command(2);

		case 11:
			Screen.kill();
			return true;

		case 18:
			NeedPurchase = true;
			return true;

		case 120:
			App.activity.contact_us();
			return true;

		case 133:
			App.changeAutoRotation();
			return true;

		case 139:
			if(Settings.gameSaveExists(9) && Game.selected_month >= 0) {
				gamemode = 9;
				init(132, -1);
				return true;
			}
			game.startSelectLevel(9);
			hide();
			return true;

		case 147:
			if(Game.puzzle_number >= Puzzles.getMaxLevel()) {
				Text.init(Strings.get(298), Strings.get(301));
				return true;
			}
			gamemode = 10;
			game.startPuzzle(Game.puzzle_number);
			hide();
			return true;

		case 30:
			visible = false;
			game.continueGame();
			return true;

		case 31:
			init(31, -1);
			if(Settings.hasFlag(5)) {
				visible = false;
				game.TutorialEntry = 0;
				game.startTutorial();
			}
			return true;

		case 113:
			App.activity.showLeaderboards();
			return true;

		case 114:
			if(App.activity.isSignedIn()){
				init(115);
			} else {
				App.activity.showMenu = true;
				App.activity.startSignIn();
			}
			return true;

		case 152:
			Settings.useBigDice = !Settings.useBigDice;
			Sprites.setupDiceScale();
			return true;

		case 153:
			Settings.switchTowerSize();
			return true;

		case 34:
			init(34, -1);
			return true;

		case 35:
			Text.init(Strings.get(25), Strings.get(43));
			return true;

		case 36:
			Text.init(Strings.get(26), Strings.get(44));
			return true;

		case 38:
			Settings.xorFlag(0);
			Sounds.play(Target.SND_SOUND);
			Settings.save();
			return true;

		case 39:
			Settings.xorFlag(3);
			Settings.save();
			return true;

		case 40:
			Settings.xorFlag(4);
			Settings.save();
			return true;

		case 41:
			visible = false;
			game.TutorialEntry = 1;
			game.startTutorial();
			return true;

		case 43:
			init(43, Settings.language + 60);
			return true;

		case 44:
		case 45:
		case 46:
		{
			// Commands 44 to 46 map to game modes 0 to 2; an existing save asks whether to
			// continue via menu 132.
			int mode = cmd - 44;
			if(Settings.gameSaveExists(mode)) {
				gamemode = mode;
				init(132, -1);
				return true;
			}
			game.startSelectLevel(mode);
			hide();
			return true;
		}

		case 116:
			App.activity.showAchievements();
			return true;

		case 117:
			return true;

		case 118:
			gamemode = 8;
			if(Settings.gameSaveExists(8) == false) {
				game.startEndless();
				hide();
				return true;
			}
			Settings.load_game(gamemode);
			game.continueGame();
			hide();
			return true;

		case 130:
			App.activity.openTermsOfService();
			return true;

		case 1288:
			Text.init(Strings.get(246), Strings.get(237), 1536, 0);
			return true;

		case 1542:
			Text.init(Strings.get(236), Strings.get(247));
			return true;

		default:
			if(cmd >= 60 && cmd <= 68){
				// Changing language reloads strings and clears the soft button mask; the same
				// language only goes back.
				byte language = (byte)(cmd - 60);
				if(Settings.language != language){
					Settings.language = language;
					Strings.load();
					softButtons.mask = 0;
				}
				return command(2);
			}
			break;
		}

		return true;
	}

	@Override
	public boolean tickKeys()
	{
		switch(Screen.actionAll)
		{
		case 8:
			// Up and down wrap around the item count.
			position = Common.incRound(position, items.size());
			break;
		case 4:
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
