package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import pl.edu.velvaro.mobilny.entities.mailclient.UmailSendMessageResponse
import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import pl.edu.velvaro.mobilny.entities.selector
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * services/mailclient/case_categories: the addresses units take cases at, with their faculty and
 * case category, in the language [lang].
 */
@Suppress("UNCHECKED_CAST")
suspend fun getCasesCategories(lang: String): List<CaseCategoryEmail> =
    asyncApiCall(CaseCategoriesRef, mapOf("lang" to lang, "fields" to CaseCategoryEmail.selector {
        listOf(it.id, it.email, it.faculty(listOf("id")), it.caseCategory(CaseCategoryFieldsGetter))
    }.toFieldsParam())) as List<CaseCategoryEmail>

/** services/mailclient/message: the message [id] the user sent. */
suspend fun getUserMessage(id: String): UserMessage =
    asyncApiCall(UserMessageRef, mapOf("message_id" to id, "fields" to UserMessage.selector {
        listOf(it.id, it.subject, it.content)
    }.toFieldsParam())) as UserMessage

/** services/mailclient/user_messages: the user's messages in one of [statuses]. */
suspend fun getUserMessages(statuses: List<UmailStatus>): List<UserMessage> =
    asyncApiCall(UsosApiService::getUserMessages, mapOf("statuses" to statuses.joinToString("|") { it.apiValue },
        "fields" to UserMessage.selector { listOf(it.id, it.date, it.subject, it.status) }.toFieldsParam()))

/** services/mailclient/delete_messages */
suspend fun removeUserMessages(ids: List<String>) {
    asyncApiCall(RemoveUserMessagesReference::invoke, mapOf("message_ids" to ids.joinToString("|")))
}

/**
 * services/mailclient/send_message: sends [subject] and [content] to the primary [groups], the
 * [customGroups] and the [users] (each several joined with "|"), or to the address [email].
 */
suspend fun sendMail(
    subject: String, content: String, groups: String?, customGroups: String?, users: String?,
    email: String? = null, sendToMyself: Boolean? = null, isImportant: Boolean? = null
): UmailSendMessageResponse =
    asyncApiCall(UsosApiService::sendMail, mapOf("subject" to subject, "content" to content,
        "primary_groups" to groups, "custom_groups" to customGroups, "users" to users, "email" to email,
        "send_to_myself" to sendToMyself?.toString(), "is_important" to isImportant?.toString()))
