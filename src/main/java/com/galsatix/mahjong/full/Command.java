package com.galsatix.mahjong.full;

/**
 * J2ME-like soft button command; the game compares them by identity only.
 */
public class Command {
}
