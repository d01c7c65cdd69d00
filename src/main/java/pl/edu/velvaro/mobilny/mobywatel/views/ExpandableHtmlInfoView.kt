/*
 * Inflates a row with a title and an expand button, plus a container holding a description and an
 * action button, all filled from the info styleable attributes. The description is shown as HTML
 * when the flag is on and hidden when blank. The action button appears only when action text is
 * set. Clicks on the basic row go to a ClickHandler built with this view.
 */
package pl.edu.velvaro.mobilny.mobywatel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.animation.AttendanceStyleable
import app.animation.ClickHandler
import app.attendance.ActionHandlerClickListener
import app.ui.clicks.UrlClickListener
import app.util.htmlToSpanned

import pl.lodz.uni.musos.R

class ExpandableHtmlInfoView(
    context: Context,
    attrs: AttributeSet?,
): LinearLayout(context, attrs, 0) {
    private val title: TextView
    val expandButton: ImageView
    val extendedContainer: ViewGroup
    private val description: TextView
    private val actionButton: Button

    /**
     * This flag defaults to true, so when attribute 3 is absent the description is parsed as HTML.
     */
    private var expanded = true

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_mobywatel_html_info, this)

        val basicContainer = findViewById<ViewGroup>(R.id.basicContainer)
        title = basicContainer.findViewById(R.id.title)
        expandButton = basicContainer.findViewById(R.id.btnShowMoreInfo)
        extendedContainer = findViewById(R.id.extendedContainer)
        description = extendedContainer.findViewById(R.id.description)
        actionButton = extendedContainer.findViewById(R.id.actionButton)

        // Attribute indices: 0 action URL, 1 action text, 2 description, 3 HTML flag, 4 title
        context.theme
            .obtainStyledAttributes(attrs, AttendanceStyleable.infoStyleable, DEFAULT_STYLE, 0)
            .apply {
                try {
                    if (hasValue(3)) {
                        expanded = getBoolean(3, true)
                    }
                    title.text = getString(4).orEmpty()
                    // Index 3 must be read before this line, because it decides whether the raw
                    // description string goes through htmlToSpanned.
                    val descText =
                        if (expanded) getString(2).orEmpty().htmlToSpanned()
                        else getString(2).orEmpty()
                    description.text = descText
                    // The visibility is checked on the final text, so a description that is empty
                    // or only whitespace hides the whole field.
                    description.visibility = if (descText.isBlank()) {
                        GONE
                    } else {
                        VISIBLE
                    }
                    // Visibility follows the action text only, not the URL at index 0. A button
                    // can therefore be shown without a URL listener, or have a listener while
                    // hidden.
                    if (hasValue(1)) {
                        actionButton.visibility = VISIBLE
                        actionButton.text = getString(1)
                    } else {
                        actionButton.visibility = GONE
                    }
                    if (hasValue(0)) {
                        actionButton.setOnClickListener(
                            UrlClickListener(
                                getString(0).orEmpty(),
                                context,
                                0,
                            )
                        )
                    }
                } finally {
                    // The TypedArray is recycled in finally, so it is released even if reading an
                    // attribute throws.
                    recycle()
                }
            }
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        basicContainer.setOnClickListener(ClickHandler(this))
    }

    /**
     * A view holds one click listener, so this replaces any URL listener set in init. It also
     * shows the button even when no action text attribute was given.
     */
    fun showAction(handler: () -> Unit) {
        actionButton.setOnClickListener(ActionHandlerClickListener(handler, 2))
        actionButton.visibility = VISIBLE
    }

    companion object {
        private const val DEFAULT_STYLE = 0
    }
}
