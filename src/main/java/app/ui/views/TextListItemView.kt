/*
 * Inflates a single-text list item into this frame and exposes its text and group views. Clicks go
 * to the group layout that carries the selectable background. The text size is set from a
 * dimension resource.
 */
package app.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.util.TypedValue
import app.util.setSelectableBackground
import pl.lodz.uni.musos.R

class TextListItemView(context: Context) : FrameLayout(context, null, 0) {

    val textView: TextView
    val groupLayout: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.list_text_item, this)
        textView = findViewById(R.id.content)
        groupLayout = findViewById(R.id.layoutGroup)

        setSelectableBackground(groupLayout, context, false)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        groupLayout.setOnClickListener(listener)
    }

    /**
     * textSize is a dimension resource ID, not a size. getDimension already converts it to pixels,
     * so COMPLEX_UNIT_PX applies it without scaling it again.
     */
    fun setTextSize(textSize: Int) {
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(textSize))
    }
}
