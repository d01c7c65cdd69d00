// The shrunk names of androidx.appcompat: j_2 = AppCompatActivity (s() = getSupportActionBar()),
// l_2 = AppCompatDelegate; ActionBar.m(drawable) = setBackgroundDrawable(drawable).
@file:JvmName("ObfuscatedAppCompat")
package f

import android.graphics.drawable.Drawable
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

typealias j_2 = AppCompatActivity
typealias l_2 = AppCompatDelegate

/** getDelegate() */
fun AppCompatActivity.r(): AppCompatDelegate = delegate
/** AppCompatDelegate.startSupportActionMode(callback) */
fun AppCompatDelegate.B(callback: androidx.appcompat.view.ActionMode.Callback): androidx.appcompat.view.ActionMode? =
    startSupportActionMode(callback)
/** ActionBar.hide() */
fun ActionBar.f() = hide()
/** ActionBar.show() */
fun ActionBar.u() = show()
/** getSupportActionBar() */
fun AppCompatActivity.s(): ActionBar? = supportActionBar
/** ActionBar.setBackgroundDrawable(drawable) */
fun ActionBar.m(drawable: Drawable?) = setBackgroundDrawable(drawable)
