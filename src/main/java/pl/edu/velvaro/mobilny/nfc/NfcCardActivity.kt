/*
 * Shows the card image that the NFC service starts with each successful read, then closes itself.
 * It reads the user and card from the intent extras and finishes at once if either is missing. It
 * picks a card generator from the card's type and loads the image in a lifecycle coroutine. A
 * daemon timer started in onPostCreate finishes the screen after closeDelayMs, and onDestroy
 * cancels it.
 */
package pl.edu.velvaro.mobilny.nfc

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import java.util.Timer
import kotlin.concurrent.schedule
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.eID.generators.PhdCardGenerator
import pl.edu.velvaro.mobilny.eID.generators.StudentCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.entities.users.User
import pl.lodz.uni.musos.R
import app.animation.CardGeneratorRegistry
import nfc.card.CardImageLoader

class NfcCardActivity : BaseActivity() {
    /**
     * 4000 ms, so the screen stays up for four seconds after onPostCreate.
     */
    private val closeDelayMs: Long = 4000
    /**
     * Kept so onDestroy can cancel a finish that is still pending.
     */
    private var closeTimer: Timer? = null
    private lateinit var user: User
    lateinit var card: Card
    lateinit var nfcCardImageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_card)

        // The keys must match those put by NfcCardHostApduService; as? gives null for a missing
        // extra or a wrong type.
        val user = intent.getSerializableExtra("CURRENT_USER") as? User
        val card = intent.getSerializableExtra("NFC_CARD") as? Card

        if (user == null || card == null) {
            return finish()
        }
        this.user = user
        this.card = card

        nfcCardImageView = findViewById(R.id.nfcCardImageView)

        // card.type must be non-null; !! throws otherwise.
        val cardGenerator: CardGenerator? = when (card.type!!) {
            CardType.STUDENT -> {
                StudentCardGenerator(nfcCardImageView, resources, user, this)
            }

            CardType.PHD -> {
                PhdCardGenerator(nfcCardImageView, resources, user, this)
            }

            CardType.STAFF -> {
                // The staff card generator class is looked up and instantiated reflectively
                val staffCardGeneratorClass =
                    CardGeneratorRegistry.staffGeneratorClass
                // The registered class must declare a public constructor with exactly these
                // parameter types, or getConstructor throws NoSuchMethodException.
                val constructor = staffCardGeneratorClass.getConstructor(
                    View::class.java,
                    Resources::class.java,
                    User::class.java,
                    Context::class.java
                )
                constructor.newInstance(nfcCardImageView, resources, user, this)
            }

            // No generator means no image is loaded, but the timer still closes the screen.
            CardType.UNKNOWN -> null
        }
        if (cardGenerator != null) {
            // The block runs only while the lifecycle is at least CREATED.
            lifecycleScope.launchWhenCreated {
                CardImageLoader(this@NfcCardActivity, cardGenerator).load()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Close the card screen automatically after a short delay
        closeTimer = Timer("close", true).apply {
            // The task runs on the timer's own daemon thread, not the main thread.
            schedule(closeDelayMs) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        closeTimer?.cancel()
        super.onDestroy()
    }
}
