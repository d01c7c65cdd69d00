/*
 * Pads its own bottom by the system window's bottom inset, then returns the insets with the system
 * window part consumed, so that inset is not passed on as unconsumed.
 */
package pl.edu.velvaro.mobilny.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

class CustomFrameLayout @JvmOverloads constructor(context : Context, attrs : AttributeSet?, defStyle : Int = 0) : FrameLayout(context, attrs, defStyle, 0)
{
	override fun onApplyWindowInsets(insets : WindowInsets) = insets.apply {
		setPadding(0, 0, 0, systemWindowInsetBottom)
	}.consumeSystemWindowInsets()
}
