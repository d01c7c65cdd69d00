/*
 * Wraps a mutable list of survey models, timestamped with Clock.now() when it is created.
 */
package survey.model

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable

data class SurveysListModel (
  val surveys: MutableList<SurveyModel>,
  override var lastUpdateTimestampMs:Long = Clock.now()
) : Serializable, TimestampedModel {
  companion object Factory
}
