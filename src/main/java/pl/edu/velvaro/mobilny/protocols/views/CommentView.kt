package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** A titled comment box; it can be typed in only while it is editable. */
class CommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private val titleView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
  val commentEditText = EditText(context)

  var isEditable: Boolean = true
    set(value) {
      field = value
      commentEditText.isEnabled = value
    }

  val text: String
    get() = commentEditText.text.toString()

  init {
    orientation = VERTICAL
    addView(titleView)
    addView(commentEditText)
  }

  /** The hint shows in the empty box; null leaves none. */
  fun setTitle(title: String, hint: String?) {
    titleView.text = title
    commentEditText.hint = hint
  }

  fun setContentText(text: String?) {
    commentEditText.setText(text ?: "")
  }

  fun setContentTextWithEditable(text: String?, editable: Boolean) {
    setContentText(text)
    isEditable = editable
  }
}
