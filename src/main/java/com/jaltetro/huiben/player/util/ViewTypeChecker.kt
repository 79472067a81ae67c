/*
 * Walks a class's superclass chain and returns true on reaching View, or false on reaching a class
 * Objects is assignable to.
 */
package com.jaltetro.huiben.player.util

import android.view.View
import java.util.Objects

object ViewTypeChecker {
    fun isViewSubclass(viewClazz:Class<*>):Boolean{
        if(viewClazz == View::class.java){
            return true
        }

        if(viewClazz.isAssignableFrom((Objects::class.java))){
            return false
        }

        return isViewSubclass(viewClazz.superclass)
    }
}
