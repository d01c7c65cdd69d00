package app.util

import android.graphics.Bitmap
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.squareup.picasso.TargetAction
import imaging.RequestUtils
import script.FilterIndexHelper
import kotlin.coroutines.suspendCoroutine

/**
 * Each target is kept in pendingRequests, because Picasso holds targets only weakly and could
 * otherwise drop one before it delivers.
 */
internal object BitmapLoader {
    private val pendingRequests: MutableSet<Target> = HashSet()

    suspend fun loadBitmap(requestCreator: RequestCreator): Bitmap = suspendCoroutine { continuation ->
        val target = PicassoBitmapTarget()
        pendingRequests.add(target)
        // The continuation is attached before any request starts, because a memory-cache hit below
        // calls onBitmapLoaded synchronously.
        target.continuation = continuation
        val started = System.nanoTime()
        RequestUtils.checkMain()
        val data = requestCreator.b
        if (data.a == null && data.b == 0) {
            requestCreator.a.cancelRequest(target)
        } else {
            val request = requestCreator.createRequest(started)
            val key = RequestUtils.createKey(request)
            val bitmap = if (FilterIndexHelper.shouldReadFromMemoryCache(0)) {
                requestCreator.a.quickMemoryCacheCheck(key)
            } else {
                null
            }
            if (bitmap != null) {
                requestCreator.a.cancelRequest(target)
                target.onBitmapLoaded(bitmap, Picasso.LoadedFrom.MEMORY)
            } else {
                val action = TargetAction(requestCreator.a, target, request, 0, 0, null, key, null, 0)
                requestCreator.a.c(action)
            }
        }
    }
}
