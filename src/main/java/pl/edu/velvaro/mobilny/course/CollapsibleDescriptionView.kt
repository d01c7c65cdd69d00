/*
 * A titled layout that shows a description in one of two forms: short text with a "more" button,
 * or full text. Tapping either text or the button switches between the two forms. setContent puts
 * the same text into both views and measures them at the root's width. It enables the short form
 * only when the full text comes out taller.
 */
package pl.edu.velvaro.mobilny.course

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import pl.lodz.uni.musos.R
import databinding.ViewCollapsibleDescriptionBinding

class CollapsibleDescriptionView @JvmOverloads constructor(context : Context, attrs : AttributeSet?, defStyle : Int = DEFAULT_STATE) : ConstraintLayout(context, attrs, defStyle)
{
	val binding : ViewCollapsibleDescriptionBinding
	/**
	 * When true, the short text and the "more" button are visible and the full text is hidden.
	 */
	private var expanded = true
	// True once the full text measures taller than the short one (see setContent).
	var isCollapsible = false
		private set

	init
	{
		ViewCollapsibleDescriptionBinding
			.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, false)
			.also {
				binding = it
				addView(it.root)
			}
			.apply {
				val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CollapsibleDescriptionView, 0, 0)
				title.text = typedArray.getString(0)
				// The attribute array is recycled as soon as the title at index 0 has been read.
				typedArray.recycle()

				listOf(textViewDescription, textViewDescriptionShort, btnMoreDescription).forEach {
					it.setOnClickListener {
						// This toggles even when isCollapsible is false, so a tap can bring back
						// the short text.
						isExpandEnabled = !isExpandEnabled
					}
				}
			}
	}



	private var isExpandEnabled : Boolean
		get() = expanded
		set(value)
		{
			expanded = value
			binding.textViewDescriptionShort.isVisible = value
			binding.textViewDescription.isVisible = !value
			binding.btnMoreDescription.isGone = !value
		}



	fun setContent(content : CharSequence)
	{
		with(binding) {
			listOf(textViewDescription, textViewDescriptionShort).forEach {
				it.text = content
			}

			listOf(textViewDescription, textViewDescriptionShort).forEach {
				it.measure(
					View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 1, View.MeasureSpec.AT_MOST)
				)
			}

			isCollapsible = textViewDescription.measuredHeight > textViewDescriptionShort.measuredHeight
			// Content that can collapse starts in the short form. Otherwise the full text is shown
			// and the button is gone.
			isExpandEnabled = isCollapsible
		}
	}



	companion object
	{
		const val DEFAULT_STATE = 0
	}
}
