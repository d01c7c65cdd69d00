package app.util

import android.graphics.Bitmap
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import kotlin.coroutines.suspendCoroutine

/**
 * Each target is kept in pendingRequests, because Picasso holds targets only weakly and could
 * otherwise drop one before it delivers.
 */
internal object BitmapLoader {
    val pendingRequests: MutableSet<Target> = HashSet()

    suspend fun loadBitmap(requestCreator: RequestCreator): Bitmap? = suspendCoroutine { continuation ->
        val target = PicassoBitmapTarget()
        pendingRequests.add(target)
        // The continuation is attached before any request starts, because a memory-cache hit below
        // calls onBitmapLoaded synchronously.
        target.continuation = continuation
        // into(target) answers a memory-cache hit at once and queues any other request.
        requestCreator.into(target)
    }
}
