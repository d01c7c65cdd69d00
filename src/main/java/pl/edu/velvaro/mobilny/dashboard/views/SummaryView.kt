/*
 * A dashboard section header with a title, an optional "more" button, an empty-state message and a
 * container for content. Its texts come from the SummaryView styleable attributes. The infix
 * setters return the view, so calls can be chained.
 */
package pl.edu.velvaro.mobilny.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import pl.lodz.uni.musos.R

class SummaryView(context : Context, attributeSet : AttributeSet?) : RelativeLayout(context, attributeSet, 0)
{
	init
	{
		// This init block must stay above the findViewById properties, because Kotlin runs
		// initializers in declaration order and the views exist only after inflation.
		LayoutInflater.from(context).inflate(R.layout.fragment_dashboard_separator, this)
	}

	private val titleView : TextView = findViewById(R.id.textViewTitle)
	private val moreButton : Button = findViewById(R.id.buttonMore)
	private val emptyView : TextView = findViewById(R.id.textViewEmpty)
	val contentContainer : LinearLayout = findViewById(R.id.layoutContainer)

	init
	{
		context.theme.obtainStyledAttributes(attributeSet, R.styleable.SummaryView, 0, 0).apply {
			try {
				titleView.text = getString(3)
				moreButton.text = getString(0)
				emptyView.text = getString(2)
				// Attribute index 1 hides the button when true. It defaults to false, which keeps
				// the button visible.
				moreButton.isGone = getBoolean(1, false)
			}
			finally {
				recycle()
			}
		}
	}



	infix fun setOnMoreClickListener(callback : () -> Unit) = apply {
		moreButton.setOnClickListener { callback() }
	}



	infix fun setContentShown(shown : Boolean) = apply {
		// Exactly one of the empty message and the content container is visible at a time.
		emptyView.isVisible = !shown
		contentContainer.isVisible = shown
	}
}
