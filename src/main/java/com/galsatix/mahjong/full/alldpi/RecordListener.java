/*
 * An empty interface that declares no methods.
 */
package com.galsatix.mahjong.full.alldpi;

public interface RecordListener {
}
