/*
 * Shows one side of an identity card as a bitmap in a single image view. onCreate reads a user, a
 * card and a side from the launching intent and closes the activity if any of them is missing or
 * of the wrong type. Otherwise it shows a legal notice dialog and picks a card generator by card
 * type. It then renders the back side at once or hands the front side to a coroutine tied to the
 * activity lifecycle. The card and imageView fields are public, so code that holds this activity
 * can reach them.
 */
package pl.edu.velvaro.mobilny.eID

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.animation.ClickHandler
import app.animation.staffCardGeneratorClass
import app.base.BaseActivity
import app.cards.CardFrontBitmapCoroutine
import eid.model.CardSide
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.eID.generators.PhdCardGenerator
import pl.edu.velvaro.mobilny.eID.generators.StudentCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.entities.users.User
import pl.lodz.uni.musos.R
import androidx.lifecycle.lifecycleScope

class CardViewActivity : BaseActivity() {

    private lateinit var user: User
    lateinit var card: Card
    private lateinit var side: CardSide
    lateinit var imageView: ImageView

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)

        // locks the screen in landscape
        requestedOrientation = DEFAULT_FLAGS

        // The as? casts give null both for a missing extra and for one of another type, so either
        // case takes the finish branch below.
        val userBundle = intent.getSerializableExtra("ID_CARD_VIEW_USER") as? User
        val cardBundle = intent.getSerializableExtra("ID_CARD_VIEW_CARD") as? Card
        val sideBundle = intent.getSerializableExtra("ID_CARD_VIEW_SIDE") as? CardSide
        if (userBundle == null || cardBundle == null || sideBundle == null) {
            // On this path the lateinit fields are never assigned, and onCreate simply ends after
            // finish.
            finish()
        } else {
            imageView = findViewById<ImageView>(R.id.imageView).apply {
                setOnClickListener(ClickHandler(this@CardViewActivity))
            }
            user = userBundle
            card = cardBundle
            side = sideBundle

            // The dialog is shown every time a card is opened and does not wait for an answer, so
            // rendering below goes ahead while it is visible.
            AlertDialog.Builder(this).create().apply {
                setTitle(getString(R.string.els_legal_info_warning))
                setMessage(getString(R.string.els_legal_info))
                setCanceledOnTouchOutside(true)
                setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
            }.show()

            // The STAFF generator is built by reflection: the class must declare a constructor
            // taking exactly (View, Resources, User, Context), or getConstructor throws
            // NoSuchMethodException. An UNKNOWN type throws here and aborts onCreate.
            val cardGenerator = when (card.type!!) {
                CardType.STUDENT -> StudentCardGenerator(imageView, resources, user, this)
                CardType.PHD -> PhdCardGenerator(imageView, resources, user, this)
                CardType.STAFF -> staffCardGeneratorClass
                    .getConstructor(View::class.java, Resources::class.java, User::class.java, Context::class.java)
                    .newInstance(imageView, resources, user, this) as CardGenerator

                CardType.UNKNOWN -> throw java.lang.IllegalArgumentException("unknown card type")
            }

            // The back side is drawn synchronously on the main thread. The front side starts only
            // once the activity reaches STARTED, and launchWhenStarted suspends the block whenever
            // the lifecycle drops below that state.
            when (side) {
                CardSide.FRONT_SIDE ->
                    lifecycleScope.launchWhenStarted {
                        CardFrontBitmapCoroutine(this@CardViewActivity, cardGenerator).run()
                    }

                CardSide.BACK_SIDE ->
                    imageView.setImageBitmap(cardGenerator.generateBackSide(card))
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
