/*
 * Answers commands from an NFC reader as an emulated card and returns the cached card's
 * contactless UID. Each command passes a feature check and parsing, and only a SELECT with class
 * byte 0 gets past them. It then reads the user and card from PageCache, starts NfcCardActivity
 * and shows a toast. Toasts are throttled through a timestamp in the companion object, which all
 * instances share. Any exception becomes an ERROR response.
 */
package pl.edu.velvaro.mobilny.nfc

import android.content.Intent
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.widget.Toast
import nfc.card.ApduResponse
import app.cache.UserModel
import app.format.getGenderString
import java.util.Date
import java.util.Objects
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import app.animation.CardGeneratorRegistry
import app.util3.PageCache
import app.support.ApduCommand
import time.Clock
import app.util.GenderedStringRes
import app.util.logIf

class NfcCardHostApduService : HostApduService() {
    private lateinit var command: ApduCommand
    private val toastIntervalMs = 2000

    /**
     * Keeps exceptions from reaching the system; each one is logged and answered with ERROR.
     */
    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray {
        return try {
            handleCommand(commandApdu)
        } catch (e: Exception) {
            logIf(
                NfcCardHostApduService::class.qualifiedName ?: "Mobile USOS",
                "Processing apdu command failed with exception: $e",
                false
            )
            ApduResponse(StatusWord.ERROR).toBytes()
        }
    }

    private fun handleCommand(commandBytes: ByteArray?): ByteArray {
        val cardFeature = Feature.ModuleElement.EId.NfcCard
        // With the feature off, every command gets ERROR whatever its bytes.
        if (!FeaturesChecker.isEnabled(cardFeature)) {
            return ApduResponse(StatusWord.ERROR).toBytes()
        }

        // Starting at ERROR means a null command ends with an ERROR response.
        var status = StatusWord.ERROR
        if (commandBytes != null) {
            // Only IllegalArgumentException is handled here; other parse failures reach the catch
            // in processCommandApdu.
            command = try {
                ApduCommand(commandBytes)
            } catch (e: IllegalArgumentException) {
                return ApduResponse(status).toBytes()
            }
            // Only SELECT commands with class byte 0 are accepted
            if (command.cls == 0) {
                // For example, class 0 with INTERNAL_AUTHENTICATE gives INSTRUCTION_NOT_SUPPORTED,
                // while any nonzero class gives CLASS_NOT_SUPPORTED whatever the instruction.
                if (command.ins == ApduInstruction.SELECT) {
                    status = StatusWord.SUCCESS
                } else {
                    status = StatusWord.INSTRUCTION_NOT_SUPPORTED
                }
            } else {
                status = StatusWord.CLASS_NOT_SUPPORTED
            }
        }

        if (status != StatusWord.SUCCESS) {
            return ApduResponse(status).toBytes()
        }

        // Either cached value may be null.
        val user = (PageCache.readByKey<User>(PageCache.CacheKey.NFC_CARD_USER)) as User?
        val libraryCard = (PageCache.readByKey<Card>(PageCache.CacheKey.NFC_CARD)) as Card?
        Objects.requireNonNull(
            CardGeneratorRegistry.defaultRegistryClass.getConstructor()
                .newInstance()
        )

        // A missing card and a card without a UID both take the no-card path.
        val libraryCardUid = libraryCard?.contactlessChipUid
        if (libraryCardUid == null) {
            val toastRes = GenderedStringRes(
                R.string.no_cached_library_card_toast_male,
                R.string.no_cached_library_card_toast_female
            )
            val toastString = user?.let { getGenderString(this, UserModel.getGender(it), toastRes) }
            // With no cached user the toast text is empty.
            showToast(toastString ?: "")
            // The reader still gets SUCCESS, but with empty data instead of a UID.
            return ApduResponse(StatusWord.SUCCESS, data = "").toBytes()
        }

        val intent = Intent(this, NfcCardActivity::class.java)
        // Needed because the activity is started from a service rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null user here makes NfcCardActivity finish immediately.
        intent.putExtra("CURRENT_USER", user)
        intent.putExtra("NFC_CARD", libraryCard)
        startActivity(intent)

        val toastString = resources.getString(R.string.library_card_information_toast)
        showToast(toastString)

        return ApduResponse(StatusWord.SUCCESS, data = libraryCardUid).toBytes()
    }

    private fun showToast(toastString: String) {
        // The throttle time outlives each service instance.
        val lastActionTime = lastToastTime
        // Example: a toast at 1000 ms is followed by one at 2500 ms, which is skipped (1500 <
        // 2000), and one at 3000 ms, which is shown. When no toast has been shown yet, let yields
        // null, which is != false, so the toast shows.
        val shouldShowToast =
            lastActionTime?.let { Clock.now() - it.time >= toastIntervalMs } != false
        if (shouldShowToast) {
            lastToastTime = Date()
            Toast.makeText(this, toastString, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only logs; no state is reset.
     */
    override fun onDeactivated(reason: Int) {
        logIf(
            NfcCardHostApduService::class.qualifiedName ?: "Mobile USOS",
            "NfcCardHostApduService deactivated",
            false
        )
    }

    companion object {
        private var lastToastTime: Date? = null
    }
}
