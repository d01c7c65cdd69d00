// The shrunk names of androidx.appcompat's ActionMode: a_2 = ActionMode, and its renamed members
// f() = getMenuInflater(), o(title) = setTitle(title), c() = finish().
@file:JvmName("ObfuscatedActionMode")
package k

import android.view.MenuInflater
import androidx.appcompat.view.ActionMode

typealias a_2 = ActionMode

/** getMenuInflater() */
fun ActionMode.f(): MenuInflater = menuInflater
/** setTitle(title) */
fun ActionMode.o(title: CharSequence?) = setTitle(title)
/** finish() */
fun ActionMode.c() = finish()
