// The shrunk name of androidx.appcompat's AppCompatActivity under which the bug report is called:
// ActionBarHost = AppCompatActivity.
package ui

import androidx.appcompat.app.AppCompatActivity

typealias ActionBarHost = AppCompatActivity
