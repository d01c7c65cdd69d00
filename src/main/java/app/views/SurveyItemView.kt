/*
 * List row for a survey. It inflates the item layout into itself, exposes the top and bottom text
 * views for callers to fill and gives the row a selectable background. The JvmOverloads
 * constructor lets the row be built from code or inflated from XML.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.setSelectableBackground
import pl.lodz.uni.musos.R

class SurveyItemView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = defaultStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

	val topText: TextView
	val bottomText: TextView

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_surveys_list_item, this)
		topText = findViewById(R.id.textViewTop)
		bottomText = findViewById(R.id.textViewBottom)

		findViewById<RelativeLayout>(R.id.layoutSurveyItem).setSelectableBackground(context, false)
	}

	companion object {
		private const val defaultStyle = 0
	}
}
