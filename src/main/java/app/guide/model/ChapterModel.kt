/*
 * Converts a guide Chapter entity into a model tree: the chapter, its pages as PageModel and each
 * page's entries as Entry. Polish and English texts are copied into LangDictModel pairs. Each
 * entry also gets a reading time estimated from its localized word count. Each entry also gets an
 * image URL picked for the current screen density, read from the application instance, so create
 * needs that instance to exist.
 */
package app.guide.model

import app.format.getLocalizedString
import time.Clock
import app.base.TimestampedModel
import app.cache.LangDictModel
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.guide.Chapter

data class ChapterModel(
  val id: String? = null,
  var title: LangDictModel? = null,
  val pageList: List<PageModel>,
  override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel {

  companion object {

    /**
     * Null pages give an empty pageList, but null entries on a page leave entriesList null; single
     * null entries are dropped by mapNotNull.
     */
    fun create(guide: Chapter): ChapterModel {
      return with(guide) {
        ChapterModel(
          id = id,
          title = LangDictModel(
            pl = title?.pl,
            en = title?.en
          ),
          pageList = pages?.map { page ->
            PageModel(
              id = page.id,
              title = LangDictModel(
                pl = page.title?.pl,
                en = page.title?.en
              ),
              entriesList = page.entries?.mapNotNull { entry ->
                if (entry != null) {
                  // Total number of words in the title and the content
                  val word = getLocalizedString(entry.title).trim { it <= ' ' }.split("\\s+".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray().size +
                    getLocalizedString(entry.content).trim { it <= ' ' }.split("\\s+".toRegex())
                      .dropLastWhile { it.isEmpty() }.toTypedArray().size
                  // An empty localized string splits into one empty token that dropLastWhile
                  // removes, so it counts 0 words; with integer division, 600 words give 600 / 275
                  // = 2 units, while 500 give 1.
                  Entry(
                    id = entry.id,
                    title = LangDictModel(
                      pl = entry.title?.pl,
                      en = entry.title?.en
                    ),
                    content = LangDictModel(
                      pl = entry.content?.pl,
                      en = entry.content?.en
                    ),
                    // Image variant chosen by the screen density
                    imgUrl = entry.imageURLs?.let { imageURLs ->
                      val densityDpi = MusosApplication.getInstance().resources.displayMetrics.densityDpi
                      when {
                        // Thresholds are upper bounds checked in order, so densityDpi 400 passes
                        // 320 and selects the 1080x608 key.
                        densityDpi <= 120 -> imageURLs.get("270x152")
                        densityDpi <= 160 -> imageURLs.get("360x203")
                        densityDpi <= 240 -> imageURLs.get("540x304")
                        densityDpi <= 320 -> imageURLs.get("720x405")
                        densityDpi <= 480 -> imageURLs.get("1080x608")
                        else -> imageURLs.get("1440x810")
                      }
                    },
                    // 275 words per unit, at least 1
                    timeToRead = if (word / 275 > 1) word / 275 else 1,
                    lastUpdateTimestampMs = Clock.now()
                  )
                } else {
                  null
                }
              }
            )
          } ?: emptyList()
        )
      }
    }

  }

}
