package survey.model

import app.base.StringKeyedModelMap

/**
 * The surveys opened so far, by survey id, stored in one cache file.
 */
class SurveyCache : StringKeyedModelMap<SurveyModel>() {
    companion object {
        const val CACHE_KEY = "SurveyCache"
    }
}
