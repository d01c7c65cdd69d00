// The shrunk name of zxing-android-embedded's CaptureManager: b_2 = CaptureManager; its field `a`
// is the activity it finishes (the private field `activity`, read by reflection as no getter exists).
@file:JvmName("ObfuscatedCaptureManager")
package com.journeyapps.barcodescanner

import android.app.Activity

typealias b_2 = CaptureManager

/** The activity the capture manager belongs to (field `activity`). */
val CaptureManager.a: Activity
    get() = CaptureManager::class.java.getDeclaredField("activity")
        .apply { isAccessible = true }.get(this) as Activity
