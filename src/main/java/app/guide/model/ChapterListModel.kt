package app.guide.model

import app.base.StringKeyedModelMap
import app.base.TimestampedModel
import time.Clock
import pl.edu.velvaro.mobilny.entities.guide.Chapter

data class ChapterListModel(
  override var lastUpdateTimestampMs: Long = Clock.now()
) : StringKeyedModelMap<ChapterModel>(), TimestampedModel {

  companion object {
    // Chapters without an id are skipped; the rest are keyed by their id.
    fun fromChapters(guideList: List<Chapter>): ChapterListModel {
      return ChapterListModel().apply {
        // When two chapters share an id, toMap keeps the later one.
        putAll(guideList.filter { it.id != null }.map { it.id!! to ChapterModel.create(it) }.toMap())
      }
    }
  }
}
