/*
 * Inflates a three-line protocol list row and keeps its top, middle and bottom text views for a
 * caller to fill.
 */
package app.ui.grades

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.setSelectableBackground
import pl.lodz.uni.musos.R

class ProtocolListItemView(context: Context) : FrameLayout(context) {
    val textViewTopText: TextView

    val textViewMiddleText: TextView

    val textViewBottomText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_protocol_list_item, this)
        textViewTopText = findViewById(R.id.textViewTop)
        textViewMiddleText = findViewById(R.id.textViewMiddle)
        textViewBottomText = findViewById(R.id.textViewBottom)
        // The row container gets its touch feedback background here and is looked up inline, since
        // no field keeps it.
        findViewById<RelativeLayout>(R.id.layoutSurveyItem).setSelectableBackground(context, false)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
