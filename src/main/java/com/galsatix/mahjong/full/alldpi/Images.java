/*
 * Loads drawable resources as Images and caches them by resource id in two tables. get sends each
 * id by category: in landscape, backgrounds are rotated 90 degrees to the surface size.
 * Backgrounds, tiles, promo, menu and check images are scaled to sizes taken from the screen,
 * fonts or TileScale, and the rest load at natural size. Cache keys are ids only, so the first
 * size built stays until freed, and nothing is stored while App.locked is set. _free and free
 * touch only the unrotated table.
 */
package com.galsatix.mahjong.full.alldpi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Image;
import com.galsatix.mahjong.full.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

class Images {

	/** resource Images hash */
	private static Hashtable<Integer, Image>	ht;
	private static Hashtable<Integer, Image>	ht_rotated;
	
	/**
	 * Multiplies each tile's natural width and height in get.
	 */
	public static float	TileScale;

	public static void	_free(int resid) {
		// Does nothing before the first cached image or for id 0.
		if (ht == null || resid == 0)
			return;

		Integer iresid = new Integer(resid);
		ht.remove(iresid);

		System.gc();
	}

	public static void	free() {
		ht.clear();
		System.gc();
	}

	public static Image	get(int resid) {
		Image p;
		Integer i;
		
		// Checked first because isRotate's ids are also backgrounds; in landscape they take the
		// rotated path.
		if (isRotate(resid)) {
			return getRotated(resid, 90);
		}
		
		/* Background */
		if (isBackground(resid)) {
			return getScale(resid, App.activity.awidth, App.activity.aheight);
		}
		
		if (isTile(resid)) {
			// Loads the tile once at natural size just to read its size. In landscape the flag
			// only picks the rotated table as the cache; the image is built the same way.
			Image p1 = Image.createImage(resid);
			return getScale(resid, (int)(p1.getWidth()*TileScale), (int)(p1.getHeight()*TileScale), !App.Vertical);
		}
		
		/* Promo */
		if (isPromo(resid)) {
			if (App.Vertical) {
				// Portrait: width is the shorter screen side minus the menu offset, and height
				// keeps the 500:1024 ratio, e.g. 720 - 40 = 680 gives 332.
				int s = Math.min(Screen.getWidth(), Screen.getHeight());  
				s -= App.Target.MENU_ITEMS_X_OFFSET;
				return getScale(resid, s, s*500/1024);
			} else {
				// Landscape: the height budget is the shorter side minus the bottom panel and the
				// larger of two menu layouts. Width is that budget times 1024/500, capped at the
				// screen width minus the offset.
				int s = Math.min(Screen.getWidth(), Screen.getHeight()) - App.Target.SPR_PANEL_BOTTOM_HEIGHT 
						- Math.max(App.Target.SPR_PANEL_MENU_HEIGHT*2+CoolFont.TEXT.getHeight()*4, App.Target.SPR_PANEL_MENU_HEIGHT*3+CoolFont.TEXT.getHeight());  
				int sw = Math.min(Screen.getWidth()-App.Target.MENU_ITEMS_X_OFFSET, s*1024/500);
				return getScale(resid, sw, sw*500/1024);
			}
		}
			
		/* Menu */
		if (isMenu(resid)) {
			if (App.Vertical) {
				// Fills the width and is at least as tall as the target screen's aspect ratio
				// implies, e.g. target 480x800 at width 720 gives 1200, so it may overflow the
				// surface.
				return getScale(resid, App.surface.getWidth(), Math.max(App.surface.getHeight(), App.Target.SCREEN_HEIGHT*App.surface.getWidth()/App.Target.SCREEN_WIDTH));
			} else {
				return getScale(resid, App.activity.awidth, Math.max(App.activity.aheight, App.Target.SCREEN_HEIGHT*App.activity.awidth/App.Target.SCREEN_WIDTH));
			}
		}
		
		/* check images */
		if (resid == R.drawable.check || resid == R.drawable.check2) {
			// Square, sized to the GAME font's line height, so CoolFont.load must have run.
			int s =  CoolFont.GAME.getHeight();
			return getScale(resid, s, s);
		}
		
		if (ht == null)
			ht = new Hashtable<Integer, Image> ();

		i = new Integer(resid);
		p = ht.get(i);
		if (p == null) {
			/* Image not in Images list */
			p = Image.createImage(resid);
			// While locked, nothing is cached, so each call loads the image again.
			if (p != null && !App.locked)
				ht.put(i, p);
		}
		return p;
	}

	/**
	 * Decodes the raw resource directly and tints it; the result is not cached.
	 */
	public static Image getGrayFont(int resid) {
		InputStream is = App.activity.getResources().openRawResource(resid);
		Bitmap bm = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		return new Image(tintImage(bm, 0xff888888));
	}

	public static Image getRotated(int resid, int angle) {
		
		if (ht_rotated == null)
			ht_rotated = new Hashtable<Integer, Image> ();

		Integer i = new Integer(resid);
		Image p = ht_rotated.get(i);
		if (p == null) {
			// Rotated and scaled to fill the drawing surface.
			p = Image.createImageRotatedScaled(resid, angle, App.surface.getWidth(), App.surface.getHeight());
			if (p != null && !App.locked)
				ht_rotated.put(i, p);
		}
		return p;
	}
	
	
	public static Image	getScale(int resid, int width, int height) {
		return getScale(resid, width, height, false);
	}
	
