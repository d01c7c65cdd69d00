/*
 * Flattens an optional ArticleModel into a serializable list row of the given kind, copying its
 * id, images and flags and picking a localized title. The init block turns the raw date strings
 * into a display string and a Date. A null article or unparseable dates leave those values null
 * instead of throwing.
 */
package app.articles.model

import list.BaseListItem
import app.format.pickLocalized
import pl.edu.velvaro.mobilny.articles.ArticleKind
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ArticleListItem @JvmOverloads constructor(kind: ArticleKind? = null, article: ArticleModel? = null) : BaseListItem(kind), Serializable {
    val id = article?.id
    val title = pickLocalized(article?.title)
    val displayDate: String?
    val date: Date?
    val imageBig = article?.imageBig
    val imageSmall = article?.imageSmall
    val isFromMyFaculty = article?.isFromMyFaculty ?: false
    val article = article
    val isFromUniversity = article?.isFromUniversity ?: false
    val htmlContent = article?.htmlContent ?: false

    init {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val displayFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)

        // An empty or null publication date makes parse throw, and runCatching turns that into
        // null.
        val publicationDisplayDate = runCatching {
            format.parse(article?.publicationDate ?: "")?.let { displayFormat.format(it) }
        }.getOrNull()

        var eventRange: String? = null
        val startDate = article?.event?.startDate
        if (!startDate.isNullOrEmpty()) {
            val endDate = article?.event?.endDate
            if (!endDate.isNullOrEmpty()) {
                eventRange = runCatching {
                    "${format.parse(startDate)?.let { displayFormat.format(it) }} - ${format.parse(endDate)?.let { displayFormat.format(it) }}"
                }.getOrNull()
            }
        }
        // A full event range, shown as start - end in dd.MM.yyyy, wins over the publication date.
        // If either event date fails to parse, the publication date is shown instead, while date
        // below always comes from the publication date.
        displayDate = eventRange ?: publicationDisplayDate

        date = runCatching {
            format.parse(article?.publicationDate ?: "")
        }.getOrNull()
    }
}
