/*
 * Loads a tile layout from a raw text resource into static state and draws it as small tiles, one
 * sprite per occupied cell, with each higher floor shifted up and left by the shadow size.
 * getLevelImage ties the steps together: it reads the level, draws it onto an offscreen bitmap and
 * returns a scaled copy. The fields are static and shared, so reading a level replaces whatever
 * draw renders next.
 */
package com.galsatix.mahjong.full.alldpi;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.Image;
import com.galsatix.mahjong.full.R;

public class LevelImage {

  static int dicesCount;
  static int levelAddHeight;
  static int levelAddWidth;
  static byte[] levelData;

  public static void draw(Graphics g, boolean isMystery, int width, int height) {
    try {
      final int levelDiceWidth = App.Target.SPR_DICE_SMALL_NORMAL_WIDTH;
      final int levelDiceHeight = App.Target.SPR_DICE_SMALL_NORMAL_HEIGHT;
      final int levelDiceOffset = App.Target.DICE_SMALL_SHADOW_SIZE;

      // Tiles overlap by the shadow size; e.g. 20-pixel tiles with a 4-pixel shadow step 16, so 10
      // columns with levelAddWidth 3 span 160 + 16 = 176, centred in 200 at lx 12, then shifted to
      // 24 so floor 3 lands at 24 - 12 = 12.
      final int levelStepX = levelDiceWidth - levelDiceOffset;
      final int levelStepY = levelDiceHeight - levelDiceOffset;
      final int levelTotalWidth = Game.levelWidth * levelStepX + (levelAddWidth + 1) * levelDiceOffset;
      final int levelTotalHeight = Game.levelHeight * levelStepY + (levelAddHeight + 1) * levelDiceOffset;

      int ly = (height - levelTotalHeight) / 2;
      int lx = (width - levelTotalWidth) / 2;

      lx += levelAddWidth * levelDiceOffset;
      ly += levelAddHeight * levelDiceOffset;

      for (int i = 0; i < Game.floorSize; ++i) {
        int xl = i % Game.levelWidth;
        int yl = i / Game.levelWidth;
        for (int zl = 0; zl < Game.LEVEL_FLOORS; ++zl) {
          int index = zl * Game.floorSize + i;
          // any cell but an empty one gets a tile
          if (levelData[index] != Game.DICE_NONE) {
            Sprites.draw(g,
                isMystery ? Const.SPR_DICE_SMALL_LOCKED : Const.SPR_DICE_SMALL_NORMAL,
                lx + xl * levelStepX - levelDiceOffset * zl,
                ly + yl * levelStepY - levelDiceOffset * zl,
                Graphics.TOP | Graphics.LEFT);
          }
        }
      }

    } catch (Throwable e) {
    }

  }

  public static Image getLevelImage(int levelIndex,
                      boolean isMystery, int levelWidth, int levelHeight, int intoWidth, int intoHeight) {
    final Bitmap tmp = Bitmap.createBitmap(levelWidth, levelHeight, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(tmp);
    Graphics g = new Graphics(c);
    LevelImage.readLevelFromResource(levelIndex);
    LevelImage.draw(g, isMystery, levelWidth, levelHeight);
    return new Image(Bitmap.createScaledBitmap(tmp, intoWidth, intoHeight, true));
  }

  static void readLevelFromResource(final int index) {
    dicesCount = 0;
    // The tower size picks one of three resource series; the level index is added to the base id,
    // so each series relies on consecutive resource ids.
    final int levelsRes = Game.getTowerSize() == 0 ? R.raw.level_000
        : (Game.getTowerSize() == 1 ? R.raw.hevel_000
            : R.raw.sevel_000);
    final byte[] tmp = Common.createByteArrayFromResource(levelsRes + index);
    levelData = new byte[Game.levelSize];
    int i = 0;
    for (int k = 0; k < Game.levelSize; ++k) {
      final int l = k % Game.floorSize;
      // the line breaks after each row and each floor take two bytes
      if (tmp[i++] == '1') {
        // only occupied cells are counted in dicesCount
        levelData[k] = Game.DICE_UNDEFINED;
        ++dicesCount;
        // When a floor's last cell also ends a row, both skips apply, four bytes in all.
        if (k % Game.levelWidth == Game.levelWidth - 1) {
          i += 2;
        }
        if (l == Game.floorSize - 1) {
          i += 2;
        }
      } else {
        if (k % Game.levelWidth == Game.levelWidth - 1) {
          i += 2;
        }
        if (l == Game.floorSize - 1) {
          i += 2;
        }
        levelData[k] = Game.DICE_NONE;
      }
    }
    levelAddWidth = 3;
    levelAddHeight = 3;
  }
}
