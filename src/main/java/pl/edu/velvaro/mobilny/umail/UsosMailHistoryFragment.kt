package pl.edu.velvaro.mobilny.umail

import ui.list.MailHistoryAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.TimestampedModel
import grades.DeleteMessageAction
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import umail.model.UsosMailHistoryModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import util.replaceFragment
import view.BundleBuilder

class UsosMailHistoryFragment : UsosListFragment(UsosMailHistoryViewModel::class) {
    override val navItemId = R.id.nav_usos_mail

    override val titleRes = R.string.fragment_umail_title

    override val emptyMessageRes = R.string.fragment_umail_tab_history_no_messages
    override val searchHintRes = R.string.fragment_umail_tab_history_search_hint

    override fun createAdapter(elements: List<ListItem>) : RecyclerView.Adapter<*> {
        return MailHistoryAdapter(elements, ::removeMessage, ::resendMessage)
    }

    private fun removeMessage(messageId: String) {
        // Starts a delete action for this message id with no extra argument.
        k4.a_2.e(this).j(DeleteMessageAction(this, messageId, null))
    }

    private fun resendMessage(messageId: String) {
        replaceFragment(
            UsosMailSendMessageFragment().apply {
                // The resend screen receives the id of the message to resend under MESSAGE_ID.
                this.e1(BundleBuilder.build("MESSAGE_ID" to messageId))
            },
                this.getSupportFragmentManager()
        )
    }

    override fun createListItems(model: TimestampedModel) : List<ListItem> {
        // The fetched order is reversed, and messages with an empty subject are left out.
        return (model as UsosMailHistoryModel).umails.reversed()
            .filter { it.subject.length > 0 }
            .map {
                ContentItem(
                            title       = it.subject,
                    description = it.date,
                    arguments   = BundleBuilder.build("UMAIL" to it)
                )
            }
    }
}
