/*
 * Plays one sound resource at a time through a shared MediaPlayer. play only records the requested
 * id in s_SoundId; playReally, which SoundThread runs, starts it when Settings flag 0 is set, and
 * stop releases the player. An id of 0 means nothing is pending.
 */
package com.galsatix.mahjong.full.alldpi;

import android.media.MediaPlayer;

import com.galsatix.mahjong.full.App;

final class Sounds {
    static MediaPlayer s_Sound;
    static int s_LastSoundId;
    static int s_SoundId;
    static Thread s_SoundThread;

    static void load() {
        s_SoundId = 0;
        Sounds.s_Sound = null;
    }

    static void play(final int id) {
        Sounds.s_SoundId = id;
    }

    static void playReally() {
        final int id = Sounds.s_SoundId;

        try {
            if (Settings.hasFlag(0)) {
                // Asking again for the id that is still playing rewinds the existing player
                // instead of creating a new one.
                if ((id == s_LastSoundId) && (Sounds.s_Sound != null) && (Sounds.s_Sound.isPlaying())) {
                    Sounds.s_Sound.seekTo(0);
                    Sounds.s_Sound.start();
                    Sounds.s_SoundId = 0;
                    return;
                }

                if (id != 0) {
                    // The previous player is released before a new one replaces it, so only one is
                    // held at a time.
                    if (Sounds.s_Sound != null) Sounds.s_Sound.release();
                    Sounds.s_Sound = MediaPlayer.create(App.activity, id);
                    Sounds.s_Sound.start();
                    Sounds.s_LastSoundId = id;
                    Sounds.s_SoundId = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void playReally2() {
    }

    static void stop() {
        try {
            // Does nothing unless a sound was requested or played since the last stop.
            if ((Sounds.s_SoundId != 0) || (Sounds.s_LastSoundId != 0)) {
                if (Sounds.s_Sound != null) {
                    Sounds.s_Sound.stop();
                    Sounds.s_Sound.release();
                    Sounds.s_Sound = null;
                }
                Sounds.s_SoundId = 0;
                Sounds.s_LastSoundId = 0;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    static void stopVibrate() {
    }

    static void vibrate(final long time) {
    }
}
