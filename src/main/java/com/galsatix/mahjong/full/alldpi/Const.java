/*
 * Joins ConstSprites and three interfaces into one supertype that Arrays extends.
 */
package com.galsatix.mahjong.full.alldpi;

public class Const extends ConstSprites implements
        ConstApplication,
        ConstArrays,
        ConstStrings {
}
