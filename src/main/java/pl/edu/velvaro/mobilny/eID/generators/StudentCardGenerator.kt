/*
 * Renders both sides of a student ID card as bitmaps, each painted onto a mutable copy of a
 * drawable template. On the front, the three university name lines are right-aligned in the
 * header. The full name is then centered on the whole bitmap, three fields are drawn in a left
 * column, and the photo, loaded in a suspend call, is added last. The back gets a barcode and its
 * text only when the card's barcode number is not blank. Positions are dp values multiplied by the
 * screen density, so the layout scales with the display.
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

class StudentCardGenerator (
    val view: View,
    val resources: Resources,
    val user: User,
    val activityContext: Context
) : CardGenerator() {
    /**
     * Pixels per dp; every coordinate and size below is multiplied by it.
     */
    private val density   = resources.displayMetrics.density
    private val universityPaint = createTextPaint(density, 17f, Typeface.BOLD)
    private val paint = createTextPaint(density, 20f, Typeface.NORMAL)

    // Centers the full name on the image.
    private fun drawName(image: Bitmap) {
        // One space joins the two parts, so with both names missing the string is a single space.
        val fullName = user.firstName.orEmpty() + " " + user.lastName.orEmpty()
        val textBound = Rect()
        paint.getTextBounds(fullName, 0, fullName.length, textBound)
        // The centering uses the whole bitmap width: with an image 1000 px wide and text 300 px
        // wide, x = 0.5 * 700 = 350.
        val x = 0.5f * (image.width - textBound.width())
        // The baseline is placed half the measured text height below the vertical middle; an image
        // 600 px tall and text 40 px high give y = 320.
        val y = 0.5f * (image.height + textBound.height())
        Canvas(image).drawText(fullName, x, y, this.paint)
    }

    private fun drawText(image: Bitmap, value: String, x: Float, y: Float) {
        Canvas(image).drawText(value, x, y, this.paint)
    }

    // Right-aligns the text at x, with its top near y.
    private fun drawTextRight(image: Bitmap, value: String, xLowerRight: Float, yLowerRight: Float) {
        val textBound = Rect()
        universityPaint.getTextBounds(value, 0, value.length, textBound)
        // Ends the line at xLowerRight: a 100 px line with xLowerRight 900 starts at 800.
        val x = xLowerRight - textBound.width()
        // Adding the height shifts the baseline down, so the given y behaves as the top of the
        // text.
        val y = yLowerRight + textBound.height()
        Canvas(image).drawText(value, x, y, this.universityPaint)
    }

    private fun drawUniversityName(image: Bitmap) {

        val universityLang = CardGeneratorRegistry.universityName
        val universityNameLine1 = universityLang.line1
        val universityNameLine2 = universityLang.line2
        val universityNameLine3 = universityLang.line3

        // All three lines share the 450 dp right edge; the third is 30 dp below the second.
        drawTextRight(image, universityNameLine1, 450 * density, 40 * density)
        drawTextRight(image, universityNameLine2, 450 * density, 55 * density)
        drawTextRight(image, universityNameLine3, 450 * density, 85 * density)
    }

    private suspend fun setUserPicture(image: Bitmap) {
        // With no photo URL, the front is returned without a picture.
        val url = user.photoUrls?.photo400x500 ?: return
        val bitmap: Bitmap? = Picasso.get().load(url).resize(
                (165 * density).toInt(),
                (200 * density).toInt()).getBitmap()
        val canvas = Canvas(image)
        // A null load leaves the photo area as the template shows it.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 475 * density, 190 * density, paint)
        }
    }

    override suspend fun generateFrontSide(card: Card): Bitmap {
        val bmp = BitmapFactory.decodeResource(resources, R.drawable.els1)
        // A mutable copy is required because Canvas cannot draw on an immutable decoded bitmap;
        // ARGB_8888 is used when the config is null.
        val image = bmp.copy(bmp.config ?: Bitmap.Config.ARGB_8888, true)

        drawUniversityName(image)

        // The name position is not tied to the template coordinates; it always lands at the middle
        // of the bitmap, whatever size the template is.
        drawName(image)

        // Missing values draw as empty strings, so those template rows stay blank.
        drawText(image, card.issueDate.orEmpty(), 125 * density, 308 * density)
        drawText(image, user.studentNumber.orEmpty(), 125 * density, 330 * density)
        drawText(image, user.pesel.orEmpty(), 125 * density, 353 * density)

        // This is drawn last and is the only suspending step.
        setUserPicture(image)

        return image
    }

    override fun generateBackSide(card: Card) : Bitmap {
        val bmp = BitmapFactory.decodeResource(resources, R.drawable.els2)
        val image = bmp.copy(bmp.config ?: Bitmap.Config.ARGB_8888, true)

        val barcode = card.barcodeNumber
        // A null or blank number skips both the bars and the caption.
        if (barcode?.isNotBlank() == true) {
            val barcodeBitmap = encodeBarcode(
                barcode,
                (205 * density).toInt(), (100 * density).toInt(),
                a_2.CODE_128,
                0
            )

            val canvas = Canvas(image)
            canvas.drawBitmap(barcodeBitmap, 395 * density, 245 * density, paint)
            // The bars run from y 245 dp down to 345 dp, so the caption baseline at 375 dp sits
            // below them.
            canvas.drawText(barcode, 440 * density, 375 * density, paint)
        }

        return image
    }

    override fun isDisabled(): Boolean {
        // This generator is never reported as disabled.
        return false
    }
}
