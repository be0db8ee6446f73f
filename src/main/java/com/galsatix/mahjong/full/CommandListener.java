/*
 * A listener for Command objects, each handed over with a Canvas.
 */
package com.galsatix.mahjong.full;

public interface CommandListener {
	void commandAction(Command c, Canvas d);
}
