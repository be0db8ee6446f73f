/*
 * Empty interface: it declares no constants, so implementing it adds nothing.
 */
package com.galsatix.mahjong.full.alldpi;

public interface ConstArrays  
{    
    

}
