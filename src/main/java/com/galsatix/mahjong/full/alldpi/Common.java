/*
 * Static helpers for drawing on Graphics: shadowed and bordered text, clipped, tiled and
 * three-part stretched images, scroll bars and colour gradients, with each clipping helper
 * wrapping its work in canvas save and restore. It also wraps text into lines by font width and
 * provides index wrap-around, clamping, random numbers, bit counting and CRC-32 over a byte range.
 * Other helpers load raw resources into byte or short arrays and keep one record per RecordStore
 * key, overwriting and reading back the latest record.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.Image;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public final class Common {

    static final boolean FLAT = false;

    //------COOL FRAME ------------
    static int[] COOLFRAME_COLORS;

    static void drawCoolFrame(Graphics g, int x, int y, int w, int h, int color) {
    }


    //------TEXT------------


    /**
     * Text with shadow
     */
    static void drawShadowString(Graphics g, String s, int x, int y, int anchor) {
        // Draws the text once in a fixed blue one pixel down and right, then restores the caller's
        // colour and draws it again on top.
        int c = g.getColor();
        g.setColor(0x1249A9);
        g.drawString(s, x + 1, y + 1, anchor);
        g.setColor(c);
        g.drawString(s, x, y, anchor);
    }

    static void drawBorderText(Graphics g, CoolFont font, String s, int x, int y, int anchor, int mainColor, int borderColor) {
        if (s == null) {
            return;
        }
        // The border is four copies offset one pixel left, right, up and down, drawn with the
        // Graphics font; the main text is then drawn over them through CoolFont.
        g.setColor(borderColor);

        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);

        g.setColor(mainColor);
        font.drawString(g, s, x, y, anchor);

    }

    static void drawString(Graphics g, String s, int x, int y, int anchor) {
        g.drawString(s, x, y, anchor);

    }

    //------IMAGE ------------


    /**
     * Clip image
     */
    static void drawClipImage(Graphics g, Image img, int x, int y, int clipX, int clipY, int clipW, int clipH, int anchor) {
        // Without a centre, right or bottom anchor, x,y is the top-left.
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= clipW / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= clipW;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= clipH / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= clipH;
        }
        // Skips drawing when the clip rectangle lies wholly off screen; a rectangle that only
        // touches a screen edge still counts as visible.
        if (x <= Screen.getWidth() && y <= Screen.getHeight() && x + clipW >= 0 && y + clipH >= 0) {
            g.canvas.save();
            g.clipRect(x, y, clipW, clipH);
            // Shifting by clipX, clipY puts the wanted region at x,y while the clip hides the
            // rest: clipX 20 with x 100 draws the image at 80, so image column 20 lands on screen
            // column 100.
            g.drawImage(img, x - clipX, y - clipY, Graphics.TOP | Graphics.LEFT);
            //Recovery clip
            g.canvas.restore();
        }
    }

    /**
     * Draw frame
     */

    static void drawFrame(Graphics g, int x, int y, int w, int h) {
        // Four one-pixel lines with the corner pixels left out, so the outline spans w+1 by h+1
        // pixels, from x to x+w and y to y+h.
        g.fillRect(x + 1, y, w - 1, 1);
        g.fillRect(x + 1, y + h, w - 1, 1);
        g.fillRect(x, y + 1, 1, h - 1);
        g.fillRect(x + w, y + 1, 1, h - 1);

    }

    /**
     * Bar patter
     */

    static void fillTile(Graphics g, Image img, int x, int y, int width, int height) {
        g.canvas.save();
        g.clipRect(x, y, width, height);
        int dx = img.getWidth();
        int dy = img.getHeight();
        int rightBottomX = x + width;
        int rightBottomY = y + height;
        // Starts the grid at the multiple of the tile size at or below x, so tiles line up with a
        // fixed grid: x 50 with tile width 32 gives startX 32 and tiles at 32, 64 and so on, with
        // the clip trimming the overhang.
        int startX = (x - x % dx);
        int startY = (y - y % dy);
        for (int x1 = startX; x1 < rightBottomX; x1 += dx) {
            for (int y1 = startY; y1 < rightBottomY; y1 += dy) {
                g.drawImage(img, x1, y1, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.canvas.restore();
    }

    static void repeateTile(Graphics g, Image img, int x, int y, int width, int height) {
        g.canvas.save();
        g.clipRect(x, y, width, height);
        int dx = img.getWidth();
        // Repeats the image only horizontally, once per image width until width is covered; height
        // only limits the clip.
        for (int dx1 = 0; dx1 < width; dx1 += dx) {
            g.drawImage(img, x + dx1, y, Graphics.TOP | Graphics.LEFT);
        }
        g.canvas.restore();
    }

    static void repeateSpr(Graphics g, int img, int x, int y, int width, int height) {
        g.canvas.save();
        g.clipRect(x, y, width, height);
        int dx = Sprites.getWidth(img);
        // Same horizontal repeat as repeateTile, using the sprite's width as the step.
        for (int dx1 = 0; dx1 < width; dx1 += dx) {
            Sprites.draw(g, img, x + dx1, y, Graphics.TOP | Graphics.LEFT);
        }
        g.canvas.restore();
    }

    static void drawStretchImage(Graphics g, Image img, int x, int y, int width, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= width / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= width;
        }

        // The image is treated as three equal columns: left cap, repeatable middle and right cap.
        // Example: a 30-pixel image with width 100 draws the left cap at x, middle pieces from
        // x+10 up to x+90, and the right cap at x+90.
        int w = img.getWidth() / 3;
        int h = img.getHeight();
        drawClipImage(g, img, x, y, 0, 0, w, h, Graphics.LEFT);
        int maxX = x + width - w;
        int dx;
        for (x += w; x < maxX; x += dx) {
            // The last middle piece is cut to the space left before the right cap.
            dx = Math.min(maxX - x, w);
            drawClipImage(g, img, x, y, w, 0, dx, h, Graphics.LEFT);
        }
        drawClipImage(g, img, maxX, y, w * 2, 0, w, h, Graphics.LEFT);
    }

    static int drawScrollBar(Graphics g, int x, int y, int hMax, int top, int hDraw) {
        int ret = 0;
        // Returns 0 and draws nothing when the content fits in hMax; otherwise it returns the
        // width used, scrollW+1.
        if (hDraw <= hMax) {
            return ret;
        }
        g.canvas.save();
        int scrollW = Target.SCROLLBAR_WIDTH;
        g.clipRect(x - scrollW, y, scrollW, hMax);
        // The thumb height matches the visible share: hMax 100 and hDraw 400 give 25. top 200 then
        // places the thumb at 200*100/400 = 50, clamped so it ends above the bottom of the track.
        int h = hMax * hMax / hDraw;
        int y1 = minmax(0, top * hMax / hDraw, hMax - h - 1);
        g.setColor(Const.CLR_SCROLLBAR_LINE);
        // The track line is drawn above and below the thumb, leaving a one-pixel gap on each side.
        if (y1 - 1 > 0) {
            g.fillRect(x - scrollW + 1, y, 1, y1 - 1);
        }
        if (hMax - (y1 + h + 2) > 0) {
            g.fillRect(x - scrollW + 1, y + y1 + h + 2, 1, hMax - (y1 + h + 2));
        }
        g.setColor(Const.CLR_SCROLLBAR);
        g.drawRect(x - scrollW, y + y1, scrollW - 1, h);
        g.canvas.restore();
        return scrollW + 1;
    }


    //------ARRAYS ------------

    static boolean inDiaposon(int value, int dia, int max) {
        // True when value lies between dia and max inclusive, in either order: 5 is inside for (3,
        // 8) and for (8, 3), while 10 is inside for neither.
        return (value <= dia || value <= max) && (value >= dia || value >= max);
    }

    /**
     * Возвращение шага на 1 вперед по массиву
     */
    static int incRound(int pos, int len) {
        pos++;
        if (pos >= len) {
            // With len 4, position 3 wraps to 0.
            pos = 0;
        }
        return pos;
    }

    /**
     * Возвращение шага на 1 назад по массиву
     */
    static int decRound(int pos, int len) {
        if (pos == 0) {
            // Position 0 wraps to len-1.
            pos = len - 1;
        } else {
            pos--;
        }
        return pos;
    }

    static String[] splitString(String val) {
        // With no font and maxWidth 0, the width check never ends a line, so text is split only at
        // newlines and at its end.
        return splitString(val, null, 0, null);
    }

    static String[] splitString(String val, CoolFont font, int maxWidth, short[] retSize) {
        Vector v = new Vector();
        char[] arr = val.toCharArray();
        int len = 0;
        int maxW = 0;

        // Each pass scans from pos until the width exceeds maxWidth, a newline appears or the text
        // ends. It remembers the last space and the last of . - backslash /.
        for (int pos = 0; pos < arr.length;) {
            int spacePos = -1;
            int puntPos = -1;
            int i = pos;
            int w = 0;
            for (; w <= maxWidth; i++) {
                if (maxWidth > 0) {
                    w += font == null ? 0 : font.charWidth(arr[i]);
                }
                if (arr[i] == ' ') {
                    spacePos = i;
                } else if (".-\\/".indexOf(arr[i]) >= 0) {
                    puntPos = i;
                } else if (arr[i] == '\n') {
                    spacePos = i;
                    break;
                }
                if (w > maxWidth) {
                    break;
                }
                if (i == arr.length - 1) { // Если достигнут конец текста.
                    spacePos = i + 1;
                    break;
                }
            }
            // Example, each char 10 wide and maxWidth 30: "ab cd" overflows at 'c' with the space
            // at 2, giving "ab"; the space is skipped and the end of text gives "cd".
            if (spacePos >= 0) {
                i = spacePos;
            } else {
                // With no space, the line ends just after the last punctuation mark, which stays
                // on it; with neither, it ends before the overflowing character.
                if (puntPos >= 0) {
                    i = puntPos + 1;
                } else if (i == pos) {
                    i++; // a character wider than the line stands on a line of its own
                }
            }
            // An empty line is stored when the break falls at pos, as with a newline right after
            // the previous break.
            String s = i - pos == 0 ? "" : new String(arr, pos, i - pos);
            v.addElement(s);
            if (maxWidth > 0) {
                maxW = Math.max(maxW, font == null ? 0 : font.stringWidth(s));
            }
            pos += i - pos;
            len++;

            if (spacePos >= 0) {
                pos++; // skip space, without this symbol will apear
            }
            if (font != null) {
                // With a font, any further spaces are skipped too, so the next line starts at a
                // non-space character.
                while (pos < arr.length && (arr[pos] == ' ')) {
                    pos++;
                }
            }
        }

        // An empty text produces no lines, so null is returned.
        String[] s = null;
        if (len > 0) {
            s = new String[len];
            for (int ti = 0; ti < len; ti++) {
                s[ti] = (String) v.elementAt(ti);
            }
        }
        // retSize gets the widest line in pixels and the total height, line count times font
        // height; the width is 0 unless both maxWidth and a font are given, and the height is 0
        // without a font.
        if (retSize != null) {
            retSize[0] = (short) maxW;
            int h = font != null ? font.getHeight() : 0;
            retSize[1] = (short) (len * h);
        }
        return s;
    }

    static int minmax(int min, int value, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            // Example: (0, 120, 100) gives 100.
            return max;
        } else {
            return value;
        }
    }

    static int random(int len) {
        if (_random == null) {
            // Seeded from the clock once, on first use.
            _random = new Random(System.currentTimeMillis());
        }
        // The remainder lies strictly between -len and len, so abs gives 0 to len-1; a len that is
        // not positive gives 0.
        return len > 0 ? Math.abs(_random.nextInt() % len) : 0;
    }

    public static Random _random;

    //------MATH------------

    /**
     * Get number bits count
     */
    static int getBitsCount(int val) {
        // Example: 0b1011 gives 3.
        int ret = 0;
        while (val != 0) {
            if ((val & 0x01) != 0) {
                ret++;
            }
            // The unsigned shift brings a negative value to 0 too.
            val >>>= 1;
        }
        return ret;
    }

    /**
     * Get first bits positions
     */
    static int getBitPos(int val) {
        // Returns the index of the lowest set bit, e.g. 12 gives 2, or -1 for 0.
        for (int i = 0; i < 32; i++) {
            if (((1 << i) & val) != 0) {
                return i;
            }
        }
        return -1;
    }

    static int sign(int i) {
        return i > 0 ?
                1 : i == 0 ?
                0 : -1;
    }

    //------REC STORE ------------

    static void closeRecordStore(RecordStore r) {
        // Null is ignored; close errors are printed and swallowed, and a 10 ms pause follows each
        // close attempt.
        if (r != null) {
            try {
                r.closeRecordStore();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            sleep(10);
        }
    }

    //------DEBUG ------------

    /**
     * Debug metod
     */
    static void TRACE(String st) {
    }

    static void TRACE(String st, Throwable e) {
    }

    public static int crc32(byte[] b, int i, int j) {
        // The 256-entry table is built on first call from 0xEDB88320, the reflected polynomial of
        // standard CRC-32. Masking with 0x7fffffff after the signed shift makes it act as an
        // unsigned shift.
        if (crc32 == null) {
            crc32 = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 8; --k >= 0;) {
                    if ((c & 1) != 0) {
                        c = 0xedb88320 ^ (c >> 1 & 0x7fffffff);
                    } else {
                        c = c >> 1 & 0x7fffffff;
                    }
                }
                crc32[n] = c;
            }
        }
        // Runs over j bytes from b[i], starting with all bits set and inverting at the end, as
        // standard CRC-32 does.
        int crc = 0xffffffff;
        for (int k = 0; k < j; k++) {
            crc = crc32[(crc ^ b[i + k]) & 0xff] ^ (crc >> 8 & 0xffffff);
        }
        return crc ^ 0xffffffff;
    }
    static private int[] crc32;

    public static byte[] createByteArrayFromResource(int resId) {
        try {
            InputStream is = App.activity.getResources().openRawResource(resId);
            if (is == null) {
                return null;
            }
            // Reads in 1500-byte chunks until read returns 0 or less; any exception is printed and
            // gives null.
            byte[] buf = new byte[1500];
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            while (true) {
                int count = is.read(buf);
                if (count <= 0) {
                    break;
                }
                bs.write(buf, 0, count);
            }
            is.close();
            return bs.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    static int readShort(InputStream stream) throws Exception {
        // Low byte first, unlike ByteArrayStream.readShort: bytes 0x34 0x12 give 0x1234.
        return stream.read() + (stream.read() << 8);
    }

    static short[][] createShortArraysFromResource(int resId) {
        try {
            InputStream is = App.activity.getResources().openRawResource(resId);
            // Layout: a count of arrays, then each array's length and values, all as 16-bit
            // low-byte-first numbers. The short cast turns values above 0x7FFF negative, and any
            // exception prints and gives null.
            int size = readShort(is);
            short[][] data = new short[size][];
            for (int i = 0; i < size; i++) {
                int sz = readShort(is);
                data[i] = new short[sz];
                for (int j = 0; j < sz; j++) {
                    data[i][j] = (short) readShort(is);
                }
            }
            is.close();
            return data;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * CPU sleep
     */
    public static void sleep(long time) {
        // Zero or negative times return at once; otherwise the thread yields and then sleeps, and
        // an interruption is printed instead of passed on.
        if (time <= 0) {
            return;
        }
        Thread.yield();
        try {
            Thread.sleep(time);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    static int drawStrings(Graphics g, String[] strings, int rX, int rY, int rWidth, int rHeight, int lineHeight, int firstLine, int anchor, boolean textCentred) {
        return firstLine;

    }

    static void SaveRms(String key, byte[] data) {
        RecordStore r = null;
        try {
            r = RecordStore.openRecordStore(key, true);

            // One record per key: if any record exists, the one whose id is one below the next id
            // is overwritten; otherwise a first record is added.
            if (r.getNumRecords() > 0) {
                r.setRecord(r.getNextRecordID() - 1, data, 0, data.length);
            } else {
                r.addRecord(data, 0, data.length);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (r != null) {
            closeRecordStore(r);
        }
    }

    static void deleteRecordStore(String key) {
        try {
            // Failures are printed and ignored; the 10 ms pause follows either way.
            RecordStore.deleteRecordStore(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        sleep(10);
    }

    /**
     * Получить данные из recordstore
     */
    static byte[] loadRms(String name) {
        byte[] data = null;
        RecordStore r = null;
        try {
            r = RecordStore.openRecordStore(name, true);
            // Reads the record one below the next record id, the same one SaveRms overwrites. An
            // empty store or any error leaves data null.
            if (r.getNumRecords() > 0) {
                int lastRecordId = r.getNextRecordID() - 1;
                data = r.getRecord(lastRecordId);
            }
        } catch (Throwable e) {
        }
        closeRecordStore(r);
        return data;
    }

    static void fillRectGradient(Graphics g, int x, int y, int width, int height, int c1, int c2, int c3) {
        // The top half blends c1 to c2 and the rest blends c2 to c3, in one-pixel horizontal
        // bands; an odd height gives the extra row to the lower part.
        int h2 = height / 2;
        fillRectGradient(g, x, y, width, h2, c1, c2, 1 /* horizontale */, null);
        fillRectGradient(g, x, y + h2, width, height - h2, c2, c3, 1, null);
    }

    /**
     * Flash draw color gradient horizontal/vertical with corners
     */
    static void fillRectGradient(Graphics g, int x, int y, int width, int height, int c1, int c2, int direct, int[] corner) {

        int c1r = c1 >> 16 & 0xff,
                c1g = c1 >> 8 & 0xff,
                c1b = c1 & 0xff,
                c2r = c2 >> 16 & 0xff,
                c2g = c2 >> 8 & 0xff,
                c2b = c2 & 0xff,
                difR = c2r - c1r,
                difG = c2g - c1g,
                difB = c2b - c1b;
        // A positive direct draws horizontal bands of direct rows down the height; a negative one
        // draws vertical bands of -direct columns across the width.
        boolean corners = direct > 0;
        int dia;
        if (direct > 0) {
            dia = height;
        } else {
            dia = width;
            direct = -direct;
        }
        for (int i = 0; i < dia; i += direct) {
            // Each channel moves linearly from c1 toward c2 by band start i and never fully
            // reaches c2: height 4, step 1 and red 0 to 200 give 0, 50, 100, 150.
            g.setColor(difR * i / dia + c1r, difG * i / dia + c1g, difB * i / dia + c1b);
            if (corner != null && i < corner.length) {
                // While i is within corner, band i is inset by corner[i] pixels on both sides,
                // shaping the corners.
                g.fillRect(x + corner[i], y + i, width - corner[i] * 2, direct);
            } else if (corners) {
                g.fillRect(x, y + i, width, direct);
            } else {
                g.fillRect(x + i, y, direct, height);
            }
        }

    }

    static String shrinkString(String label, CoolFont font, int width) {
        // Tries the whole label, then shorter prefixes with "..." appended, and returns the first
        // that fits width; an empty label or nothing fitting gives "???".
        for (int i = label.length(); i > 0; i--) {
            String s1 = i == label.length() ? label : label.substring(0, i) + "...";
            if (font.stringWidth(s1) <= width) {
                return s1;
            }
        }
        return "???";
    }
}
