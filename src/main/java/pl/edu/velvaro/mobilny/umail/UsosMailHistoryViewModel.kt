/*
 * Loads the user's messages with status SENT, PENDING or ERROR, keeping only id, date, subject and
 * status for each one, and wraps them in a history model. `shouldCache` returns true for this
 * model.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import umail.model.UsosMailHistoryItemModel
import umail.model.UsosMailHistoryModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus
import pl.edu.velvaro.mobilny.usosapi.getUserMessages

class UsosMailHistoryViewModel(arguments: Bundle) : UsosViewModel<UsosMailHistoryModel>(arguments) {
    override fun shouldCache() = true

    override suspend fun fetchModel() : UsosMailHistoryModel {
        // Only messages in these three statuses are requested; messages in any other status are
        // left out of the history.
        val statuses = listOf(
            UmailStatus.SENT,
            UmailStatus.PENDING,
            UmailStatus.ERROR
        )
        val data = getUserMessages(
            statuses
        ).map{
            UsosMailHistoryItemModel(it.id, it.date, it.subject, it.status)
        }
        return UsosMailHistoryModel(data)
    }
}
