/*
 * Builds one attendance row by inflating its layout into this ConstraintLayout and binding its
 * five children by hand. It does this instead of calling the binding's own inflate. The dotsMore
 * icon is the row's only interactive part. Its visibility is driven through editActiveProperty,
 * and click listeners set on the row are forwarded to it. Construction fails at once if the layout
 * lacks any expected child.
 */
package app.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import databinding.AttendanceItemBinding as DynamicCardBinding
import pl.lodz.uni.musos.R

class AttendanceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: DynamicCardBinding

    val editActiveProperty: VisibilityProperty2

    init {
        // attachToRoot is false, so inflate returns the layout's own root rather than this view;
        // addView then makes that root the single child of this row.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.attendance_item, this, false)
        addView(view)
        // Each lookup that finds nothing throws the exception built by missingView, so a layout
        // missing an ID fails at construction, not at first use.
        val dotsMore = ViewBindings.findChildViewById<ImageView>(view, R.id.dotsMore)
            ?: throw missingView(view, R.id.dotsMore)
        val guideline1 = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline1)
            ?: throw missingView(view, R.id.guideline1)
        val guideline2 = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline2)
            ?: throw missingView(view, R.id.guideline2)
        val person = ViewBindings.findChildViewById<TextView>(view, R.id.person)
            ?: throw missingView(view, R.id.person)
        val position = ViewBindings.findChildViewById<TextView>(view, R.id.position)
            ?: throw missingView(view, R.id.position)
        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // throws ClassCastException here.
        binding = DynamicCardBinding(view as ConstraintLayout, dotsMore, guideline1, guideline2, person, position)
        editActiveProperty = VisibilityProperty2(dotsMore)
    }

    fun setEditActive(editActive: Boolean) {
        // With false, the dots icon becomes GONE rather than INVISIBLE, so it also gives up its
        // space.
        editActiveProperty.isVisible = editActive
    }

    /**
     * Listeners go to the dots icon only, so taps elsewhere on the row do not reach a listener set
     * through this method.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        return binding.dotsMore.setOnClickListener(listener)
    }

    private fun missingView(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }
}
