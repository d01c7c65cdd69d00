// Renamed members of Material's BottomSheetBehavior: D() = setState, C() = setPeekHeight.
@file:JvmName("ObfuscatedBottomSheet")
package com.google.android.material.bottomsheet

import android.view.View

/** setState(state) */
fun BottomSheetBehavior<out View>.D(state: Int) { this.state = state }
/** setPeekHeight(height) */
fun BottomSheetBehavior<out View>.C(height: Int) { peekHeight = height }
