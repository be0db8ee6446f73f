/*
 * Shows the splash title image for a set number of ticks, then opens the main menu; any action
 * shortens the wait.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;

class Splash
        extends ScreenObject {
    long frame;

    Splash() {
        super(SO_SPLASH);
    }

    public boolean command(int s) {
        // Skip and Next leave the splash for the menu and free the splash images; Exit closes the
        // splash and the screen.
        if ((s == Const.CMD_SKIP) || (s == Const.CMD_NEXT)) {
            menu = new Menu(Const.CMD_MAIN_MENU);
            Images.free();

            kill();
            return true;
        } else if (s != Const.CMD_EXIT) return false;

        splash = null;

        kill();
        Screen.kill();
        return true;
    }

    public void draw(Graphics g) {
        g.drawImage(Images.get(App.Target.IMG_SPLASH_TITLE), 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public int getSoftButtons() {
        return 0;
    }

    public void tick() {
        // frame is compared before it is incremented, so with max 30 the splash ends on the 32nd
        // tick.
        int max = Target.IMG_LOGO == 0 ? 30 : 60;

        if (this.frame++ > max) command(Const.CMD_NEXT);
    }

    public boolean tickKeys() {
        // Setting frame to 50 ends the splash on the next tick when max is 30, or on the 12th tick
        // after when it is 60, unless another action resets it.
        if (Screen.actionOnce != 0) this.frame = 50L;
        return true;
    }
}
