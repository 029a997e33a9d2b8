/*
 * Provides debug logging tagged with the caller's runtime class name, and a helper that makes a
 * view visible.
 */
package uz.ecma.ussdc007.util

import android.util.Log
import android.view.View

fun Any.myLog(msg: String) {
    Log.d(javaClass.simpleName, msg)
}

fun View.show() {
    visibility = View.VISIBLE
}