	/**
	 * The rotated flag only chooses which table caches the image; width and height apply only when
	 * nothing is cached yet under this id.
	 */
	public static Image	getScale(int resid, int width, int height, boolean rotated) {
				
		Image p; 
		Integer i;
		
		if (!rotated) {
			if (ht == null)
				ht = new Hashtable<Integer, Image> ();

			i = new Integer(resid);
			p = ht.get(i);
			if (p == null) {
				/* Image not in Images list */
				p = Image.createImage(resid, width, height, true);
				if (p != null && !App.locked)
					ht.put(i, p);
			}
		}
		else {
			if (ht_rotated == null)
				ht_rotated = new Hashtable<Integer, Image> ();

			i = new Integer(resid);
			p = ht_rotated.get(i);
			if (p == null) {
				/* Image not in Images list */
				p = Image.createImage(resid, width, height, true);
				if (p != null && !App.locked)
					ht_rotated.put(i, p);
			}
		}
		return p;
	}	
	
	
	
	private static boolean isBackground(int resid) {
		return resid == R.drawable.background || resid == R.drawable.packground || resid == R.drawable.packground_2 
				|| resid == R.drawable.nackground || resid == R.drawable.sackground || resid == R.drawable.hackground 
				|| resid == R.drawable.lackground || resid == R.drawable.intro || resid == R.drawable.nntro
				|| resid == R.drawable.pntro || resid == R.drawable.pntro_2 || resid == R.drawable.sntro
				|| resid == R.drawable.intro_landscape 
				|| resid == R.drawable.logo;
	}
	
	
	private static boolean isMenu(int resid) {
		return resid == R.drawable.menu || resid == R.drawable.nenu || resid == R.drawable.penu
				|| resid == R.drawable.penu_2 || resid == R.drawable.senu || resid == R.drawable.henu
				|| resid == R.drawable.lenu
				|| resid == R.drawable.menu_landscape;				
	}
	
	private static boolean isPromo(int resid) {
		return resid == R.drawable.mv_promo || resid == R.drawable.mv_promo_h;				
	}
	
	private static boolean isTile(int resid) {
		return resid == R.drawable.months_tile_empty || resid == R.drawable.months_tile
				|| resid == R.drawable.months_2_tile_empty || resid == R.drawable.months_2_tile
				|| resid == R.drawable.months_3_tile_empty || resid == R.drawable.months_3_tile
				|| resid == R.drawable.months_01 || resid == R.drawable.months_02 || resid == R.drawable.months_03 || resid == R.drawable.months_04 || resid == R.drawable.months_05
				|| resid == R.drawable.months_06 || resid == R.drawable.months_07 || resid == R.drawable.months_08 || resid == R.drawable.months_09 || resid == R.drawable.months_10
				|| resid == R.drawable.months_11 || resid == R.drawable.months_12
				|| resid == R.drawable.months_2_01 || resid == R.drawable.months_2_02 || resid == R.drawable.months_2_03 || resid == R.drawable.months_2_04 || resid == R.drawable.months_2_05
				|| resid == R.drawable.months_2_06 || resid == R.drawable.months_2_07 || resid == R.drawable.months_2_08 || resid == R.drawable.months_2_09 || resid == R.drawable.months_2_10
				|| resid == R.drawable.months_2_11 || resid == R.drawable.months_2_12
				|| resid == R.drawable.months_3_01 || resid == R.drawable.months_3_02 || resid == R.drawable.months_3_03 || resid == R.drawable.months_3_04 || resid == R.drawable.months_3_05
				|| resid == R.drawable.months_3_06 || resid == R.drawable.months_3_07 || resid == R.drawable.months_3_08 || resid == R.drawable.months_3_09 || resid == R.drawable.months_3_10
				|| resid == R.drawable.months_3_11 || resid == R.drawable.months_3_12;
				
	}
	
	
	/**
	 * Only in landscape, and only the seven background ids, not intro or logo.
	 */
	private static boolean isRotate(int resid) {
		return !App.Vertical && (resid == R.drawable.background || resid == R.drawable.packground || resid == R.drawable.packground_2 || resid == R.drawable.nackground 
				|| resid == R.drawable.sackground || resid == R.drawable.hackground || resid == R.drawable.lackground);
	}
	
	
	/**
	 * Multiplies every pixel by color into a new ARGB_8888 bitmap. With 0xff888888, alpha is kept
	 * and each color channel drops to about 53 percent (136/255).
	 */
	public static Bitmap tintImage(Bitmap bitmap, int color) {
	    Paint paint = new Paint();
	    paint.setColorFilter(new PorterDuffColorFilter(color,PorterDuff.Mode.MULTIPLY));
	    Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvasResult = new Canvas(bitmapResult);
	    canvasResult.drawBitmap(bitmap, 0, 0, paint);
	    return bitmapResult;
	}
}
