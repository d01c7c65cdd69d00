package imaging

import android.graphics.Bitmap
import app.util.BitmapLoader
import com.squareup.picasso.RequestCreator

/**
 * Loads the request's image and resumes with the bitmap, or null when the load fails.
 */
suspend fun RequestCreator.getBitmap(): Bitmap? = BitmapLoader.loadBitmap(this)
