package com.galsatix.mahjong.full;

/**
 * J2ME-like canvas drawn on App.surface.
 */
public abstract class Canvas {

	public abstract void paint(Graphics g);

	protected abstract void keyPressed(int keyCode);

	protected abstract void keyReleased(int keyCode);

	public abstract void pointerPressed(int x, int y);

	protected abstract void pointerDragged(int x, int y);

	protected abstract void pointerReleased(int x, int y);

	public abstract void showNotify();

	public abstract void hideNotify();

	public abstract void sizeChanged(int w, int h);

	/** App.surface always fills the screen. */
	public void setFullScreenMode(boolean mode) {
	}

	/**
	 * Callable from the game thread: postInvalidate queues the draw on the UI thread.
	 */
	public void repaint() {
		App.surface.postInvalidate();
	}

	/** Returns at once: nothing may wait for a draw. */
	public void serviceRepaints() {
	}

	/**
	 * 0 until the view is laid out.
	 */
	public static int getWidth() {
		return App.surface.getWidth();
	}

	public static int getHeight() {
		return App.surface.getHeight();
	}
}
