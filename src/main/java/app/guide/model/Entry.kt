/*
 * Holds one guide entry's localized texts, image URLs and reading time; implements Serializable,
 * so instances can use Java serialization.
 */
package app.guide.model

import app.cache.LangDictModel
import java.io.Serializable

data class Entry(
  val id: String? = null,
  val title: LangDictModel? = null,
  val content: LangDictModel? = null,
  val imgUrl: String? = null,
  val imageBig: String? = null,
  val timeToRead: Int = 1,
  var lastUpdateTimestampMs: Long = 0
) : Serializable
