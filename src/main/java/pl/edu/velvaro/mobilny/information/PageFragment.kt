/*
 * Renders one guide page as a column of entries, each with a title, an optional image and HTML
 * content. createMainView picks a renderer and inflates the matching layout into fragmentView.
 * bindData then does one of two things: for BuiltIn it builds a view for each entry with restyled
 * links, and for WebView it writes one themed HTML document into a WebView. Each branch looks up
 * itemGuideContainer as a different view type, so the branch must match the layout that was
 * inflated.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import app.format.resolveThemeData as attributeColor
import app.format.pickLocalized
import app.guide.model.PageModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.lodz.uni.musos.R
import app.util.NoUnderlineUrlSpan
import app.util.htmlToSpanned

class PageFragment : UsosFragment<PageViewModel, PageModel>(PageViewModel::class) {

    /**
     * Decides both the layout that is inflated and the branch bindData takes; it is set in
     * createMainView, which has to run first.
     */
    internal lateinit var renderer: Renderer

    override fun getTitleRes() = 0

    override val navItemId = 0

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        renderer = Renderer.BuiltIn

        fragmentView = when (renderer) {
            Renderer.BuiltIn -> inflater.inflate(R.layout.fragment_collage_content_item_container, container, false)
            Renderer.WebView -> inflater.inflate(R.layout.fragment_collage_content_item_container_webview, container, false)
        }
        return fragmentView
    }

    /**
     * Root of the inflated layout, kept so that bindData can find the container again.
     */
    internal lateinit var fragmentView: View

    override fun bindData(model: PageModel) {

        when (renderer) {
            Renderer.BuiltIn -> {

                LayoutInflater.from(requireContext()).run {

                    val itemGuideContainer: LinearLayout = fragmentView.findViewById(R.id.itemGuideContainer)
                    // Cleared so that binding the same page twice does not stack a second copy of
                    // every entry; a null entries list leaves it empty.
                    itemGuideContainer.removeAllViews()

                    (model.entriesList ?: emptyList()).forEach { (_, title, content, imgUrl) ->

                        inflate(R.layout.fragment_collage_content_item, itemGuideContainer, false).run {

                            val image: ImageView = findViewById(R.id.itemGuideImage)
                            val headerTv: TextView = findViewById(R.id.guideItemTitle)
                            val contentTv: TextView = findViewById(R.id.itemGuideContent)

                            // No image is loaded for a null or empty URL, so the ImageView keeps
                            // whatever its layout gives it.
                            if (!imgUrl.isNullOrEmpty()) {
                                Picasso.get().load(imgUrl).into(image)
                            }

                            headerTv.text = pickLocalized(title)
                            // The content is localized first and then parsed from HTML, so its
                            // links arrive as URLSpans that the steps below depend on.
                            val spanned = pickLocalized(content).htmlToSpanned()
                            contentTv.text = spanned

                            // links must be added after the text is set
                            Linkify.addLinks(contentTv, Linkify.ALL)

                            // replace the URL spans with ones without underline
                            val strBuilder: SpannableString = SpannableString(contentTv.text)
                            // restore the links from the HTML markup, which Linkify dropped
                            spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach {
                                // Offsets taken from spanned are applied to strBuilder; this works
                                // because Linkify only adds spans and leaves the characters
                                // unchanged.
                                val start = spanned.getSpanStart(it)
                                val end = spanned.getSpanEnd(it)
                                // An HTML link is restored only where Linkify put no link of its
                                // own, so no range is ever linked twice.
                                if (strBuilder.getSpans(start, end, URLSpan::class.java).isEmpty()) {
                                    strBuilder.setSpan(URLSpan(it.url), start, end, 0)
                                }
                            }
                            // Every URLSpan, whether it came from Linkify or from the HTML, is
                            // swapped for a NoUnderlineUrlSpan with the same URL over the same
                            // range.
                            strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java).forEach {
                                val start = strBuilder.getSpanStart(it)
                                val end = strBuilder.getSpanEnd(it)
                                strBuilder.removeSpan(it)
                                strBuilder.setSpan(NoUnderlineUrlSpan(it.url), start, end, 0)
                            }

                            contentTv.text = strBuilder

                            // Each item is attached only after its text is final, in the same
                            // order as the entries.
                            itemGuideContainer.addView(this)
                        }
                    }
                }
            }
            Renderer.WebView -> {
                fragmentView.findViewById<WebView>(R.id.itemGuideContainer).run {

                    // Drops the first two hex digits, the alpha byte of an ARGB colour, so
                    // 0xFF336699 gives "ff336699" and then "336699".
                    fun hexifyColor(color: Int) = Integer.toHexString(color).substring(2)

                    loadData(StringBuilder().apply {

                        // The colours come from theme attributes, so the page follows the current
                        // theme.
                        val backgroundColor = requireContext().attributeColor(R.attr.backgroundColor)
                        val textColor = requireContext().attributeColor(R.attr.textColor)
                        val linkColor = requireContext().attributeColor(R.attr.linkColor)

                        append("<html>").appendLine()
                        append("<head><style>").appendLine()
                        append("body { background-color: #${hexifyColor(backgroundColor)}; color: #${hexifyColor(textColor)}; }").appendLine()
                        append("a { color: #${hexifyColor(linkColor)}; }").appendLine()
                        append("</style></head>").appendLine()
                        append("<body>").appendLine()

                        (model.entriesList ?: emptyList()).forEach { (_, title, content, imgUrl) ->

                            with(pickLocalized(title)) { append("<h3>$this</h3>").appendLine() }

                            // A blank URL also skips the image here, while the BuiltIn branch
                            // skips only null or empty URLs.
                            if (!imgUrl.isNullOrBlank()) {
                                append("<img src=$imgUrl width=100%>").appendLine()
                            }

                            // The title and content are inserted as they are, so any HTML in them
                            // is rendered by the WebView.
                            with(pickLocalized(content)) { append("<p>$this</p>").appendLine() }
                        }

                        append("</body></html>").appendLine()

                    }.toString(), "text/html", "UTF-8")

                }
            }
        }

    }

    internal enum class Renderer {
        BuiltIn, WebView
    }
}
