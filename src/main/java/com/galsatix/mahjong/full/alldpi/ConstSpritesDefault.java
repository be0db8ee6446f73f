/*
 * Declares no members; both sprite id classes implement it but inherit nothing.
 */
package com.galsatix.mahjong.full.alldpi;

public interface ConstSpritesDefault 
{    

}
