/*
 * Groups survey list items by term in a TreeMap ordered by ByFieldComparator, with a timestamp
 * that defaults to 0.
 */
package survey.model

import app.base.TimestampedModel
import app.cache.TermModel
import app.compare.ByFieldComparator
import java.io.Serializable
import java.util.TreeMap

/**
 * copy() shares the same map with the original, so a change through either one shows in both.
 */
data class SurveysListAboutMeModel(
  val surveys: MutableMap<TermModel, MutableList<SurveyListItem>> = TreeMap(ByFieldComparator<TermModel>()),
  override var lastUpdateTimestampMs: Long = 0
) : Serializable, TimestampedModel
