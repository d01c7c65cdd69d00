/*
 * Loads one university guide chapter by the ID passed in the arguments, asks for images sized to
 * the screen density, and lets the base class cache the result under that ID.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import app.guide.model.ChapterListModel
import app.guide.model.ChapterModel
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getUniversityGuideChapter

class ChapterViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, ChapterModel, ChapterListModel>(arguments, ChapterListModel::class) {

    /**
     * Read once, at construction; a missing "CollageFragmentID" argument throws here.
     */
    val tagId = arguments.getString("CollageFragmentID")!!

    override suspend fun fetchModel(): ChapterModel {
        return ChapterModel.create(
                getUniversityGuideChapter(tagId, MusosApplication.instance.resources.displayMetrics.densityDpi.let { densityDpi ->
                    // image size matching the screen density
                    when {
                        // The bounds are checked in order and the first one not below the density
                        // wins: 213 dpi passes 120 and 160 and gets "540x304".
                        densityDpi <= 120 -> "270x152"
                        densityDpi <= 160 -> "360x203"
                        densityDpi <= 240 -> "540x304"
                        densityDpi <= 320 -> "720x405"
                        densityDpi <= 480 -> "1080x608"
                        else -> "1440x810"
                    }
                }))
    }

    override fun getCacheKey2() = tagId
}
