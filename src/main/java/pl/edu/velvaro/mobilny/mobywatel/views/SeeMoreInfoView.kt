/*
 * Inflates the see-more layout into this LinearLayout and sets its single title from index 0 of
 * the see-more styleable. The title is empty when that attribute is absent.
 */
package pl.edu.velvaro.mobilny.mobywatel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import app.animation.AttendanceStyleable

import pl.lodz.uni.musos.R

class SeeMoreInfoView(
    context: Context,
    attrs: AttributeSet?,
): LinearLayout(context, attrs, 0) {
    private val title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_mobywatel_see_more_info, this)

        title = findViewById(R.id.title)

        context.theme.obtainStyledAttributes(attrs, AttendanceStyleable.seeMoreStyleable, 0, 0).apply {
            try {
                title.text = getString(0).orEmpty()
            } finally {
                // Recycling in finally releases the TypedArray even if getString throws.
                recycle()
            }
        }
    }
}
