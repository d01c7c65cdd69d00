package survey

import survey.model.SurveysListModel
import java.io.Serializable

/**
 * The cache file of the list of surveys to fill.
 */
class SurveysListCache(val model: SurveysListModel? = null) : Serializable {
    companion object {
        const val CACHE_KEY = "SurveysListCache"
    }
}
