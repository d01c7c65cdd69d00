/*
 * Packs three unrelated uses into one seven-slot holder. Kind 7 parses the header of a command
 * APDU. Kind 0 keeps seven providers that get() combines into an s3.h_2. Kinds 1 to 6 keep seven
 * views, with the root always in ins. The constructor chosen sets kind, and kind alone decides how
 * the slots ins, cls, p1, p2, lc, le and data must be read back.
 */
package app.support

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.util.ByteBufferUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import pl.edu.velvaro.mobilny.base.components.DropdownView
import pl.edu.velvaro.mobilny.nfc.ApduInstruction

/**
 * Holds, depending on [kind], a parsed APDU command, the providers of a factory
 * or a group of views.
 */
class ApduCommand : j9.a_2<Any?> {
    /**
     * Set once by each constructor: 0 for providers, 1 to 6 for the view groups, 7 for a parsed
     * APDU. The casts in getRoot, get and toString rely on it matching what the slots hold.
     */
    val kind: Int

    // CLA
    val cls: Any?

    // INS
    val ins: Any?

    // P1
    val p1: Any?

    // P2
    val p2: Any?

    // Lc
    val lc: Any?

    // Le
    val le: Any?

    // data
    val data: Any?


    constructor(commandApdu: ByteArray) {
        kind = 7
        // CLA, INS, P1 and P2 need four bytes, so a shorter array, e.g. three bytes, throws before
        // any field is read.
        if (commandApdu.size < 4) {
            throw IllegalArgumentException("Argument is too short to be a proper apdu command")
        }
        // Reading starts at index 0, and each read below advances one byte, so the header fields
        // come out in array order.
        val buffer = ByteBuffer.wrap(commandApdu)

        cls = ByteBufferUtils.readUnsignedByte(buffer)

        val code = ByteBufferUtils.readUnsignedByte(buffer)
        // The code is matched against the codes of ApduInstruction; an unknown code leaves ins
        // null instead of failing.
        ins =
            ApduInstruction.values().firstOrNull { it.code == code }

        p1 = ByteBufferUtils.readUnsignedByte(buffer)
        p2 = ByteBufferUtils.readUnsignedByte(buffer)
        // Only the four header bytes are consumed and anything after them is ignored. So Lc and Le
        // stay null, and toString prints them as null with an empty data string.
        lc = null
        le = null
        data = null
    }

    constructor(
        contextProvider: j9.a_2<*>,
        registryProvider: j9.a_2<*>,
        storeProvider: j9.a_2<*>,
        schedulerProvider: j9.a_2<*>,
        executorProvider: j9.a_2<*>,
        guardProvider: j9.a_2<*>,
        clockProvider: j9.a_2<*>
    ) {
        // This assignment order matches the order in which get() passes the provided values to
        // s3.h_2 through ins, cls, p1, p2, lc, le, data. Swapping two assignments would hand a
        // value to the wrong parameter.
        kind = 0
        this.ins = contextProvider
        this.cls = registryProvider
        this.p1 = storeProvider
        this.p2 = schedulerProvider
        this.lc = executorProvider
        this.le = guardProvider
        this.data = clockProvider
    }

    constructor(
        root: ConstraintLayout,
        backButton: CircleImageView,
        defaultChargeId: ImageButton,
        defaultChargeImage: ConstraintLayout,
        deleteChargeButton: TextView,
        defaultChargeName: TextView,
        backText: TextView
    ) {
        kind = 5
        this.ins = root
        this.cls = backButton
        this.p1 = defaultChargeId
        this.p2 = defaultChargeImage
        this.lc = deleteChargeButton
        this.le = defaultChargeName
        this.data = backText
    }

    constructor(
        root: RelativeLayout,
        backButton: Button,
        readyButton: Button,
        deleteChargeButton: ImageView,
        list: LinearLayout,
        defaultChargeName: TextView,
        backText: TextView
    ) {
        kind = 1
        this.ins = root
        this.cls = backButton
        this.p1 = readyButton
        this.p2 = deleteChargeButton
        this.lc = list
        this.le = defaultChargeName
        this.data = backText
    }

    constructor(
        root: ConstraintLayout,
        closeButton: ImageView,
        saveButton: TextView,
        editText: ImageView,
        editName: ImageView,
        currencyText: TextView,
        amount: TextView
    ) {
        kind = 2
        this.ins = root
        this.cls = closeButton
        this.p1 = saveButton
        this.p2 = editText
        this.lc = editName
        this.le = currencyText
        this.data = amount
    }

    constructor(
        root: FrameLayout,
        card: CardView,
        image: LinearLayout,
        action: ImageView,
        title: TextView,
        text: TextView,
        button: TextView
    ) {
        kind = 3
        this.ins = root
        this.cls = card
        this.p1 = image
        this.p2 = action
        this.lc = title
        this.le = text
        this.data = button
    }

    constructor(
        root: FrameLayout,
        card: CardView,
        imageView: CircleImageView,
        text: RelativeLayout,
        subtitle: TextView,
        title: TextView,
        action: RelativeLayout
    ) {
        kind = 4
        this.ins = root
        this.cls = card
        this.p1 = imageView
        this.p2 = text
        this.lc = subtitle
        this.le = title
        this.data = action
    }

    constructor(
        root: NestedScrollView,
        scrollView: EditText,
        payButton: TextView,
        forwardButton: DropdownView,
        topLayout: TextView,
        cardView: TextView,
        leftLayout: TextView
    ) {
        kind = 6
        this.ins = root
        this.cls = scrollView
        this.p1 = payButton
        this.p2 = forwardButton
        this.lc = topLayout
        this.le = cardView
        this.data = leftLayout
    }

    /**
     * Both branches cast ins the same way, so this returns normally only where ins holds a
     * ConstraintLayout, as the constructors arrange for kinds 2 and 5.
     */
    fun getRoot(): ConstraintLayout = when (kind) {
        2 -> ins as ConstraintLayout
        else -> ins as ConstraintLayout
    }


    /**
     * Expects kind 0, where every slot holds a j9.a_2. Each call asks all seven providers for
     * their values in slot order, and any of these values may be null.
     */
    override fun get(): Any? {
        val context = (ins as j9.a_2<*>).get() as Context?
        val prefs = (cls as j9.a_2<*>).get() as p3.d_2?
        val balanceProvider = (p1 as j9.a_2<*>).get() as t3.c_2?
        val paymentPeripheralProvider = (p2 as j9.a_2<*>).get() as s3.l_2?
        val navigator = (lc as j9.a_2<*>).get() as Executor?
        val analytics = (le as j9.a_2<*>).get() as u3.b_2?
        val productProvider = (data as j9.a_2<*>).get() as v3.a_2?
        return s3.h_2(
            context,
            prefs,
            balanceProvider,
            paymentPeripheralProvider,
            navigator,
            analytics,
            productProvider
        )
    }

    override fun toString(): String = when (this.kind) {
        7 -> {
            // Each byte of data would print as two lowercase hex digits with no separator, e.g.
            // 0x0A and 0xFF give 0aff; null data prints as empty.
            val bytes = data as ByteArray?
            val dataText = bytes?.joinToString("") { "%02x".format(it) } ?: ""
            """
                |CLS: ${cls as Int?}
                |INS: ${ins as ApduInstruction?}
                |P1: ${p1 as Int?}
                |P2: ${p2 as Int?}
                |Lc: ${lc as Int?}
                |Le: ${le as Int?}
                |data: $dataText
                """.trimMargin()
        }

        else -> super.toString()
    }
}
