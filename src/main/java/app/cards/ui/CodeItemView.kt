/*
 * Builds one expandable code row from fragment_myeid_item and exposes its views so outside code
 * can bind an EidCode and wire the two code buttons. The layout is inflated in init before the
 * lookups that depend on it, and clicks on the basic container go to a ClickHandler given this
 * view. showCodeDialog works like CardItemView's version: it opens a new CodeDialogView in an
 * AlertDialog that closes on an outside touch.
 */
package app.cards.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.animation.ClickHandler
import barcode.BarcodeFormat
import eid.model.EidCode
import pl.lodz.uni.musos.R

@SuppressLint("ViewConstructor")
class CodeItemView(context: Context) : LinearLayout(context, null, 0) {
    companion object {
        const val INITIAL_STATE = 0
    }

    val basicContainer: ViewGroup
    val title: TextView
    val expandButton: ImageView
    val extendedContainer: ViewGroup
    val codeValue: TextView
    val buttonAztec: ImageButton
    val buttonBarcode: ImageButton

    /**
     * Starts null and is assigned from outside.
     */
    var currentCode: EidCode? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_myeid_item, this)
        basicContainer = findViewById(R.id.basicContainer)
        // title and expandButton are looked up within basicContainer, not the whole row.
        title = basicContainer.findViewById(R.id.title)
        expandButton = basicContainer.findViewById(R.id.btnShowMoreInfo)
        extendedContainer = findViewById(R.id.extendedContainer)
        codeValue = findViewById(R.id.codeValue)
        buttonAztec = findViewById(R.id.buttonAztec)
        buttonBarcode = findViewById(R.id.buttonBarcode)
        basicContainer.setOnClickListener(ClickHandler(this))
    }

    fun showCodeDialog(title: String?, code: String?, type: BarcodeFormat) {
        val codeDialogView = CodeDialogView(context).populate(title, code, type)
        val dialog = AlertDialog.Builder(context).setView(codeDialogView).create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
