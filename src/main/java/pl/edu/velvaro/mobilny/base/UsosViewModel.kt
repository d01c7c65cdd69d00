/*
 * Base view model holding one model of type M, served from a page cache while it is younger than
 * maxAgeMs and otherwise fetched in a coroutine tied to the view model's lifetime. Subclasses
 * supply fetchModel and shouldCache. loadModel, updateModel and clearModel keep modelLiveData and
 * the cache in step, while errorLiveData carries the last failure and is reset to null after a
 * successful fetch.
 */
package pl.edu.velvaro.mobilny.base

import androidx.lifecycle.MutableLiveData
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util3.PageCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import java.io.File
import java.util.Date
import kotlin.coroutines.CoroutineContext

/**Klasa bazowa ViewModel, implementuje dziedziczenie postu CoroutineScope, w celu możliwości wykonywania w niej kodu, który później może zostać unieważniony*/
abstract class UsosViewModel<M: TimestampedModel> (val arguments: Bundle) :
    ViewModel(), CoroutineScope {

    /**
     * Five minutes (5 × 60 × 1000 = 300000 ms); subclasses may override it to change when a cached
     * model counts as stale.
     */
    open val maxAgeMs = 5 * 60 * 1000L

    val modelLiveData = MutableLiveData<M>()
    val resultLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Exception>()
    val refreshErrorLiveData = MutableLiveData<Exception>()

    /**
     * Taking viewModelScope's context means coroutines launched on this scope are cancelled when
     * the view model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * A model stamped 360000 ms ago gives 360000 > 300000 and is stale, while one stamped exactly
     * 300000 ms ago is still fresh.
     */
    open fun isStale(model: M) =
        Date().time - model.lastUpdateTimestampMs > maxAgeMs

    @Throws(IllegalAccessException::class, InstantiationException::class)
    abstract suspend fun fetchModel(): M

    open fun getCacheKey(): String = this::class.qualifiedName ?: ""

    abstract fun shouldCache(): Boolean

    open fun loadCachedModel(): M? = PageCache.readFromCache<M>(getCacheKey())

    open fun saveToCache(model: M) {
        PageCache.writeToCache(getCacheKey(), model)
    }

    /**
     * Wczytuje model z pamięci podręcznej, a gdy go brak lub jest przestarzały, pobiera go z API do podanego LiveData*/
    fun loadModel(liveData: MutableLiveData<M>) {
        val cachedModel = if (shouldCache()) loadCachedModel() else null

        // A stale cached model is never shown, and when the API is disabled the LiveData is left
        // untouched.
        if (cachedModel != null && !isStale(cachedModel)) {
            liveData.value = cachedModel
        } else if (!UsosApi.isApiDisabled()) {
            viewModelScope.launch {
                try {
                    val model = fetchModel()
                    // The timestamp is set before caching, so the saved copy carries the fetch
                    // time that isStale later compares against.
                    model.lastUpdateTimestampMs = Date().time

                    if (shouldCache()) {
                        saveToCache(model)
                    }

                    liveData.value = model
                    errorLiveData.value = null

                } catch (e: Exception) {
                    errorLiveData.value = e
                }
            }
        }
    }

    /**Uruchamia zadanie w tle i przekazuje ewentualny wyjątek do errorLiveData*/
    fun launchSuspendTask(task: suspend () -> Unit) {
        viewModelScope.launch {
            val exception = try {
                task()
                null
            } catch (e: Throwable) {
                e
            }
            // Success posts null and clears an earlier error; a Throwable that is not an Exception
            // also ends up as null.
            errorLiveData.value = exception as? Exception
        }
    }

    fun updateModel(notifyObservers: Boolean = true, block: (M) -> Unit) {
        // With no model loaded yet, the block is not run; otherwise the block changes the current
        // instance, which is then cached and posted.
        val model = modelLiveData.value ?: return
        block(model)

        if (shouldCache()) {
            saveToCache(model)
        }

        if (notifyObservers) {
            modelLiveData.postValue(model)
        }
    }
    
    fun clearModel() {
        modelLiveData.value = null
        deleteCacheFile()
    }

    fun deleteCacheFile() {
        val fileName = getCacheKey()
        // Failures while deleting are swallowed, and the reload below runs either way.
        runCatching {
            val cacheFile = File(MusosApplication.appContext().cacheDir.path + "/" + fileName)
            cacheFile.delete()
        }
        loadModel(modelLiveData)
    }

}
