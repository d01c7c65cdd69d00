/*
 * Inflates the dialog layout and fills its title, code text and code image. populate returns this,
 * so a caller can build the view and hand it to a dialog in one expression.
 */
package app.cards.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import barcode.BarcodeFormat
import app.format.encodeBarcode
import pl.lodz.uni.musos.R

@SuppressLint("ViewConstructor")
class CodeDialogView(context: Context) : LinearLayout(context, null, 0) {
    val title: TextView
    val codeImage: ImageView
    val codeValue: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_myeid_dialog, this)
        title = findViewById(R.id.title)
        codeImage = findViewById(R.id.codeImage)
        codeValue = findViewById(R.id.codeValue)
    }

    fun populate(title: String?, code: String?, type: BarcodeFormat): CodeDialogView {
        this.title.text = title
        codeValue.text = code

        // With a null code, the text is set to null and the image is left untouched.
        if (code != null) {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(metrics)
            // Integer division comes before the multiplication, so a 1080 px wide screen gives
            // 1080 / 4 * 3 = 810 px, and the height passed is half that, 405 px.
            val width = metrics.widthPixels / 4 * 3
            val margin = if (type == BarcodeFormat.CODE_128) 10 else 0
            val bitmap = encodeBarcode(code, width, width / 2, type, margin)
            codeImage.setImageBitmap(null)
            codeImage.setImageBitmap(bitmap)
        }
        return this
    }
}
