package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.news.News
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * services/news/search: the newest articles, of the faculties [facultyIds] (all when empty), in
 * the language [lang] (any when empty), published on [fromDate] or later (any when empty), with
 * the fields the news screens show.
 */
suspend fun searchNews(facultyIds: List<String>, lang: String, fromDate: String = ""): News =
    asyncApiCall(UsosApiService::searchNews, mapOf(
        "fac_ids" to facultyIds.joinToString("|").ifEmpty { null },
        "lang" to lang.ifEmpty { null },
        "from_date" to fromDate.ifEmpty { null },
        "fields" to "id|publication_date|title|headline|content|faculty[id]|image_urls|event"
    ))
