/*
 * Adapts the platform lifecycle callbacks to static game code: the constructor registers the
 * instance in Screen, and each callback forwards to Screen or Settings, except resumeRequest,
 * which does nothing.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.MIDlet;

public class MJMidlet extends MIDlet {

    public MJMidlet() {
        Screen.midlet = this;
    }

    @Override public void destroyApp(boolean unconditional) {
        Screen.destroyApp();
    }

    @Override public void pauseApp() {
        Screen.pauseApp();
    }

    @Override public void resumeRequest() {
    }

    @Override public void startApp() {
        Screen.startApp();
    }

    @Override public void unlockLevel() {
        Settings.unlockLevel();
    }
}
