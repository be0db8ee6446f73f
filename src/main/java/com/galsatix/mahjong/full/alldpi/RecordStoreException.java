/*
 * Checked exception RecordStore throws when deleting, opening or writing a store fails.
 */
package com.galsatix.mahjong.full.alldpi;

public class RecordStoreException extends Exception
{
}
