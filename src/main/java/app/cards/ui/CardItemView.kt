/*
 * Builds one expandable card row from the fragment_myeid_card_item layout and exposes its child
 * views so outside code can bind an EidCard and attach listeners. The layout must be inflated in
 * init before any findViewById lookup, because every view field is resolved from the inflated
 * tree. Clicks on the basic container go to a ClickHandler that holds this view. The code buttons,
 * through CardItemClickListener, end in showCodeDialog, which builds a CodeDialogView and shows it
 * in an AlertDialog.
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
import eid.model.EidCard
import pl.lodz.uni.musos.R

@SuppressLint("ViewConstructor")
class CardItemView(context: Context) : LinearLayout(context, null, 0) {
    companion object {
        const val INITIAL_STATE = 0
    }

    val basicContainer: ViewGroup
    val title: TextView
    val expandButton: ImageView
    val extendedContainer: ViewGroup
    val libraryContainer: ViewGroup
    val buttonLibraryAztec: ImageButton
    val buttonLibraryBarcode: ImageButton
    val mifareContainer: ViewGroup
    val buttonMifareAztec: ImageButton
    val buttonMifareBarcode: ImageButton
    val frontSidePreview: ViewGroup
    val buttonCardFront: ImageButton
    val backSidePreview: ViewGroup
    val buttonCardBack: ImageButton

    /**
     * Holds the card bound to this row; it starts null and is assigned from outside.
     */
    var currentCard: EidCard? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_myeid_card_item, this)
        basicContainer = findViewById(R.id.basicContainer)
        // title and expandButton are looked up within basicContainer rather than across the whole
        // row.
        title = basicContainer.findViewById(R.id.title)
        expandButton = basicContainer.findViewById(R.id.btnShowMoreInfo)
        extendedContainer = findViewById(R.id.extendedContainer)
        libraryContainer = findViewById(R.id.libraryContainer)
        buttonLibraryAztec = findViewById(R.id.buttonLibraryAztec)
        buttonLibraryBarcode = findViewById(R.id.buttonLibraryBarcode)
        mifareContainer = findViewById(R.id.mifareContainer)
        buttonMifareAztec = findViewById(R.id.buttonMifareAztec)
        buttonMifareBarcode = findViewById(R.id.buttonMifareBarcode)
        frontSidePreview = findViewById(R.id.frontSidePreview)
        buttonCardFront = findViewById(R.id.buttonCardFront)
        backSidePreview = findViewById(R.id.backSidePreview)
        buttonCardBack = findViewById(R.id.buttonCardBack)
        // Only the basic container gets a click listener here; the library, chip and side buttons
        // are left without one.
        basicContainer.setOnClickListener(ClickHandler(this))
    }

    /**
     * Creates a fresh CodeDialogView on every call; tapping outside the dialog dismisses it.
     */
    fun showCodeDialog(title: String?, code: String?, type: BarcodeFormat) {
        val codeDialogView = CodeDialogView(context).populate(title, code, type)
        val dialog = AlertDialog.Builder(context).setView(codeDialogView).create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
