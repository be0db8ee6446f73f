package com.galsatix.mahjong.full.alldpi;

/* Plays the pending sound on its own thread. */
class SoundThread extends Thread {

    @Override
    public void run() {
        Sounds.playReally();
        Sounds.s_SoundThread = null;
    }
    
}
