/*
 * Thrown by openRecordStore when creation is off and no file has the store's name.
 */
package com.galsatix.mahjong.full.alldpi;

public class RecordStoreNotFoundException extends Exception
{
}
