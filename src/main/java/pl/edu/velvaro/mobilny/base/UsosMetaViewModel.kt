package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import app.base.EmptyModel

/** A class for creating dummy pages that won't access the server. */
class UsosMetaViewModel(arguments: Bundle) : UsosViewModel<EmptyModel>(arguments) {
    /**
     * There is nothing worth caching.
     */
    override fun shouldCache() = false
    /**
     * Returns an empty model without any request.
     */
    override suspend fun fetchModel() = EmptyModel()
}
