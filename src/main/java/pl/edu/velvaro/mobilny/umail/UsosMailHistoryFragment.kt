/*
 * Lists the user's sent mail from the history model, in reverse of the model's order, and skips
 * messages without a subject. Each row offers delete and resend callbacks. Delete runs
 * `DeleteMessageAction` in a coroutine. Resend replaces this screen with the send-message fragment
 * and passes it the message id.
 */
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
import app.util.replaceFragment
import view.BundleBuilder
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class UsosMailHistoryFragment : UsosListFragment<UsosMailHistoryViewModel, UsosMailHistoryModel>(UsosMailHistoryViewModel::class) {
    override val navItemId = R.id.nav_usos_mail

    override fun getTitleRes() = R.string.fragment_umail_title

    override val noItemsStringId = R.string.fragment_umail_tab_history_no_messages
    override val searchHintRes = R.string.fragment_umail_tab_history_search_hint

    override fun createAdapter(elements: List<ListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return MailHistoryAdapter(elements, ::removeMessage, ::resendMessage)
    }

    private fun removeMessage(messageId: String) {
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled if that
        // lifecycle is destroyed before the action finishes.
        lifecycleScope.launch { DeleteMessageAction(this@UsosMailHistoryFragment, messageId)() }
    }

    private fun resendMessage(messageId: String) {
        replaceFragment(
            UsosMailSendMessageFragment().apply {
                // The send screen receives the id under "MESSAGE_ID".
                this.arguments = BundleBuilder.build("MESSAGE_ID" to messageId)
            },
                requireActivity().supportFragmentManager
        )
    }

    override fun prepareElements(model: UsosMailHistoryModel) : List<ListItem> {
        // The list is reversed first and then filtered: [A, no subject, C] becomes [C, A].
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
