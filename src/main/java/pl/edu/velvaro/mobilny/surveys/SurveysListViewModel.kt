/*
 * Loads the surveys the user can fill out and keeps them cached under SurveysListCache.CACHE_KEY
 * with a one-hour maximum age. fetchModel requests a fixed field list, turns each survey into a
 * SurveyModel and wraps the list in SurveysListModel. saveToCache stores the model in a
 * SurveysListCache, and loadCachedModel returns the model from that entry, or null when there is
 * none.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import app.base.TimestampedModel
import app.util3.PageCache
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurveysToFill
import survey.model.SurveyModel
import survey.SurveysListCache
import survey.model.SurveysListModel

class SurveysListViewModel(arguments: Bundle) : UsosViewModel<SurveysListModel>(arguments) {
    val refreshable = true

    override fun shouldCache() = true

    override fun getCacheKey(): String = SurveysListCache.CACHE_KEY

    /**
     * 1000 × 60 × 60 = 3,600,000 ms.
     */
    override val maxAgeMs = 1000.toLong() * 60 * 60   // one hour

    override suspend fun fetchModel(): SurveysListModel {
        val fields = listOf(
            "id", "name", "start_date", "end_date", "can_i_fill_out", "did_i_fill_out",
            "group[course_name|class_type|course_id|term_id]", "faculty", "survey_type", "lecturer[first_name|last_name]"
        )
        return getSurveysToFill(false, fields)
            .map { SurveyModel.fromSurvey(it) }
            .toMutableList()
            .let { SurveysListModel(it) }
    }

    override fun loadCachedModel() = PageCache.readFromCache<SurveysListCache>(getCacheKey())?.model

    override fun saveToCache(model: SurveysListModel) {
        with(model as SurveysListModel) {
            ((PageCache.readFromCache<Any>(getCacheKey()) ?: SurveysListCache::class.java.newInstance()) as SurveysListCache).also {
                // A new SurveysListCache wrapping the model replaces whatever was stored under the
                // key.
                PageCache.writeToCache(
                    SurveysListCache.CACHE_KEY,
                    SurveysListCache(model as SurveysListModel)
                )
            }
        }
    }
}
