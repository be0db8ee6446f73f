/*
 * Checked exception with no fields or message of its own.
 */
package com.galsatix.mahjong.full.alldpi;

public class InvalidRecordIDException
    extends Exception
{}
