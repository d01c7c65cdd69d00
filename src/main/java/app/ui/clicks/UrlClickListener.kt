package app.ui.clicks

import android.content.Context
import android.view.View
import app.util.openUrl

class UrlClickListener(
    private val openUrl: String,
    private val context: Context,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both variants call openUrl with the same URL and context, so the variant changes nothing
        // visible.
        when (variant) {
            // Link shown in an ExpandableHtmlInfoView
            0 -> openUrl(openUrl, context)
            // Link shown in a SimpleHtmlInfoView
            else -> openUrl(openUrl, context)
        }
    }
}
