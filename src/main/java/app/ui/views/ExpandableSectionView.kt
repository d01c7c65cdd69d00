/*
 * Inflates an expandable section layout into this frame and exposes its content, description and
 * group views. Clicks go to the group layout, which also gets the selectable background.
 */
package app.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.setSelectableBackground
import pl.lodz.uni.musos.R

class ExpandableSectionView(context: Context) : FrameLayout(context, null, 0) {

    val contentView: TextView
    val descriptionView: TextView
    val groupLayout: ConstraintLayout

    init {
        // With this as the root, the layout attaches to the frame, so the findViewById calls below
        // search its children.
        LayoutInflater.from(context).inflate(R.layout.list_expandable_section, this)
        contentView = findViewById(R.id.content)
        descriptionView = findViewById(R.id.description)
        groupLayout = findViewById(R.id.layoutGroup)

        setSelectableBackground(groupLayout, context, false)
    }

    /**
     * Listeners attach to groupLayout, the same view given the selectable background in init.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        groupLayout.setOnClickListener(listener)
    }
}
