/*
 * Draws the bottom soft-button panel and turns soft keys, the fire action and taps on the panel
 * into command ids for Screen. set splits a command bit mask into a left and a right command id
 * held in cmdsId, and draw, pointerPressed, tickKeys and commandAction all read those two slots.
 * Keys and Command objects write Screen.cmd, while taps write Screen.pointerCmd; a negative slot
 * is skipped everywhere.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Command;
import com.galsatix.mahjong.full.Graphics;

public final class SoftButtons
extends ScreenObject
{
    /**
     * Horizontal inset in pixels of both labels from their screen edges; it is public and not
     * final, so other code can change it.
     */
    public static int D_BUTTON = 24;
    Command[] cmds;
    /**
     * Left (0) and right (1) command ids; a negative value means the slot is empty.
     */
    int[] cmdsId = new int[] { -1, -1 };
    /**
     * Last mask given to set; starting at -1 means the first set call with any other mask fills
     * the slots.
     */
    int mask = -1;
    int sbLoadProgress;

    SoftButtons() {
        super(SO_SOFTBUTTONS);
    }

    static int getHeight() {
        return App.Target.SPR_PANEL_BOTTOM_HEIGHT;
    }

    /**
     * Matches the fired Command against the two slots by identity and posts that slot's id; a
     * Command matching neither slot is ignored.
     */
    void commandAction(Command c) {
        for (int i = 0; i < 2; ++i) {
            if (c == this.cmds[i]) {
                Screen.cmd = this.cmdsId[i];
                return;
            }
        }
    }        

    public void draw(Graphics g) {
        if (splash == null) {
            Common.repeateSpr(g, Const.SPR_PANEL_BOTTOM, 0, Screen.getHeight() - App.Target.SPR_PANEL_BOTTOM_HEIGHT, Screen.getWidth(), App.Target.SPR_PANEL_BOTTOM_HEIGHT);
        }
        g.setColor(0xFFFFFF);

        int i;
        for (i = 0; i < 2; ++i) {
            int sm = this.cmdsId[i];
            if (sm >= 0) {
                ++sm;
                // The string id is one past the command id, so command 0 shows string 1.
                String str = Strings.get(sm);
                int w = CoolFont.BUTTONS.stringWidth(str);
                int y = Screen.getHeight() - SoftButtons.getHeight() / 2 + App.Target.SOFTBUTTONS_CORRECTION;
                // The left label starts D_BUTTON from the left edge, and the right label ends
                // D_BUTTON minus 3 pixels from the right edge; e.g. width 480, label 60 and
                // D_BUTTON 24 give x = 480 - 60 + 3 - 24 = 399.
                int x = (i == 0) ? D_BUTTON : (Screen.getWidth() - w + 3 - D_BUTTON);
                CoolFont.BUTTONS.drawString(g, str, x, y, Graphics.LEFT | Graphics.VCENTER);
            }
        }
        // The change-view bit adds a centre label, and pointerPressed gives its middle third that
        // command.
        if ((this.mask & Const.MASK_CHANGE_VIEW) != 0) {
            String str = Strings.get(Const.IDS_VIEW);

            CoolFont.BUTTONS.drawString(g, str, Screen.getWidth() / 2, Screen.getHeight() - SoftButtons.getHeight() / 2 + App.Target.SOFTBUTTONS_CORRECTION, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public boolean pointerPressed(int x, int y) {
        // Only taps in the panel band count: from its top down to 3/20 of its height above the
        // screen bottom. With screen height 800 and panel 60 that is y from 740 to 791; anything
        // else returns false.
        if (y < Screen.getHeight() - SoftButtons.getHeight() || y > Screen.getHeight() - 3 * SoftButtons.getHeight() / 20) {
            return false;
        }
        int l;
        // The centre third is checked first, so it wins over the left and right halves it
        // overlaps.
        if ((this.mask & Const.MASK_CHANGE_VIEW) != 0 && x > Screen.getWidth() / 3 && x < 2 * Screen.getWidth() / 3) {
            Screen.pointerCmd = Const.CMD_CHANGE_VIEW;
            return true;
        }
        for (l = 0; l < 2; ++l) {
            int sm = this.cmdsId[l];
            if (sm < 0) continue;
            // Slot 0 takes x below half the width and slot 1 takes x at or above it; the other
            // pairings continue.
            if (l != 0 || x >= Screen.getWidth() / 2) {
                if (l != 1 || x < Screen.getWidth() / 2) continue;
            }
            Screen.pointerCmd = this.cmdsId[l];
            return true;
        }
        // A tap inside the band returns true even when its half has no command.
        return true;
    }

    void set(int cmdMask) {
        // Slots are recomputed only when the mask changes.
        if (cmdMask != this.mask && this.cmdsId != null) {
            this.mask = cmdMask;
            for (int i = 0; i < 2; ++i) {
                // Positive bits go to the left slot and the rest to the right, taking the position
                // of the bit Common.getBitPos chooses in each part.
                this.cmdsId[i] = Common.getBitPos(this.mask & (i == 0 ? Const.POSITIVE_MASK : Const.NEGATIVE_MASK));
            }
        }
    }

    public boolean tickKeys() {
        // Each soft key returns true even when its slot is empty.
        if (Screen.key == Target.KEY_SOFTKEY_OK) {
            if (this.cmdsId[0] >= 0) {
                Screen.cmd = this.cmdsId[0];
            }
            return true;
        }
        if (Screen.key == Target.KEY_SOFTKEY_BACK) {
            if (this.cmdsId[1] >= 0) {
                Screen.cmd = this.cmdsId[1];
            }
            return true;
        }
        // The action key fires the left command only if its bit is in POSITIVE_MASK_FIRE.
        if (Screen.actionOnce == Const.ACTION_FIRE && this.cmdsId[0] >= 0 && (1 << this.cmdsId[0] & Const.POSITIVE_MASK_FIRE) != 0) {
            Screen.cmd = this.cmdsId[0];
            return true;
        }
        // The hardware back key always posts CMD_BACK, whatever the mask holds.
        if (Screen.key == Target.KEY_BACK) {
            Screen.cmd = Const.CMD_BACK;
            return true;
        }
        return false;
    }
}
