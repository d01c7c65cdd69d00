/*
 * Inflates an administrative document row into this FrameLayout, gathers its child views into a
 * binding, and fills that binding from an AdministrativeDocumentModel. setInfoAboutDocument sets
 * the texts, hides empty date groups, shows each action button only when the model allows it,
 * tints the status badge, and attaches AdminDocClickListener for the details toggle and the
 * receive action and DocumentDownloadClickListener for the document, UPO and UPD downloads.
 * Download clicks are forwarded to the three public listener properties, so the host sets them;
 * while one is unset its button does nothing.
 */
package brimelio.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.calnoro.model.AdministrativeDocumentModel
import app.format.pickLocalized
import app.format.resolveThemeData
import androidx.core.content.ContextCompat
import databinding.AdministrativeDocumentItemBinding
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocumentAction
import pl.lodz.uni.musos.R

class AdministrativeDocumentView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    val binding: AdministrativeDocumentItemBinding
    var receiveDocumentClickListener: ReceiveDocumentClickListener? = null
    var getUPOClickListener: UPOClickListener? = null
    var getUPDClickListener: UPDClickListener? = null
    /**
     * Set only by setInfoAboutDocument and read by the receive click; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var documentId: String

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching and then added by hand, so the layout root must be a
        // FrameLayout or the cast throws.
        val rootLayout = inflater.inflate(R.layout.administrative_document_item, this, false)
                as FrameLayout
        addView(rootLayout)

        // Fails with the resource name of the first required child view that is missing
        fun <T : View> requireView(id: Int): T = rootLayout.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootLayout.resources.getResourceName(id))

        // Arguments are positional and must follow the binding constructor's parameter order.
        binding = AdministrativeDocumentItemBinding(
                rootLayout,
                requireView(R.id.admDocBtnGrid),
                requireView(R.id.administrativeNameContainer),
                requireView(R.id.btnShowMoreInfo),
                requireView(R.id.centerGuide),
                requireView(R.id.deliveredGroup),
                requireView(R.id.documentContainer),
                requireView(R.id.downloadDocumentButton),
                requireView(R.id.downloadUpdButton),
                requireView(R.id.downloadUpoButton),
                requireView(R.id.layoutDocumentDetails),
                requireView(R.id.letterCardContainer),
                requireView(R.id.publishedGroup),
                requireView(R.id.receiveButton),
                requireView(R.id.separatorDocumentHeader),
                requireView(R.id.textViewDetails),
                requireView(R.id.textViewDocumentDelivered),
                requireView(R.id.textViewDocumentDeliveredLabel),
                requireView(R.id.textViewDocumentName),
                requireView(R.id.textViewDocumentPublished),
                requireView(R.id.textViewDocumentPublishedLabel),
                requireView(R.id.textViewDocumentStatus)
        )
    }

    fun setAccessibilityTitle(value: String?){
        // A null value clears the description.
        contentDescription = value
    }

    fun setInfoAboutDocument(document: AdministrativeDocumentModel) {
        // Overwritten on each bind, so a reused view opens the latest document.
        documentId = document.id

        binding.apply {
            textViewDocumentName.text = pickLocalized(document.name)
            textViewDocumentStatus.text = pickLocalized(document.status)

            textViewDocumentPublished.text = document.publishedDate
            textViewDocumentDelivered.text = document.deliveryDate

            administrativeNameContainer.setOnClickListener(AdminDocClickListener(this@AdministrativeDocumentView, 0))

            // Null or empty dates hide both label and value, e.g. a deliveryDate of "" hides the
            // delivered group.
            deliveredGroup.isVisible = !document.deliveryDate.isNullOrEmpty()
            publishedGroup.isVisible = !document.publishedDate.isNullOrEmpty()

            val profileActions = document.allowedActions

            receiveButton.apply {
                // Every button is set visible or hidden in both branches, so a reused view keeps
                // no state from an earlier document.
                if (profileActions.contains(AdministrativeDocumentAction.RECEIVE_DOCUMENT)) {
                    isVisible = true
                    setOnClickListener(AdminDocClickListener(this@AdministrativeDocumentView, 1))
                } else {
                    isVisible = false
                }
            }

            downloadDocumentButton.apply {
                // The blank check keeps blobboxId non-null for the !! in
                // DocumentDownloadClickListener action 0.
                if (!document.blobboxId.isNullOrBlank() && profileActions.contains(AdministrativeDocumentAction.GET_DOCUMENT)) {
                    isVisible = true
                    setOnClickListener(DocumentDownloadClickListener(this@AdministrativeDocumentView, document, 0))
                } else {
                    isVisible = false
                }
            }

            downloadUpoButton.apply {
                // UPO and UPD need only a non-blank id plus the allowed action; codes 1 and 2 pick
                // the callback.
                if (document.id.isNotBlank() && profileActions.contains(AdministrativeDocumentAction.GET_UPO)) {
                    isVisible = true
                    setOnClickListener(DocumentDownloadClickListener(this@AdministrativeDocumentView, document, 1))
                } else {
                    isVisible = false
                }
            }

            downloadUpdButton.apply {
                if (document.id.isNotBlank() && profileActions.contains(AdministrativeDocumentAction.GET_UPD)) {
                    isVisible = true
                    setOnClickListener(DocumentDownloadClickListener(this@AdministrativeDocumentView, document, 2))
                } else {
                    isVisible = false
                }
            }

            // Status badge is tinted by what can still be done with the document
            textViewDocumentStatus.background = ContextCompat.getDrawable(context, R.drawable.rounded_background_nocolor)
                    ?.apply {
                        setColorFilter(
                                PorterDuffColorFilter(
                                        when {
                                            // RECEIVE_DOCUMENT is checked first, so a document
                                            // allowing both receive and get is tinted as
                                            // to-receive, and one allowing neither is grey.
                                            // MULTIPLY blends the badge drawable's colours with
                                            // the chosen colour.
                                            profileActions.contains(AdministrativeDocumentAction.RECEIVE_DOCUMENT) -> resolveThemeData(
                                                    context,
                                                    R.attr.admdoc_toReceiveBackground
                                            )
                                            profileActions.contains(AdministrativeDocumentAction.GET_DOCUMENT) -> resolveThemeData(
                                                    context,
                                                    R.attr.admdoc_receivedBackground
                                            )
                                            else -> ContextCompat.getColor(context, R.color.baseColorsGrey)
                                        }, PorterDuff.Mode.MULTIPLY
                                )
                        )
                    }
        }
    }

    /**
     * Called by DocumentDownloadClickListener with code 0, passing the document's blobboxId.
     */
    interface ReceiveDocumentClickListener {
        fun onReceiveDocument(blobboxId: String)
    }

    /**
     * Called for code 1 with the document id.
     */
    interface UPOClickListener {
        fun onGetUPO(id: String)
    }

    /**
     * Called for any code other than 0 and 1, with the document id.
     */
    interface UPDClickListener {
        fun onGetUPD(id: String)
    }
}
