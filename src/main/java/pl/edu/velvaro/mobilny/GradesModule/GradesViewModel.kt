/*
 * Loads and caches the grades data behind GradesFragment. fetchModel fetches the user's courses
 * first, then grades for those course editions using a field selector, then ECTS points only when
 * that feature is enabled, and builds GradesModel with terms ordered by descending orderKey.
 * Saving to cache clears the REFRESH_GRADES flag and isStale honours it, so setting the flag
 * elsewhere forces a refetch at the next staleness check.
 */
package pl.edu.velvaro.mobilny.GradesModule

import android.os.Bundle
import android.text.TextUtils
import app.util3.PageCache
import app.format.getLocalizedString
import grades2.GradesModel
import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getGrades
import pl.edu.velvaro.mobilny.usosapi.getUserCourses
import pl.edu.velvaro.mobilny.usosapi.getUserEctsPoints

class GradesViewModel(arguments: Bundle) : UsosViewModel<GradesModel>(arguments) {
    override fun shouldCache() = true
    override fun getCacheKey() = GradesModel.QUALIFIED_NAME

    override suspend fun fetchModel(): GradesModel {
        val userCourses = getUserCourses()
        // With no course editions, grades are requested for an empty set.
        val courses = userCourses.courseEditions?.keys ?: setOf<String>()
        // The sessions selector nests the grade fields joined by "|", for example
        // "sessions[number|issuer_grades[value_symbol|...|passes]]". The date-acquisition field is
        // appended only when FeaturesChecker reports it available.
        val grades = getGrades(
            courses,
            listOf(
                "id",
                "type_id",
                "type_description",
                "course_unit[id]",
                "sessions[number|issuer_grades[" +
                        TextUtils.join(
                            "|",
                            listOf(
                                "value_symbol",
                                "date_modified",
                                "counts_into_average",
                                "modification_author",
                                "comment",
                                "passes",
                            ) + FeaturesChecker.fieldsIfAvailable(
                                Feature.ApiField.Grade.DateAcquisition
                            )
                        ) + "]]"
            )
        )
        val ectsPoints = if(FeaturesChecker.isEnabled(Feature.ModuleElement.Grades.EctsPoints))
            getUserEctsPoints()
        else
            mapOf()
        // Terms with empty localized names are dropped, then sorted ascending by orderKey and
        // reversed, so keys 1, 3, 2 come out as 3, 2, 1.
        val terms = userCourses.terms?.filter{ it.name.getLocalizedString().isNotEmpty() }?.sortedWith(TermOrderComparator())?.reversed() ?: listOf()
        return GradesModel(terms, userCourses.courseEditions ?: mapOf(), grades, ectsPoints)
    }

    override fun saveToCache(model: GradesModel) {
        super.saveToCache(model as GradesModel)
        // Clearing the flag after a save stops isStale from forcing another refetch of the same
        // data.
        PageCache.writeByKey(PageCache.CacheKey.REFRESH_GRADES, false)
    }

    override fun isStale(model: GradesModel): Boolean {
        val shouldRefresh =
            (PageCache.readByKey(PageCache.CacheKey.REFRESH_GRADES) as Boolean?) ?: false
        // A missing REFRESH_GRADES entry counts as false, so only the base staleness rule applies
        // then.
        return super.isStale(model as GradesModel) || shouldRefresh
    }

    /**
     * Orders terms ascending by orderKey; fetchModel reverses the result.
     */
    class TermOrderComparator : Comparator<Term> {
        override fun compare(lterm: Term, rterm: Term): Int =
            compareValues(lterm.orderKey, rterm.orderKey)
    }
}
