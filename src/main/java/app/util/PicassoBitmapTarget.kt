/*
 * Picasso Target that resumes a coroutine continuation with the loaded bitmap, or with null on
 * failure. Either way it first removes itself from BitmapLoader.pendingRequests.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.coroutines.resume

class PicassoBitmapTarget : Target {
    /**
     * Must be assigned before Picasso calls back, or the lateinit access throws.
     */
    lateinit var continuation: kotlin.coroutines.Continuation<Bitmap?>

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        BitmapLoader.pendingRequests.remove(this)
        continuation.resume(bitmap)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        BitmapLoader.pendingRequests.remove(this)
        continuation.resume(null)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
