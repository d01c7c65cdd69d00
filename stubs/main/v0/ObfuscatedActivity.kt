// The shrunk name of androidx.fragment's FragmentActivity: g_2 = FragmentActivity,
// o() = getSupportFragmentManager().
@file:JvmName("ObfuscatedActivity")
package v0

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

typealias g_2 = FragmentActivity

/** getSupportFragmentManager() */
fun FragmentActivity.o(): FragmentManager = supportFragmentManager
