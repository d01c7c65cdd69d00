/*
 * Groups a page's id, localized title and entries, with a timestamp that defaults to 0.
 */
package app.guide.model

import app.base.TimestampedModel
import app.cache.LangDictModel

data class PageModel(
  val id: String? = null,
  val title: LangDictModel? = null,
  val entriesList: List<Entry>? = null,
  override var lastUpdateTimestampMs: Long = 0
) : TimestampedModel
