/*
 * Wraps Android bitmaps decoded from app resources, with factories that scale a decoded bitmap,
 * rotate it and then scale it, or rescale an existing image by a factor.
 */
package com.galsatix.mahjong.full;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * J2ME-like image over a Bitmap. Resource bitmaps are decoded at their own pixel size.
 */
public class Image {

	public final Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	private static Bitmap decode(int resid) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off inScaled stops Android from resizing the resource to the screen density.
		options.inScaled = false;
		return BitmapFactory.decodeResource(App.activity.getResources(), resid, options);
	}

	public static Image createImage(int resid) {
		return new Image(decode(resid));
	}

	public static Image createImage(int resid, int width, int height, boolean filter) {
		return new Image(Bitmap.createScaledBitmap(decode(resid), width, height, filter));
	}

	public static Image createImageRotatedScaled(int resid, int angle, int width, int height) {
		Bitmap b = decode(resid);
		Matrix m = new Matrix();
		m.postRotate(angle);
		// The rotation happens before the scaling, so for a turn of 90 degrees the width and
		// height passed in are those of the turned picture.
		b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
		return new Image(Bitmap.createScaledBitmap(b, width, height, true));
	}

	public static Image createImage(Image image, float scale, boolean filter) {
		// Math.round takes the nearest size: a 45-pixel side at scale 0.5 becomes 23.
		return new Image(Bitmap.createScaledBitmap(image.bitmap, Math.round(image.getWidth() * scale),
				Math.round(image.getHeight() * scale), filter));
	}
}
