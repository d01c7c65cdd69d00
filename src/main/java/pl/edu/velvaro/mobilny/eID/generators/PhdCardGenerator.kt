/*
 * Renders both sides of a doctoral-student ID card as bitmaps. Each side decodes a drawable
 * template, copies it into a mutable bitmap and paints on it through new Canvas objects. The front
 * gets three university name lines right-aligned in the header, then five user and card fields in
 * a left column, then the user's photo, which is loaded inside a suspend call. The back gets a
 * barcode and its text only when the card has a barcode number. Every position is a dp value
 * multiplied by the screen density.
 */
package pl.edu.velvaro.mobilny.eID.generators

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View

import c8.a_2

import app.animation.CardGeneratorRegistry
import app.format.createTextPaint
import app.format.encodeBarcode
import imaging.getBitmap

import com.squareup.picasso.Picasso

import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.lodz.uni.musos.R

class PhdCardGenerator(
    val view: View,
    val resources: Resources,
    val user: User,
    val activityContext: Context
) : CardGenerator() {
    /**
     * Pixels per dp, used to scale every coordinate and size below; at density 2.0, 455 dp becomes
     * x = 910 px.
     */
    private val density   = resources.displayMetrics.density
    private val universityPaint = createTextPaint(density, 17f, Typeface.BOLD)
    private val paint = createTextPaint(density, 20f, Typeface.NORMAL)

    private fun drawText(image: Bitmap, value: String, x: Float, y: Float) {
        Canvas(image).drawText(value, x, y, this.paint)
    }

    // Right-aligns the text at x, with its top near y.
    private fun drawTextRight(image: Bitmap, value: String, xLowerRight: Float, yLowerRight: Float) {
        val textBound = Rect()
        universityPaint.getTextBounds(value, 0, value.length, textBound)
        // Subtracting the measured width makes the line end at xLowerRight: a 120 px line with
        // xLowerRight 910 starts at 790.
        val x = xLowerRight - textBound.width()
        // Adding the bound height moves the baseline down, so the given y acts as the top edge of
        // the text rather than as its baseline.
        val y = yLowerRight + textBound.height()
        Canvas(image).drawText(value, x, y, this.universityPaint)
    }

    private fun drawUniversityName(image: Bitmap) {
        val universityLang = CardGeneratorRegistry.universityName
        val universityNameLine1 = universityLang.line1
        val universityNameLine2 = universityLang.line2
        val universityNameLine3 = universityLang.line3

        // The three lines share one right edge; the third is 30 dp below the second instead of 15,
        // which leaves a wider gap before it.
        drawTextRight(image, universityNameLine1, 455 * density, 30 * density)
        drawTextRight(image, universityNameLine2, 455 * density, 45 * density)
        drawTextRight(image, universityNameLine3, 455 * density, 75 * density)
    }

    private suspend fun setUserPicture(image: Bitmap) {
        // With no photo URL, the front is returned without a picture.
        val url = user.photoUrls?.photo400x500 ?: return

        val bitmap = Picasso.get().load(url).resize(
                (160 * density).toInt(),
                (200 * density).toInt()).getBitmap()
        val canvas = Canvas(image)
        // A null result leaves the photo area as the template draws it.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 475 * density, 180 * density, paint)
        }
    }

    override suspend fun generateFrontSide(card: Card): Bitmap {
        val bmp = BitmapFactory.decodeResource(resources, R.drawable.eld1)
        // Bitmaps decoded from resources are immutable, and Canvas cannot draw on them, so a
        // mutable copy is made; ARGB_8888 is used when the config is null.
        val image = bmp.copy(bmp.config ?: Bitmap.Config.ARGB_8888, true)

        drawUniversityName(image)

        // Missing fields become empty strings, which draw nothing, so those template labels stay
        // blank instead of throwing.
        drawText(image, user.firstName.orEmpty(), 170 * density, 270 * density)
        drawText(image, user.lastName.orEmpty(), 170 * density, 297 * density)
        drawText(image, card.issueDate.orEmpty(), 170 * density, 326 * density)
        drawText(image, user.studentNumber.orEmpty(), 170 * density, 352 * density)
        drawText(image, user.pesel.orEmpty(), 170 * density, 380 * density)

        // The photo is drawn last, after all text; it is the only step that suspends.
        setUserPicture(image)

        return image
    }

    override fun generateBackSide(card: Card) : Bitmap {
        val bmp = BitmapFactory.decodeResource(resources, R.drawable.eld2)
        val image = bmp.copy(bmp.config ?: Bitmap.Config.ARGB_8888, true)

        val barcode = card.barcodeNumber
        // A null or blank number skips both the bars and the caption, and the plain template is
        // returned.
        if (barcode?.isNotBlank() == true) {
            val barcodeBitmap = encodeBarcode(
                barcode,
                (211 * density).toInt(), (110 * density).toInt(),
                a_2.CODE_128,
                0
            )

            val canvas = Canvas(image)
            canvas.drawBitmap(barcodeBitmap, 400 * density, 235 * density, paint)
            // The caption sits below the bars, which start at y 235 dp and are 110 dp tall, so
            // they end at 345 dp.
            canvas.drawText(barcode, 445 * density, 370 * density, paint)
        }

        return image
    }

    override fun isDisabled(): Boolean {
        return false
    }
}
