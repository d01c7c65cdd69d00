/*
 * Fetches a survey's full detail, including group, lecturer and questions, and converts it into a
 * SurveyModel held in a cached collection.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurvey
import survey.model.SurveyCache
import survey.model.SurveyModel

class SurveyViewModel(arguments: Bundle)
    : GenericCollectionCachedViewModel<String, SurveyModel, SurveyCache>(arguments, SurveyCache::class) {
    override suspend fun fetchModel() = SurveyModel.fromSurvey(getSurvey(
            arguments.getString(SurveyFragment.SURVEY_ID_TAG)!!,
            listOf("id", "name", "headline_html",
                    "can_i_fill_out", "did_i_fill_out", "questions", "start_date", "end_date",
                    "group[group_number|course_name|course_unit_id|course_id|term_id|class_type]",
                    "lecturer[id|first_name|last_name|email|has_email|titles|photo_urls[200x200]]",
                    "survey_type", "faculty", "has_final_comment")
    ))
    /**
     * Entries are keyed twice, by the shared collection key and by the survey id from arguments,
     * so each survey gets its own cache entry. A missing id throws at the !! here and in
     * fetchModel.
     */
    override fun getCacheKey() = SurveyCache.CACHE_KEY
    override fun getCacheKey2() = arguments.getString(SurveyFragment.SURVEY_ID_TAG)!!
}
