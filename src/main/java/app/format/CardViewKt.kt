/*
 * Opens the card screen for one side of a user's card, draws text as a barcode bitmap, and builds
 * black anti-aliased text paints scaled by screen density.
 */
package app.format

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import java.util.EnumMap
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import eid.model.CardSide
import barcode.BarcodeFormat
import barcode.BarcodeWriter
import barcode.EncodeHintType

fun startCardView(context: Context, user: User?, card: Card?, side: CardSide)
{
	// When the user or the card is missing, the screen is not opened.
	if (user == null) {
		return
	}
	if (card == null) {
		return
	}
	// The card, user and side go to CardViewActivity as intent extras under these keys.
	val intent = Intent(context, CardViewActivity::class.java)
	intent.putExtra("ID_CARD_VIEW_CARD", card)
	intent.putExtra("ID_CARD_VIEW_USER", user)
	intent.putExtra("ID_CARD_VIEW_SIDE", side)
	context.startActivity(intent)
}

fun encodeBarcode(
	data:       String,
	width:      Int,
	height:     Int,
	format:     BarcodeFormat,
	quietZone:  Int
): Bitmap
{
	// Blank data gives an empty ARGB_8888 bitmap of the requested size, with no barcode.
	if (data.isBlank()) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
	}
	val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
		this[EncodeHintType.CHARACTER_SET] = "UTF-8"
		this[EncodeHintType.MARGIN]        = quietZone
	}
	val matrix = BarcodeWriter().encode(data, format, width, height, hints)
	// Each set matrix cell becomes a black pixel and every other cell a white one.
	val bitmap  = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
	for (x in 0 until width)
		for (y in 0 until height)
			bitmap.setPixel(x, y,
				if (matrix.get(x, y)) Color.BLACK else Color.WHITE
			)
	return bitmap
}

fun createTextPaint(density: Float, pt: Float, typefaceStyle: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
	this.color = Color.BLACK
	// For example, 10 pt at density 2 gives a text size of 20.
	this.textSize = pt * density
	this.typeface = Typeface.create("sans-serif", typefaceStyle)
}

