package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;

class Splash
        extends ScreenObject {
    long frame;

    Splash() {
        super(4);
    }

    public boolean command(int s) {
        // Commands 7 and 8 leave the splash for the menu and free the splash images; command 11
        // closes the splash and the screen.
        if ((s == 7) || (s == 8)) {
            menu = new Menu(47);
            Images.free();

            kill();
            return true;
        } else if (s != 11) return false;

        splash = null;

        kill();
        Screen.kill();
        return true;
    }

    public void draw(Graphics g) {
        g.drawImage(Images.get(App.Target.IMG_SPLASH_TITLE), 0, 0, 20);
    }

    public int getSoftButtons() {
        return 0;
    }

    public void tick() {
        // Frame limit: 30 ticks without a logo image, 60 with one.
        int max = Target.IMG_LOGO == 0 ? 30 : 60;

        if (this.frame++ > max) command(8);
    }

    public boolean tickKeys() {
        // A key press jumps the counter to 50, ending the splash within a few ticks when the limit
        // is 30 or more.
        if (Screen.actionOnce != 0) this.frame = 50L;
        return true;
    }
}
