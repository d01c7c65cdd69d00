package app.attendance

import android.view.View
import androidx.core.view.isVisible
import kotlin.reflect.KMutableProperty0

/** Bound reference to the visibility of [view]: true when VISIBLE, false sets GONE. */
fun VisibilityProperty(view: View): KMutableProperty0<Boolean> = view::isVisible
