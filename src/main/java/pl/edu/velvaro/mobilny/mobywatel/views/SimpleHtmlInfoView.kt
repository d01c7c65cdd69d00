/*
 * Inflates a title, a description and an action button and fills them from the info styleable
 * attributes, using setTexts so that the same show/hide rules apply later. The HTML flag, read
 * once in init, controls how every later description is rendered. The action button gets a URL
 * listener from the attributes, and setActionListener can replace it with a ClickDispatcher.
 */
package pl.edu.velvaro.mobilny.mobywatel.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import app.animation.AttendanceStyleable
import app.ui.clicks.ClickDispatcher
import app.ui.clicks.UrlClickListener
import app.util.htmlToSpanned

import androidx.core.content.ContextCompat

import pl.lodz.uni.musos.R

class SimpleHtmlInfoView(
    context: Context,
    attrs: AttributeSet?,
): LinearLayout(context, attrs, 0) {
    val title: TextView
    private val description: TextView
    val actionButton: Button

    /**
     * Defaults to true and is set only in init. When true, every description passed to setTexts is
     * converted with htmlToSpanned.
     */
    private var expanded = true

    /**
     * On only while an action handler runs (ClickDispatcher kind 0).
     */
    var zoomEnabled = false

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_mobywatel_simple_html_info, this)

        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
        actionButton = findViewById(R.id.actionButton)

        // Attribute indices: 0 action URL, 1 action text, 2 description, 3 HTML flag, 4 title
        context.theme
            .obtainStyledAttributes(attrs, AttendanceStyleable.infoStyleable, DEFAULT_STYLE, 0)
            .apply {
                try {
                    if (hasValue(3)) {
                        expanded = getBoolean(3, true)
                    }
                    // The call comes after index 3 is read, so the first description already uses
                    // the final flag value.
                    setTexts(
                        title = getString(4).orEmpty(),
                        description = getString(2),
                    )
                    if (hasValue(1)) {
                        actionButton.visibility = VISIBLE
                        actionButton.text = getString(1)
                    } else {
                        actionButton.visibility = GONE
                    }
                    // The listener is attached only when a URL attribute exists, independent of
                    // whether the button is visible.
                    if (hasValue(0)) {
                        actionButton.setOnClickListener(
                            UrlClickListener(
                                getString(0).orEmpty(),
                                context,
                                1,
                            )
                        )
                    }
                } finally {
                    recycle()
                }
            }
    }

    /**
     * The button's isEnabled is set to the opposite of the argument. Passing true makes it
     * unclickable, grey with black text; false makes it clickable with the primary background and
     * white text.
     */
    fun setActionEnabled(enabled: Boolean) {
        actionButton.isEnabled = !enabled
        with(actionButton) {
            if (enabled) {
                setBackgroundColor(Color.GRAY)
                setTextColor(Color.BLACK)
            } else {
                background = ContextCompat.getDrawable(
                    this@SimpleHtmlInfoView.context,
                    R.drawable.button_primary_background,
                )
                setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * This replaces any URL listener from init, because a view keeps one click listener. The
     * button becomes visible even without action text.
     */
    fun setActionListener(handler: () -> Unit) {
        actionButton.visibility = VISIBLE
        actionButton.setOnClickListener(ClickDispatcher(this, handler))
    }

    /**
     * Returns this so calls can be chained. A null title or description counts as empty. For
     * example, setTexts("  ", null) hides both fields: the title is blank, and the description
     * becomes an empty string.
     */
    fun setTexts(title: String?, description: String?): SimpleHtmlInfoView {
        val descText =
            if (expanded) description.orEmpty().htmlToSpanned()
            else description.orEmpty()

        this.title.text = title
        this.title.visibility =
            if (title.isNullOrBlank()) GONE
            else VISIBLE

        this.description.text = descText
        this.description.visibility =
            if (descText.isNullOrBlank()) GONE
            else VISIBLE

        return this
    }

    companion object {
        private const val DEFAULT_STYLE = 0
    }
}
