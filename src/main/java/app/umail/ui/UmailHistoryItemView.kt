/*
 * A custom FrameLayout that shows one mail history entry: its subject, its formatted date and its
 * localized status, with resend and delete icons. The constructor inflates the item layout and
 * binds its child views by hand. setInfoAboutUmail then fills those views and attaches an
 * UmailActionClickListener to each icon. Those listeners call back into onResend or
 * onMessageRemove, so the owner must assign both callbacks before the user can tap an icon.
 */
package app.umail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.format.getLocalizedString as getStatusString
import app.util.formatDate
import app.util.parseWithFormats
import databinding.FragmentUmailHistoryItemBinding as AttendanceListItemBinding
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus
import pl.lodz.uni.musos.R
import umail.model.UsosMailHistoryItemModel

class UmailHistoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before any resend tap; reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onResend: (String) -> Unit
    /**
     * Same requirement as onResend, for delete taps.
     */
    lateinit var onMessageRemove: (String) -> Unit

    private val binding: AttendanceListItemBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // layout root and not this FrameLayout.
        val view  = inflater.inflate(R.layout.fragment_umail_history_item, this,false)
        addView(view)
        // Bind the inflated layout's children, failing on the first missing view
        binding = run {
            // Holds the ID of the view being looked up, so the exception below names the first
            // child that is absent.
            var missingId = R.id.imgUmailHistoryItemDelete
            val imgDelete = ViewBindings.findChildViewById<ImageView>(view, R.id.imgUmailHistoryItemDelete)
            if (imgDelete != null) {
                missingId = R.id.imgUmailHistoryItemResend
                val imgResend = ViewBindings.findChildViewById<ImageView>(view, R.id.imgUmailHistoryItemResend)
                if (imgResend != null) {
                    missingId = R.id.textViewUmailHistoryItemDate
                    val textDate = ViewBindings.findChildViewById<TextView>(view, R.id.textViewUmailHistoryItemDate)
                    if (textDate != null) {
                        missingId = R.id.textViewUmailHistoryItemStatus
                        val textStatus = ViewBindings.findChildViewById<TextView>(view, R.id.textViewUmailHistoryItemStatus)
                        if (textStatus != null) {
                            missingId = R.id.textViewUmailHistoryItemStatusLabel
                            val textStatusLabel = ViewBindings.findChildViewById<TextView>(view, R.id.textViewUmailHistoryItemStatusLabel)
                            if (textStatusLabel != null) {
                                missingId = R.id.textViewUmailHistoryItemTitle
                                val textTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewUmailHistoryItemTitle)
                                if (textTitle != null) {
                                    missingId = R.id.umail_history_container
                                    val container = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.umail_history_container)
                                    if (container != null) {
                                        // The layout root must itself be a FrameLayout, or this
                                        // cast throws ClassCastException.
                                        return@run AttendanceListItemBinding(
                                            view as FrameLayout,
                                            imgDelete,
                                            imgResend,
                                            textDate,
                                            textStatus,
                                            textStatusLabel,
                                            textTitle,
                                            container)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; missingId then still points at that
            // lookup's ID.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }

    fun setInfoAboutUmail(umail: UsosMailHistoryItemModel) {
        // Tags the view with the message id so callers can find the item view for a given message.
        this.setTag(umail.id)
        binding.textViewUmailHistoryItemTitle.text = umail.subject

        // The date parses only in the form yyyy-MM-dd'T'HH:mm:ss and is reformatted with a space
        // in place of the T separator. If parsing fails or the time is null, date is null.
        val date = umail.date
            .parseWithFormats(listOf("yyyy-MM-dd'T'HH:mm:ss"))
            ?.let { it.time?.formatDate("yyyy-MM-dd HH:mm:ss") }

        binding.textViewUmailHistoryItemDate.text = date
        // The raw status is first mapped through UmailStatus.getValue, then turned into a
        // localized string for display.
        binding.textViewUmailHistoryItemStatus.text =
            with(UmailStatus) { umail.status.getValue() }.getStatusString()

        // Each call installs new listeners, replacing earlier ones, so a recycled view always acts
        // on the latest umail.
        binding.imgUmailHistoryItemResend.setOnClickListener(
            UmailActionClickListener(this, umail, RESEND))
        binding.imgUmailHistoryItemDelete.setOnClickListener(
            UmailActionClickListener(this, umail, DELETE))
    }
}
