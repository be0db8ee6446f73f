/*
 * Animates short-lived sparkle sprites, each an int array of x, y, index and frame, where a
 * negative frame is a start delay.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.Graphics;

import java.util.Vector;

class Magic
    extends ScreenObject {
  boolean visible;
  Vector items;
  int maxFrames;

  Magic() {
    super(SO_MAGIC);
  }

  void add(int xl, int yl, int index, int maxPause) {
    if (items == null) {
      items = new Vector();
    }
    final int ai[] = {
        xl, yl, index, (byte) -Common.random(maxPause)};
    items.addElement(ai);
  }

  @Override
  public void draw(Graphics g) {
    if (items == null) {
      return;
    }
    // Walks backwards so removals do not skip items; each call advances every item one frame,
    // drawing only those whose delay has run out and dropping those past the last sprite.
    for (int i = items.size() - 1; i >= 0; --i) {
      int a[] = (int[])items.elementAt(i);
      if (a[3] >= 0) {
        Sprites.draw(g, Const.SPR_MAGIC_00 + a[3], a[0], a[1]);
      }
      ++a[3];
      if (a[3] >= Const.SPR_MAGIC_FF - Const.SPR_MAGIC_00) {
        items.removeElementAt(i);
      }
    }
  }

  void init(int x, int y, int w, int h, int pause) {
    for (int i = 0; i < pause; ++i) {
      add(Common.random(w) + x, Common.random(h) + y, 0, pause);
    }
  }

  boolean isActive() {
    return items != null && items.size() > 0;
  }

  void reset() {
    items = null;
  }

  void stop() {
    if (items == null) {
      return;
    }
    // Drops only items still waiting, letting sparkles already started finish.
    for (int i = items.size() - 1; i >= 0; --i) {
      if (((int[])items.elementAt(i))[3] < 0) {
        items.removeElementAt(i);
      }
    }
  }

}
