// Obfuscated name of the first commit: ActivityHost (registerReceiver, supportFragmentManager) is
// AndroidX's FragmentActivity.
package ui

typealias ActivityHost = androidx.fragment.app.FragmentActivity
