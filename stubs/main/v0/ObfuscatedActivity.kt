// The activity that hosts the app's screens, under the name the app's code gives it:
// ActivityHost = androidx.fragment's FragmentActivity.
@file:JvmName("ObfuscatedActivity")
package v0

import androidx.fragment.app.FragmentActivity

/** The activity that hosts the app's screens (its fragment manager, back press) */
typealias ActivityHost = FragmentActivity
