/*
 * Loads the current language's strings from raw resources and formats them with numbered
 * parameters. load reads the whole table for Settings.language into oneStrings, which get indexes;
 * calcLocale chooses the language from app or system properties, matched against the short names
 * getLangName reads from the head of each resource. addParam queues values in strParam and format
 * puts them where the caret markers are, so parameters must be added before each format call.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.R;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

final class Strings {

    static final char SEPARATE_CHAR = '^';
    static String[] strings[];
    /**
     * Parameter slots filled by addParam from 0 upward; format resets the count to 0, so each
     * message starts a new set.
     */
    static String[] strParam;
    static String[] LANG_NAMES;
    static String[] LANG_NAMES_SHORT;
    static int currentParam;
    static int tick;
    static char[] C100_RUS_CHARS;
    static int[][] colectionInfo;
    /**
     * Raw resources by language number; Settings.language and the name tables index into it, up to
     * Target.LANGS_COUNT entries.
     */
    static final int[] LANGS = new int[]{
        R.raw.strings_en,
        R.raw.strings_de,
        R.raw.strings_es,
        R.raw.strings_fr,
        R.raw.strings_it,
        R.raw.strings_ru, 
        R.raw.strings_pt,
        R.raw.strings_tr};
    
    static String[] oneStrings;
    static boolean started;

    static void addParam(int val) {
        addParam(Integer.toString(val));
    }

    static void addParam(String s) {
        Strings.strParam[Strings.currentParam] = s;
        ++Strings.currentParam;
    }

    static final void calcLocale() {
        // Makes sure the short names are loaded before they are compared.
        getLangName(0);
        String locale = Screen.midlet.getAppProperty("Lang");
        if ((locale == null) || (locale.length() < 2)) {
            locale = System.getProperty("microedition.locale");
        }
        if ((locale == null) || (locale.length() < 2)) {
            locale = "en";
        }
        Settings.language = 0;
        // A later matching language overrides an earlier one, and no match leaves language 0.
        for (byte i = 0; i < Target.LANGS_COUNT; ++i) {
            if (locale.substring(0, 2).equals(Strings.LANG_NAMES_SHORT[i])) { // "de-DE" is German too
                Settings.language = i;
            }
        }
    }

    static String format(int id) {
        if (id < 0) {
            return null;
        }
        return Strings.format(Strings.get(id));
    }

    /**
     * Each caret is followed by a 1-based digit naming a parameter: with params 5 and 10, "Score
     * ^1 of ^2" gives "Score 5 of 10". Text after the last caret is appended as is.
     */
    static String format(String s) {
        Strings.currentParam = 0;
        StringBuffer buf = new StringBuffer();
        int start = 0;
        for (;;) {
            int indexOf = s.indexOf(SEPARATE_CHAR, start);
            if (indexOf < 0) {
                return buf.append(s.substring(start)).toString();
            }
            buf.append(s.substring(start, indexOf));
            buf.append(Strings.strParam[s.charAt(indexOf + 1) - '1']);
            // Skips the caret and its digit.
            start = indexOf + 2;
        }
    }

    static int freeCollections() {
        return 0;
    }

    /**
     * An id outside the table, or a table not yet loaded, prints the error and gives an empty
     * string.
     */
    static String get(int id) {
        try{
         return oneStrings[id];
        }
        catch(Throwable t){
          t.printStackTrace();
        }
        return "";
    }

    static String get1(String s) {
        return s;
    }

    static final String getLangName(int id) {
        if (Strings.LANG_NAMES == null) {
            Strings.LANG_NAMES = new String[Target.LANGS_COUNT];
            Strings.LANG_NAMES_SHORT = new String[Target.LANGS_COUNT];
            // Only the first 20 bytes of each resource are read: the short name from bytes 2 to 4
            // and the display name from bytes 5 to 19.
            byte[] data = new byte[20];
            for (int i = 0; i < Target.LANGS_COUNT; ++i) {
                try {                                        
                    InputStream is = App.activity.getResources().openRawResource(LANGS[i]);
                    is.read(data, 0, data.length);
                    Strings.LANG_NAMES[i] = readUTF(data, 5, 15);
                    Strings.LANG_NAMES_SHORT[i] = readUTF(data, 2, 3);
                    is.close();
                } catch (Throwable t) {
                    // A resource that cannot be read gets "???" for both names.
                    Strings.LANG_NAMES[i] = (Strings.LANG_NAMES_SHORT[i] = "???");
                }
            }
        }
        return Strings.LANG_NAMES[id];
    }

    static void load() {
        Strings.strParam = new String[10];
        
        try {            
            // Resource format: a short count, then that many strings in DataInputStream's
            // length-prefixed UTF form. If reading fails the error is printed and oneStrings keeps
            // what was read so far, or the old table if the count could not be read.
            DataInputStream is = new DataInputStream(App.activity.getResources().openRawResource(LANGS[Settings.language]));
            
            final short len = is.readShort();
            Strings.oneStrings = new String[len];
            for (int i = 0; i < len; ++i) {
                Strings.oneStrings[i]=is.readUTF();
            }
            is.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void loadColection(int id) {
    }

    /**
     * Decodes up to size bytes of UTF-8, stopping at a zero byte. A lead byte with the top bit set
     * takes one continuation byte, or two when its top three bits are set; e.g. bytes 0xC3 0xA9
     * give (3 << 6) | 41 = 233, which is 'é'.
     */
    static String readUTF(byte[] utf, int start, int size) {
        StringBuffer text = new StringBuffer();
        for (int z = 0; z < size; z++) {
            int ch = utf[start + z];
            if (ch == 0) {
                break;
            }
            if ((ch & 128) == 128 && ++z < size) {
                byte ch1 = utf[start + z];
                if ((ch & 224) == 224) {
                    if (++z < size) {
                        byte ch2 = utf[start + z];
                        ch = ((ch & 15) << 12) | ((ch1 & 63) << 6) | ((ch2 & 63) << 0);
                    }
                } else {
                    ch = ((ch & 63) << 6) | (ch1 & 63);
                }
            }
            text.append((char) ch);
        }
        return text.toString();
    }

    static void testChars() {
        // Only the first call does the work.
        if (Strings.started) {
            return;
        }
        Strings.started = true;
        Vector symbols = new Vector();
        Vector test = new Vector();
        Integer simb;
        // Loads every language in turn, so it leaves Settings.language equal to Target.LANGS_COUNT
        // and oneStrings holding the last language's table.
        for (Settings.language = 0; Settings.language < Target.LANGS_COUNT; ++Settings.language) {
            Strings.load();
            String want = Strings.get(0);
            for (int i = 0; i < want.length(); ++i) {
                // Characters the TEXT font lacks are kept once each, sorted ascending, with the
                // string they came from at the same position in test.
                if (CoolFont.TEXT.getCharNumber(want.charAt(i)) == -1) {
                    simb = new Integer(want.charAt(i));
                    if (symbols.indexOf(simb) == -1) {
                        int z = 0;
                        while (z < symbols.size() && simb.intValue() >= ((Integer) symbols.elementAt(z)).intValue()) {
                            ++z;
                        }
                        symbols.insertElementAt(simb, z);
                        test.insertElementAt(want, z);
                    }
                }
            }
        }
        for (int i = 0; i < symbols.size(); ++i) {
            simb = (Integer) symbols.elementAt(i);
            String str = (String) test.elementAt(i);
        }
    }
}
