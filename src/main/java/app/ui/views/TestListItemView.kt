/*
 * Builds a test list item by inflating its layout and collecting the required child views into a
 * binding. It then exposes setters for the title, both descriptions, the text color and the icon.
 * Text setters return this view through apply, so they chain. Clicks and the selectable background
 * go to the header container, not this frame. Icon visibility is a delegated property that ends at
 * the image view's isVisible.
 */
package app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import app.util.lazyMutable
import app.util.setSelectableBackground
import pl.lodz.uni.musos.R

class TestListItemView @JvmOverloads constructor(
    context: Context, set: AttributeSet?, defStyle: Int = 0
) : FrameLayout(context, set, defStyle) {

    val binding: TestListItemBinding

    private val iconVisibilityDelegate = lazyMutable {
        (binding.p2 as ImageView)::isVisible
    }

    /**
     * Reads and writes pass through iconVisibilityDelegate to the image view's isVisible
     * reference.
     */
    var isIconVisible by iconVisibilityDelegate

    init {
        // With attachToRoot false, inflate returns the layout's own root, which is needed for the
        // FrameLayout cast below. addView then attaches it.
        val viewInternal = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.fragment_tests_list_item_test, this, false)
        addView(viewInternal)

        // Every child view is required; a missing one fails with its resource name
        fun <V : View> requireView(id: Int): V = viewInternal.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + viewInternal.resources.getResourceName(id))

        // If the layout's top element is not a FrameLayout, the cast throws ClassCastException and
        // construction fails.
        binding = TestListItemBinding(
                p0 = viewInternal as FrameLayout,
                p1 = requireView<CardView>(R.id.cardView),
                header = requireView<LinearLayout>(R.id.container),
                p2 = requireView<ImageView>(R.id.imageView),
                lc = requireView<TextView>(R.id.textViewCourseName),
                le = requireView<TextView>(R.id.textViewDescription),
                data = requireView<TextView>(R.id.textViewDescription2)
        )
        // The header gets the touch background because it is also the click target in
        // setOnClickListener.
        setSelectableBackground(binding.header as LinearLayout, context, false)
    }

    fun setDescription(text: String) = apply {
        (binding.le as TextView).text = text
    }

    /**
     * Null hides the second description with GONE, so it takes no space. Any non-null string, even
     * an empty one, shows it.
     */
    fun setDescription2(s: String?) = apply {
        if (s != null) {
            (binding.data as TextView).text = s
            (binding.data as TextView).visibility = View.VISIBLE
        } else {
            (binding.data as TextView).visibility = View.GONE
        }
    }

    /**
     * One color goes to the title and both descriptions. The icon tint is set separately by
     * setIconDrawableColor.
     */
    fun setTextColor2(color: Int) = apply {
        for (textView in listOf(binding.lc as TextView, binding.le as TextView, binding.data as TextView)) {
            textView.setTextColor(color)
        }
    }

    fun setTitle(title: String) = apply {
        (binding.lc as TextView).text = title
    }

    /**
     * Unlike the text setters, this and setIconDrawableColor return Unit and cannot be chained.
     */
    fun setIconDrawable(drawableRes: Int) {
        (binding.p2 as ImageView).setImageDrawable(context.getDrawable(drawableRes))
    }

    /**
     * A single-color ColorStateList applies the same tint in every view state.
     */
    fun setIconDrawableColor(@ColorInt color: Int) {
        (binding.p2 as ImageView).imageTintList = ColorStateList.valueOf(color)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        (binding.header as LinearLayout).setOnClickListener(listener)
    }
}
