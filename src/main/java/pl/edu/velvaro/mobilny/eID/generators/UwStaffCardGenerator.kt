/*
 * Renders the front and back of a staff card as bitmaps by copying drawable templates into mutable
 * bitmaps and drawing user and card text at density-scaled positions. The front side then suspends
 * to load the user's photo through Picasso and paints it onto the same bitmap, so
 * generateFrontSide must run in a coroutine.
 */
package pl.edu.velvaro.mobilny.eID.generators

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View

import com.squareup.picasso.Picasso

import imaging.getBitmap

import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.lodz.uni.musos.R

class UwStaffCardGenerator(
    val view: View,
    val resources: Resources,
    val user: User,
    val activityContext: Context
) : CardGenerator() {
    /**
     * Pixels per dp. Every coordinate and size below is multiplied by it, so at density 2 a point
     * at 105 dp lands at 210 px.
     */
    private val density = resources.displayMetrics.density

    /**
     * Wraps the bitmap in a new Canvas and reads the paint getter on each call, so every text gets
     * a freshly built paint; the bitmap must be mutable.
     */
    private fun drawText(image: Bitmap, text: String, x: Float, y: Float) {
        val canvas = Canvas(image)
        canvas.drawText(text, x, y, paint)
    }

    override suspend fun generateFrontSide(card: Card): Bitmap {
        val frontSideBitmaps = BitmapFactory.decodeResource(resources, R.drawable.elp1)
        // Decoded resources are immutable and Canvas rejects those, so the template is copied as
        // mutable, falling back to ARGB_8888 when its config is unknown.
        var frontSideBitmapsMutable = frontSideBitmaps.copy(frontSideBitmaps.config ?: Bitmap.Config.ARGB_8888, true)
        // A missing date becomes an empty string, so the label still prints; dashes become dots,
        // e.g. YYYY-MM-DD turns into YYYY.MM.DD.
        val expirationDate = card.expirationDate?.replace('-', '.') ?: ""

        val titlesBefore = user.titles?.before ?: ""

        // Titles before
        drawText(frontSideBitmapsMutable, titlesBefore, 105f * density, 181f * density )

        // First and last name
        drawText(frontSideBitmapsMutable, "${user.firstName} ${user.lastName}", 105f * density, 199f * density)
        // Expiration date

        drawText(frontSideBitmapsMutable, "Data ważności/Expiry date: $expirationDate", 105f * density, 233f * density)

        setUserPicture(frontSideBitmapsMutable)
        return frontSideBitmapsMutable
    }

    override fun generateBackSide(card: Card): Bitmap {
        val backSideBitmap = BitmapFactory.decodeResource(resources, R.drawable.elp2)
        var backSideBitmapMutable =
            backSideBitmap.copy(backSideBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        // Uses its own black 10 dp paint rather than the dark-grey 13 dp one from the getter.
        val canvas = Canvas(backSideBitmapMutable)
        val backSidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 10f * density
            typeface =
                Typeface.create("sans-serif", Typeface.NORMAL)
        }

        // Contactless chip uid
        canvas.drawText(card.contactlessChipUid ?: "", 17f * density, 199f * density, backSidePaint)

        return backSideBitmapMutable
    }

    private val paint: Paint
        get() {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.DKGRAY
                textSize = 13f * density
                typeface =
                    Typeface.create("sans-serif", Typeface.NORMAL)
            }
            return paint
        }

    private suspend fun setUserPicture(bitmap: Bitmap) {
        // Without a 400x500 URL the front is returned with no photo. Otherwise the photo is
        // resized to 76 by 92 dp, i.e. 152 by 184 px at density 2, and drawn only if loading
        // yields a bitmap.
        val photo400 = user.photoUrls?.photo400x500 ?: return
        val picasso = Picasso.get().load(photo400)
        picasso.resize((76 * density).toInt(), (92 * density).toInt())
        val pictureBitmap =
            picasso.getBitmap()
        val canvas = Canvas(bitmap)
        pictureBitmap?.apply {
            canvas.drawBitmap(this, 24f * density, 156f * density, paint)
        }
    }

    override fun isDisabled(): Boolean = false
}
