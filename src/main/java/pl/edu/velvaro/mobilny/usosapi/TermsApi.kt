package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/terms/term: the term [termId] with [fields] (the server's default when null). */
suspend fun getTerm(termId: String, fields: List<String>? = null): Term =
    asyncApiCall(UsosApiService::getTerm, mapOf("term_id" to termId, "fields" to fields?.joinToString("|")))

/** services/terms/terms: the terms [termIds], keyed by id. */
suspend fun getTerms(termIds: Collection<String>): Map<String, Term> =
    asyncApiCall(UsosApiService::getTerms, mapOf("term_ids" to termIds.joinToString("|")))

/**
 * services/terms/search: the terms that end on or after [minFinishDate] and start on or before
 * [maxStartDate] (both "yyyy-MM-dd").
 */
suspend fun searchTerms(minFinishDate: String, maxStartDate: String): List<Term> =
    asyncApiCall(UsosApiService::searchTerms, mapOf("min_finish_date" to minFinishDate, "max_start_date" to maxStartDate))
