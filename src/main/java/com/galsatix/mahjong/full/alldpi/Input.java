/*
 * Implements phone-keypad multi-tap entry: tickKeys turns the key into a key number and cycles
 * through that key's characters on repeated presses, holding the choice in keyNum and keyPos until
 * addNewChar appends it to text. Another key, tick after 500 of cursor age, getText, or numeric
 * mode commits the pending character; draw shows it highlighted at the caret.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.Graphics;

final class Input {

    final static int NONE_USE_INPUT = 2;

    private String[] keyMap;
    private boolean isNumeric;
    private String text;
    int xKeys;
    int yKeys;
    int wKeys;
    int hKeys;
    private int maxWidth;
    private int fontHeight;
    private int keyNum;
    private int keyPos;
    private boolean pressed;
    private Input input;

    Input(String text, int width, boolean isNumeric) {
        this.isNumeric = isNumeric;
        this.text = text;
        this.maxWidth = width;
        keyMap = Common.splitString("");
        fontHeight = CoolFont.DIALOG.getHeight();
        keyNum = -1;
        keyPos = 0;
    }

    void addNewChar(int key, int timer) {}

    private void addNewChar() {
        if (keyNum < 0) {
            return;
        }
        // pressed lasts until keyReleased, so a key 0 to 9 that is committed while still held
        // appends its own digit, e.g. "5", and not its mapped character; numeric mode commits
        // right after each press, so it always takes this path.
        if (pressed && keyNum <= 9) {
            text += keyNum;
        } else {
            text += keyMap[keyNum].charAt(keyPos);
        }
        keyNum = -1;
    }

    void deleteRightChar() {
        // Backspace first discards a pending character; only when none is pending does it remove
        // the last committed one.
        if (keyNum >= 0) {
            keyNum = -1;
            return;
        }
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    void draw(Graphics g, int x2, int y2, int w2) {
        g.setColor(Const.CLR_INPUT_BACK);
        g.fillRect(x2, y2, w2, getHeight());
        g.setColor(Const.CLR_INPUT_FRAME);
        g.drawRect(x2, y2, w2, getHeight());
        final int y = y2 + 1;
        g.setColor(Const.CLR_INPUT_TEXT);
        final int textWidth = CoolFont.DIALOG.stringWidth(text);
        // Centres the text when it plus one "W" fits, else right-aligns it with one "W" of space
        // left so the end stays in view: with w2 100 and a W 10 wide, text 40 wide starts at 30,
        // while text 95 wide starts at -5 and is clipped.
        final int x = x2 + (textWidth + CoolFont.DIALOG.stringWidth("W")
            < w2 ? (w2 - textWidth) >> 1 : w2 - textWidth - CoolFont.DIALOG
            .stringWidth("W"));
        g.canvas.save();
        g.clipRect(x2 + 1, y + 1, w2 - 2, fontHeight);
        CoolFont.DIALOG.drawString(g, text, x, y + 1, Graphics.TOP | Graphics.LEFT);
        final int textCursorX = x + (textWidth - CoolFont.DIALOG
            ._widthCorrection);
        if (keyNum >= 0) {
            final String c = keyMap[keyNum].substring(keyPos, keyPos + 1);
            g.setColor(Const.CLR_INPUT_CURSOR);
            g.fillRect(textCursorX, y, CoolFont.DIALOG.stringWidth(c), CoolFont.DIALOG.getHeight());
            g.setColor(Const.CLR_INPUT_TEXT);
            CoolFont.DIALOG.drawString(g, c, textCursorX, y + 1, Graphics.TOP | Graphics.LEFT);
        } else if (Screen.cursorVisible) {
            g.setColor(Const.CLR_INPUT_CURSOR);
            g.fillRect(textCursorX, y, 1, fontHeight);
        }
        g.canvas.restore();
    }

    int getHeight() {
        return CoolFont.DIALOG.getHeight() + 2;
    }

    int getLength() {
        String s = text == null ? "" : text;
        if (keyNum >= 0) {
            s += keyMap[keyNum].charAt(keyPos);
        }
        return s.trim().length();
    }

    String getText() {
        addNewChar();
        return text.trim();
    }

    void keyReleased(int x) {
        pressed = false;
    }

    void tick() {
        if (Screen.cursorAge > 500) {
            addNewChar();
        }
    }

    boolean tickKeys() {
        final int x = Screen.key;
        int n = -1;
        if (x >= '0' && x <= '9') {
            n = x - '0';
        } else if (x == '*') {
            n = 10;
        } else if (x == '#') {
            n = 11;
        }
        if (n >= 0 && n < keyMap.length) {
            if (n == keyNum) {
                // Pressing the same key again steps to its next character, wrapping back to the
                // first.
                if (++keyPos >= keyMap[n].length()) {
                    keyPos = 0;
                }
            } else if (text.length() < maxWidth - (keyNum >= 0 ? 1 : 0)) {
                addNewChar();
                keyNum = n;
                keyPos = 0;
            }
            pressed = true;
        } else if (x == Target.KEY_CLEAR || Screen.actionAll == Const.ACTION_LEFT) {
            deleteRightChar();
        }
        if (isNumeric) {
            addNewChar();
        }
        return true;
    }

}
