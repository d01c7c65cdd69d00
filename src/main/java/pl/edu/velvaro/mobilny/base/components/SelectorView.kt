/*
 * Shows a horizontally scrolling row of text items where at most one is selected. setItems removes
 * the old items, inflates one TextView for each string resource and callback pair, and then
 * selects the first. Clicking an item selects it, scrolls to it and calls its callback with its
 * index and view.
 */
package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import pl.lodz.uni.musos.R

class SelectorView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs, 0) {

  private val inflater = LayoutInflater.from(context)
  val itemsContainer: LinearLayout

  init {
    inflater.inflate(R.layout.selector_view_base, this)
    itemsContainer = findViewById(R.id.selectorItems)
    if (isInEditMode) {
      // A single sample item lets the layout preview show something.
      setItems(listOf(R.string.app_name to { _: Int, _: TextView -> }))
    }
  }

  fun setItems(items: List<Pair<Int, (Int, TextView) -> Unit>>) = apply {
    itemsContainer.removeAllViews()
    items.forEachIndexed { i, (textId, callback) ->
      (inflater.inflate(R.layout.selector_view_item, this, false) as TextView).apply {
        text = this@SelectorView.context.getString(textId)
        setOnClickListener {
          // The selection is updated before the callback runs, so the callback already sees the
          // new state.
          selectItem(i)
          callback(i, this)
        }
        itemsContainer.addView(this)
      }
    }
    selectItem(0)
  }

  /**
   * A position outside the children leaves every item unselected and does not scroll.
   */
  fun selectItem(position: Int) = apply {
    itemsContainer.children.forEachIndexed { i, item ->
      when (position == i) {
        true -> {
          item.isSelected = true
          scrollTo(item.x.toInt(), item.y.toInt())
        }
        else -> item.isSelected = false
      }
    }
  }

  companion object {
    const val INITIAL_POSITION = 0
  }
}
