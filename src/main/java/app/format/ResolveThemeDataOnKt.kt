@file:JvmName("ResolveThemeDataOnKt")
package app.format

import android.content.Context

/** The same as resolveThemeData(context, attr), called on the context (the form most callers use). */
fun Context.resolveThemeData(attr: Int): Int = resolveThemeData(this, attr)
