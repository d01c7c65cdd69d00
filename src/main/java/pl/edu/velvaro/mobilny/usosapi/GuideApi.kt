package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.guide.Chapter
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/** services/guide/chapters: the chapters of the university guide. */
suspend fun getUniversityGuide(): List<Chapter> =
    asyncApiCall(UsosApiService::getUniversityGuide, mapOf())

/** services/guide/chapter: the chapter [id] with its images [imageSize] large (e.g. "360x203"). */
suspend fun getUniversityGuideChapter(id: String, imageSize: String): Chapter =
    asyncApiCall(ChapterRef.instance::invoke, mapOf("chapter_id" to id, "image_size" to imageSize))
