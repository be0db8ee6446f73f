/*
 * Checked exception that RecordStore's open, add and set methods declare.
 */
package com.galsatix.mahjong.full.alldpi;

public class RecordStoreFullException extends Exception
{
}
