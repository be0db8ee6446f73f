/*
 * Translates J2ME-style drawing calls onto an android.graphics.Canvas through one Paint whose
 * style is switched on each call: fill for filled rectangles and text, stroke for outlines. Colors
 * are kept as 24-bit RGB and always painted opaque. Anchor flags shift the drawing origin, the
 * horizontal flags checked before the vertical ones.
 */
package com.galsatix.mahjong.full;

import android.graphics.Paint;

/**
 * J2ME-like drawing on an android.graphics.Canvas. Clips are undone with canvas.save/restore.
 */
public class Graphics {

	/**
	 * Bit flags combined with OR; HCENTER takes precedence over RIGHT and VCENTER over BOTTOM, and
	 * with neither set the origin is the left or top edge.
	 */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	public final android.graphics.Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color;

	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		setColor(0);
	}

	public void setColor(int rgb) {
		// Alpha bits of the argument are dropped, so 0x80ff0000 is stored as 0xff0000 and painted
		// as fully opaque red.
		color = rgb & 0xffffff;
		paint.setColor(0xff000000 | color);
	}

	public void setColor(int r, int g, int b) {
		setColor((r << 16) | (g << 8) | b);
	}

	public int getColor() {
		return color;
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Outline covering w + 1 by h + 1 pixels, as in J2ME. */
	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		// The half-pixel shifts put the outline's edges on pixel centres rather than on the
		// borders between pixels.
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void drawString(String s, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics m = paint.getFontMetrics();
		float w = paint.measureText(s);
		float left = (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
		// Android's ascent is negative, so the default top anchor puts the baseline below y by the
		// ascent; VCENTER centres the text between ascent and descent.
		float base = (anchor & VCENTER) != 0 ? y - (m.ascent + m.descent) / 2 : (anchor & BOTTOM) != 0 ? y - m.descent : y - m.ascent;
		canvas.drawText(s, left, base, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0)
			x -= img.getWidth() / 2;
		else if ((anchor & RIGHT) != 0)
			x -= img.getWidth();
		if ((anchor & VCENTER) != 0)
			y -= img.getHeight() / 2;
		else if ((anchor & BOTTOM) != 0)
			y -= img.getHeight();
		canvas.drawBitmap(img.bitmap, x, y, null);
	}

	/** Intersects the current clip. */
	public void clipRect(int x, int y, int w, int h) {
		canvas.clipRect(x, y, x + w, y + h);
	}

	public int getClipX() {
		return canvas.getClipBounds().left;
	}

	public int getClipY() {
		return canvas.getClipBounds().top;
	}

	public int getClipWidth() {
		return canvas.getClipBounds().width();
	}

	public int getClipHeight() {
		return canvas.getClipBounds().height();
	}
}
