/*
 * Horizontal radio group rebuilt from a list of grade symbols and read or set by symbol text.
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

/** One button per grade symbol; at most one is picked. */
class SelectGradeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadioGroup(context, attrs) {

  init {
    orientation = HORIZONTAL
  }

  fun setGrades(symbols: List<String>, current: String?) {
    // Clearing first drops the old checked id before its button is removed.
    clearCheck()
    removeAllViews()
    symbols.forEach { symbol ->
      addView(RadioButton(context).apply {
        // A fresh id for each button lets check(id) and findViewById address it.
        id = generateViewId()
        text = symbol
      })
    }
    selectGrade(current)
  }

  /** Null, or a symbol not offered, leaves nothing picked. */
  fun selectGrade(symbol: String?) {
    // Matches by exact text, and the first equal symbol wins.
    val button = (0 until childCount).map { getChildAt(it) as RadioButton }
        .firstOrNull { it.text.toString() == symbol }
    if (button == null) clearCheck() else check(button.id)
  }

  /**
   * With nothing checked, the id is NO_ID, and findViewById returns null for it.
   */
  fun getSelection(): String? =
      findViewById<RadioButton>(checkedRadioButtonId)?.text?.toString()
}
