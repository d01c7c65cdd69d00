/*
 * Frame layout that inflates view_no_internet into itself when constructed and exposes a
 * swipe-message visibility flag whose delegate lazyMutable builds from a
 * NoInternetSwipeVisibilityFactory given this view.
 */
package pl.edu.velvaro.mobilny.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import pl.lodz.uni.musos.R
import app.ui.views.NoInternetSwipeVisibilityFactory
import app.util.lazyMutable

class NoInternetView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    var isSwipeMessageVisible: Boolean by lazyMutable(NoInternetSwipeVisibilityFactory(this))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_no_internet, this)
    }
}
