/*
 * Sets the fragment's recipient to the email at the chosen index.
 */
package grades

import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment

class SelectEmailLambda(
    private val fragment: UsosMailSendMessageToUnitFragment,
    private val candidateEmails: List<CaseCategoryEmail>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // getOrNull means an index outside the list sets the recipient to null and does not throw.
        fragment.recipientEmail = candidateEmails.getOrNull(index)?.email
    }
}
