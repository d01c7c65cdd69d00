/*
 * Builds the mObywatel screen model from whether the USOS API reports mcards_support, and marks
 * the result as cacheable.
 */
package pl.edu.velvaro.mobilny.mobywatel

import android.os.Bundle

import cards.MObywatelModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo

class MObywatelViewModel(arguments: Bundle): UsosViewModel<MObywatelModel>(arguments) {
    override fun shouldCache() = true

    override suspend fun fetchModel(): MObywatelModel {
        // Any exception from the API call becomes null, so a failed lookup still yields a model,
        // with support set to false.
        val apisrv = kotlin.runCatching {
            getUsosApiInfo(listOf("mcards_support"))
        }.getOrNull()
        val supported = apisrv?.mcardsSupport ?: false
        return MObywatelModel(supported)
    }
}
