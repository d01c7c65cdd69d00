// The shrunk names of androidx.fragment's FragmentActivity: g_2 = FragmentActivity,
// o() = getSupportFragmentManager(); p_2 = FragmentStatePagerAdapter.
@file:JvmName("ObfuscatedActivity")
package v0

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

typealias g_2 = FragmentActivity

/** The activity that hosts the app's screens (its fragment manager, back press) */
typealias ActivityHost = FragmentActivity

/** FragmentStatePagerAdapter(fm, behavior) */
@Suppress("DEPRECATION")
typealias p_2 = FragmentStatePagerAdapter

/** getSupportFragmentManager() */
fun FragmentActivity.o(): FragmentManager = supportFragmentManager
