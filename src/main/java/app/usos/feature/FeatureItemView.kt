/*
 * Compound view that inflates the feature item layout into itself, exposes its binding, and shows
 * a check or clear icon for a status.
 */
package app.usos.feature

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.animation.ClickHandler
import databinding.FragmentFeatureItemBinding
import pl.lodz.uni.musos.R

class FeatureItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: FragmentFeatureItemBinding

    init {
        // Inflated with attachToRoot false and then added, so the layout root is passed to bind().
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_feature_item, this, false)
        addView(view)
        binding = FragmentFeatureItemBinding.bind(view)
    }

    /**
     * Runs after the first init block, so binding is already assigned here.
     */
    init {
        binding.background.setOnClickListener(ClickHandler(this))
    }

    fun setIndicator(view: ImageView, isOk: Boolean) {
        val resId = if (isOk) R.drawable.ic_check_green_24dp else R.drawable.ic_clear_primary_24dp
        view.setImageResource(resId)
    }
}
