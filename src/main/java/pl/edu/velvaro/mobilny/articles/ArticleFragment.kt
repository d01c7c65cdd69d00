/*
 * Shows one article, passed in the fragment arguments as a serialized ArticleModel, with a
 * localized title, headline and body, a publication date, an optional photo and an optional event
 * block holding dates, an address and a Google map. An HTML body is loaded into a WebView; plain
 * text goes into a TextView with clickable links. The inflated view is kept on the fragment
 * instance and filled only once: onCreateView records whether it already existed, and
 * onViewCreated uses that flag to skip refilling. The map arrives asynchronously, and both
 * onViewCreated and onMapReady call refreshMap, which places the marker once the map and the model
 * are both present.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import app.articles.ui.ArticleLocationClickListener
import app.articles.ui.StylesheetLinkFormatter

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso

import app.util.htmlToSpanned

import app.animation.ClickHandler

import app.format.pickLocalized as getLocalizedText

import java.text.SimpleDateFormat
import java.util.Locale

import app.articles.model.ArticleModel
import pl.lodz.uni.musos.R

class ArticleFragment : Fragment(), OnMapReadyCallback {
    /**
     * Filled from the "ARTICLE_OBJECT" argument in onViewCreated before the map is requested, so
     * refreshMap can read it once onMapReady fires.
     */
    lateinit var model: ArticleModel
    /**
     * Stays null until onMapReady; refreshMap returns early while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Kept for the life of the fragment instance, so a later onCreateView returns the same already
     * filled view instead of inflating a new one.
     */
    private lateinit var fragmentView: View
    private lateinit var scrollView: NestedScrollView
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var webViewLayout: ViewGroup
    private lateinit var webView: WebView
    // true when the retained fragmentView has already been filled
    private var viewInitialized: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On the first call the lateinit field is unset, so the flag is false and the layout is
        // inflated; on any later call for the same instance it is true, and onViewCreated returns
        // at once.
        viewInitialized = ::fragmentView.isInitialized
        if (!viewInitialized) fragmentView =
            inflater.inflate(R.layout.fragment_article, container, false)
        // Without this, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
        return fragmentView
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Assumes the menu holds action_search; otherwise findItem returns null and this line
        // throws.
        menu.findItem(R.id.action_search).isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (viewInitialized) return

        // The map is a child fragment declared in the layout; the cast throws if that id holds
        // another type.
        mapFragment = (childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment)
        scrollView = fragmentView.findViewById(R.id.scrollView)
        webViewLayout = fragmentView.findViewById(R.id.webViewLayout)
        webView = fragmentView.findViewById(R.id.webView)
        // Hidden while the views are filled and shown again at the end of onViewCreated.
        scrollView.visibility = View.GONE

        requireActivity().findViewById<Toolbar>(R.id.toolbar)
            .setTitle(R.string.fragment_article_title)

        if (!viewInitialized) {
            val bundle = this.arguments
                ?: throw IllegalStateException("Fragment $this does not have any arguments.")
            // Throws if the key is missing or holds something other than an ArticleModel.
            model = bundle.getSerializable("ARTICLE_OBJECT") as ArticleModel
        }
        // The marker is not placed here; refreshMap does that after onMapReady has stored the map.
        mapFragment.getMapAsync(this)
        if (viewInitialized) {
            return
        } else {
            viewInitialized = true
        }

        // Dates arrive as "yyyy-MM-dd HH:mm:ss" and are shown as day, month and year separated by
        // dots.
        val outputFormatData = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
        val inputFormatData = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        val textViewTitle = fragmentView.findViewById<TextView>(R.id.textViewTitle)
        val textViewHeadline = fragmentView.findViewById<TextView>(R.id.textViewHeadline)
        val textViewContent = fragmentView.findViewById<TextView>(R.id.textViewContent)
        val textViewPublicationDate =
            fragmentView.findViewById<TextView>(R.id.textViewPublicationDate)
        val imageViewPhoto = fragmentView.findViewById<ImageView>(R.id.imageViewPhoto)

        val title = getLocalizedText(model.title)
        val headline = getLocalizedText(model.headline).htmlToSpanned()
        val content = getLocalizedText(model.content)

        // The title is parsed as HTML only for HTML articles, while the headline is always parsed.
        if (model.htmlContent)
            textViewTitle.text = title.htmlToSpanned()
        else
            textViewTitle.text = title
        textViewTitle.visibility =
            if (title.isNotBlank()) View.VISIBLE else View.GONE
        textViewHeadline.text = headline
        textViewHeadline.visibility =
            if (headline.isNotBlank()) View.VISIBLE else View.GONE

        if (model.htmlContent) {
            // If the fragment has no context, the stylesheet links and the body text both become
            // empty strings.
            val stylesheetLinks = context?.resources?.getStringArray(R.array.wordpress_css_styles)
            val htmlData =
                """
            <html>
                <head>
                    ${stylesheetLinks?.joinToString("", transform = StylesheetLinkFormatter) ?: ""}
                </head>
                <body>
                    ${context?.resources?.getString(R.string.wordpress_article_html_wrap, content) ?: ""}
                </body>
            </html>
        """.trimIndent()
            // Base64 encoding keeps characters such as '#' and '%' in the HTML from being read as
            // URL syntax by loadData.
            val base64 = Base64.encodeToString(htmlData.encodeToByteArray(), Base64.NO_PADDING)
            webView.loadData(base64, "text/html; charset=utf-8", "base64")
            webViewLayout.visibility = View.VISIBLE
            textViewContent.visibility = View.GONE
        } else {
            val sSpan: Spanned = content.htmlToSpanned()
            // Linkify.addLinks removes existing URLSpans, so the spans from HTML anchors are
            // collected first and set again afterwards at their original ranges. This way both
            // anchors and bare URLs or e-mail addresses stay clickable.
            val hrefSpans = sSpan.getSpans(0, sSpan.length, URLSpan::class.java)

            val ss = SpannableString(sSpan)
            Linkify.addLinks(ss, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)  // make web URLs and e-mail addresses clickable
            hrefSpans.forEach { urlSpan ->
                ss.setSpan(urlSpan, sSpan.getSpanStart(urlSpan), sSpan.getSpanEnd(urlSpan), 0)
            }
            textViewContent.text = ss
            textViewContent.linksClickable = true
            // Without a LinkMovementMethod, taps never reach the URL spans.
            textViewContent.movementMethod = LinkMovementMethod.getInstance()
            webViewLayout.visibility = View.GONE
            textViewContent.visibility = View.VISIBLE
        }

        // A blank or unparseable date leaves the field empty; the !! turns a null parse result
        // into an exception that the catch also handles.
        textViewPublicationDate.text = try {
            outputFormatData.format(inputFormatData.parse(model.publicationDate)!!)
        } catch (e: Exception) {
            ""
        }

        if (model.imageBig.isNotBlank()) {
            Picasso.get()
                .load(model.imageBig)
                .into(imageViewPhoto, null)
            imageViewPhoto.visibility = View.VISIBLE
        } else imageViewPhoto.visibility = View.GONE

        val layoutEventContainer = fragmentView.findViewById<View>(R.id.layoutEventContainer)
        val imageButtonCalendar = fragmentView.findViewById<View>(R.id.imageButtonCalendar)
        val tableLayout = fragmentView.findViewById<View>(R.id.tableLayout)
        val textViewEventStart = fragmentView.findViewById<TextView>(R.id.textViewEventStart)
        val textViewEventEnd = fragmentView.findViewById<TextView>(R.id.textViewEventEnd)
        val viewSeparator = fragmentView.findViewById<View>(R.id.viewSeparator)
        val imageButtonLocation = fragmentView.findViewById<ImageView>(R.id.imageButtonLocation)
        val textViewPlaceText = fragmentView.findViewById<TextView>(R.id.textViewPlaceText)
        val textViewAddress = fragmentView.findViewById<TextView>(R.id.textViewAddress)
        val textViewTown = fragmentView.findViewById<TextView>(R.id.textViewTown)

        if (model.event != null) {
            val outputFormat = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.ENGLISH)
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

            layoutEventContainer.visibility = View.VISIBLE

            // Either date being non-blank shows the block. Both dates are parsed in one try, so if
            // the end date is blank while the start date is valid, parsing "" throws and both
            // fields are cleared.
            if ((model.event?.startDate?.isNotBlank() == true) || model.event?.endDate?.isNotBlank() == true) {
                imageButtonCalendar.visibility = View.VISIBLE
                tableLayout.visibility = View.VISIBLE
                viewSeparator.visibility = View.VISIBLE
                try {
                    textViewEventStart.text =
                        outputFormat.format(inputFormat.parse(model.event!!.startDate)!!)
                    textViewEventEnd.text =
                        outputFormat.format(inputFormat.parse(model.event!!.endDate)!!)
                } catch (e: Exception) {
                    textViewEventStart.text = ""
                    textViewEventEnd.text = ""
                }
                // Taps on the calendar button go to a ClickHandler built with this fragment.
                imageButtonCalendar.setOnClickListener(ClickHandler(this))
            } else {
                imageButtonCalendar.visibility = View.GONE
                tableLayout.visibility = View.GONE
                viewSeparator.visibility = View.GONE
            }

            // A blank address also hides the separator, overriding the VISIBLE set in the date
            // branch above.
            if (!model.event?.address.isNullOrBlank()) {
                textViewPlaceText.visibility = View.VISIBLE
                imageButtonLocation.visibility = View.VISIBLE
                textViewAddress.text = model.event!!.address
                textViewAddress.visibility = View.VISIBLE
                textViewTown.text = model.event!!.city
                textViewTown.visibility = View.VISIBLE
            } else {
                viewSeparator.visibility = View.GONE
                textViewPlaceText.visibility = View.GONE
                imageButtonLocation.visibility = View.GONE
                textViewAddress.visibility = View.GONE
                textViewTown.visibility = View.GONE
            }

            // This only affects the map if onMapReady has already run; otherwise the call returns
            // and onMapReady repeats it.
            refreshMap()
        } else
            layoutEventContainer.visibility = View.GONE

        scrollView.visibility = View.VISIBLE
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The fixed starting camera stays in place until refreshMap finds coordinates to move it
        // to.
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 20.0), 6f))
        refreshMap()
    }

    /**
     * The location button is hidden first, and its listener is always attached. With both
     * coordinates non-zero, old markers are cleared, the map is shown, and one marker is added
     * with the camera at zoom 15. Otherwise the map view is hidden, and the button shows only for
     * a non-blank address. A missing coordinate defaults to 0.0, and either axis at exactly 0.0
     * counts as missing. For example, latitude 0.0 and longitude 20.0 hide the map.
     */
    fun refreshMap() {
        val map = googleMap ?: return
        if (model.event != null) {
            val imageButtonLocation =
                fragmentView.findViewById<ImageView>(R.id.imageButtonLocation)
            val mapView = mapFragment.view

            val latitude = model.event?.latitude ?: 0.0
            val longitude = model.event?.longitude ?: 0.0
            val address = model.event?.address ?: ""

            imageButtonLocation.visibility = View.GONE
            imageButtonLocation.setOnClickListener(
                ArticleLocationClickListener(this, latitude, longitude, address)
            )
            if ((latitude != 0.0) && (longitude != 0.0)) {
                imageButtonLocation.visibility = View.VISIBLE
                // Clearing first keeps repeated calls, from both onViewCreated and onMapReady,
                // from stacking duplicate markers.
                map.clear()
                mapView?.visibility = View.VISIBLE
                val options = MarkerOptions()
                val lang = LatLng(latitude, longitude)
                options.position(lang)
                map.addMarker(options)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f))
            } else {
                if (address.isNotBlank())
                    imageButtonLocation.visibility = View.VISIBLE
                mapView?.visibility = View.GONE
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
