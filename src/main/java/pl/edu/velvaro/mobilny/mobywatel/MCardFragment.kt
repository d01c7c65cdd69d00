/*
 * Shows the state of the user's mobile card order on one screen and lets the user order, revoke or
 * copy card codes. createMainView inflates the binding and wires the status action to orderCard,
 * and bindData later redraws the view each time a new MCardModel arrives. bindData picks the order
 * that drives the status card, fills the status card through showStatusCard, and toggles the code,
 * revoke and app-launch rows. orderCard and revokeCard call the server, report the outcome in a
 * snackbar and then call refresh so that bindData runs again with fresh data. The binding field is
 * shared by all of these methods, so it must be set by createMainView before any of them runs.
 */
package pl.edu.velvaro.mobilny.mobywatel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.AttrRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import kotlin.coroutines.cancellation.CancellationException

import app.cache.UserModel
import cards.MCardModel
import databinding.FragmentMcardBinding
import app.format.resolveThemeData
import app.format.getLocalizedString

import mcard.CopyDistributionPassAction
import mcard.CopyTokenAction
import mcard.LaunchMobywatelAppAction
import mcard.LaunchRevokeAction
import mcard.MCardOrderDateComparator
import mcard.OpenMobywatelStoreAction

import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus.ERROR
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus.IN_PROGRESS
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus.PENDING
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus.READY
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus.RECEIVED
import pl.edu.velvaro.mobilny.entities.cards.MCardOrderStatus.REVOKED
import pl.edu.velvaro.mobilny.usosapi.makeMCardOrder
import pl.edu.velvaro.mobilny.usosapi.revokeMCard

import pl.lodz.uni.musos.R

import app.util.GenderedStringRes
import app.util.isPackageInstalled
import app.util.showSnackbarWithDefaults

class MCardFragment : UsosFragment<MCardViewModel, MCardModel>(MCardViewModel::class) {
    override fun getTitleRes() = R.string.fragment_mcard_title
    override val navItemId = R.id.nav_none

    /**
     * Assigned only in createMainView, so bindData, showStatusCard, orderCard and revokeCard throw
     * UninitializedPropertyAccessException if they run before the view is created.
     */
    lateinit var binding: FragmentMcardBinding

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMcardBinding.inflate(inflater, container, false)

        // The status card's button is shown only when showStatusCard gets a non-empty label, so
        // ordering is reachable only from the states that pass one: no active order, an error with
        // no reason, or a received card that can still be extended.
        binding.statusInfo.setActionListener {
            // launchWhenStarted suspends the order call until the fragment's lifecycle is at least
            // STARTED, so the snackbar and binding are touched only while the view is on screen.
            lifecycleScope.launchWhenStarted {
                orderCard()
            }
        }
        // The revoke row's title takes its color from the mcard_processing theme attribute once,
        // at view creation, and bindData never changes it.
        binding.revokeCard
            .title
            .setTextColor(
                binding
                    .revokeCard
                    .context
                    .let { resolveThemeData(it,
                        R
                            .attr
                            .mcard_processing,
                    ) },
            )

        return binding.root
    }

    suspend fun orderCard() {
        // runCatching turns any thrown exception other than cancellation into null. A failed call
        // therefore shows the same "unsuccessful" message as a response with success set to false.
        val orderResponse =
            runCatching {
                makeMCardOrder()
            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(null)
        if (orderResponse == null || !orderResponse.success) {
            context.getString(R.string.fragment_mcard_order_unsuccessful).also {
                binding.root.showSnackbarWithDefaults(it)
            }
        } else {
            context.getString(R.string.fragment_mcard_order_successful).also {
                binding.root.showSnackbarWithDefaults(it)
            }
        }
        // This runs after either snackbar, so a failed order also reloads the model and redraws
        // the screen.
        refresh()
    }

    suspend fun revokeCard(orderId: String) {
        // This follows the same pattern as orderCard. An exception other than cancellation and
        // success set to false both count as failure, and the screen is refreshed either way.
        val revokeResponse =
            runCatching {
                revokeMCard(orderId)
            }.onFailure { if (it is CancellationException) throw it }.getOrDefault(null)
        if (revokeResponse == null || !revokeResponse.success) {
            context.getString(R.string.fragment_mcard_revoke_unsuccessful).also {
                binding.root.showSnackbarWithDefaults(it)
            }
        } else {
            context.getString(R.string.fragment_mcard_revoke_successful).also {
                binding.root.showSnackbarWithDefaults(it)
            }
        }
        refresh()
    }

    override fun bindData(model: MCardModel) {
        // This takes the comparator's order and reverses it. For example, a comparator order of A,
        // B, C becomes C, B, A, and every firstOrNull below searches in that reversed order.
        val orders = model.mcard.orders.sortedWith(MCardOrderDateComparator()).reversed()
        // This order is only the revoke target. It can differ from the order that drives the
        // status card. For example, if the reversed list is PENDING then RECEIVED, the card shows
        // "processing" while revoke acts on the RECEIVED order. It is null when neither status is
        // present.
        val order = orders.firstOrNull { it.status in listOf(READY, RECEIVED) }
        // A null reason means ordering is allowed. Otherwise the reason is localized and inserted
        // into the description strings.
        val whyCannotOrder = model.mcard.whyCannotOrder?.let(::getLocalizedString)

        // The first non-revoked order in the reversed list decides the status card. If no such
        // order exists, the first branch shows the unavailable or available card.
        orders
            .firstOrNull {
                it.status != REVOKED
            }.also {
                // With no active order, a reason blocks ordering and shows the unavailable card
                // with no button. Without a reason, the available card offers the order action.
                if (it == null ||
                    it.status == REVOKED
                ) {
                    if (whyCannotOrder != null) {
                        listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode)
                            .forEach { it.visibility = View.GONE }

                        showStatusCard(
                            context.getString(R.string.fragment_mcard_unavailable_title),
                            context
                                .getString(
                                    R.string.fragment_mcard_unavailable_description,
                                    whyCannotOrder,
                                ),
                            R.attr.mcard_unavailable,
                        )
                    } else {
                        listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode)
                            .forEach { it.visibility = View.GONE }

                        showStatusCard(
                            context.getString(R.string.fragment_mcard_available_title),
                            context.getString(R.string.fragment_mcard_available_description),
                            R.attr.mcard_available,
                            context
                                .getString(
                                    R.string.fragment_mcard_available_action,
                                ),
                        )
                    }
                } else {
                    // Only READY makes the copy and open-app rows visible. Each other handled
                    // status hides them. Statuses not listed fall to the empty else, which leaves
                    // the status card and rows as the previous bind set them.
                    when (it.status) {
                        // A failed order with a reason gives no order button. Without a reason,
                        // the same error title comes with the available action so the user can
                        // order again.
                        ERROR -> if (whyCannotOrder != null) {
                            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode)
                                .forEach { it.visibility = View.GONE }

                            showStatusCard(
                                context.getString(R.string.fragment_mcard_processing_error_title),
                                context
                                    .getString(
                                        R.string.fragment_mcard_processing_error_no_order_description,
                                        it.orderDate?.substringBefore('.') ?: "",
                                        whyCannotOrder,
                                    ),
                                R.attr.mcard_unavailable,
                            )
                        } else {
                            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode)
                                .forEach { it.visibility = View.GONE }

                            showStatusCard(
                                context.getString(R.string.fragment_mcard_processing_error_title),
                                context
                                    .getString(
                                        R.string.fragment_mcard_processing_error_description,
                                        it.orderDate?.substringBefore('.') ?: "",
                                    ),
                                R.attr.mcard_unavailable,
                                context
                                    .getString(
                                        R.string.fragment_mcard_available_action,
                                    ),
                            )
                        }

                        PENDING, IN_PROGRESS -> {
                            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode)
                                .forEach { it.visibility = View.GONE }

                            // The double bang throws if no user is loaded, because the gendered
                            // description needs the current user to pick between the two string
                            // resources.
                            showStatusCard(
                                context.getString(R.string.fragment_mcard_processing_title),
                                context
                                    .getString(
                                        processingDescriptions.pick(UserModel.currentUser!!),
                                        it.orderDate?.substringBefore('.') ?: "",
                                    ),
                                R.attr.mcard_processing,
                            )
                        }

                        READY -> {
                            // The card in the model may be null. Its expiration date then formats
                            // as an empty string, separate from the order's own expiration date.
                            val card = model.card

                            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode)
                                .forEach { it.visibility = View.VISIBLE }

                            showStatusCard(
                                context.getString(R.string.fragment_mcard_ready_title),
                                context.getString(
                                    R.string.fragment_mcard_ready_description,
                                    it.orderDate?.substringBefore('.') ?: "",
                                    card?.expirationDate ?: "",
                                    it.expirationDate ?: "",
                                ),
                                R.attr.mcard_available,
                            )

                            // Theme color as RRGGBB, without the alpha byte
                            val code =
                                Integer.toHexString(resolveThemeData(context, R.attr.mcard_code))
                                    .substring(2)

                            // The title is null and the body is the formatted string carrying the
                            // color and the order's token. The verification row does the same with
                            // distributionPass.
                            binding.qrCode.setTexts(
                                null,
                                getString(
                                    R.string.fragment_mcard_qr_code,
                                    code,
                                    it.token,
                                ),
                            )

                            binding.verificationCode.setTexts(
                                null,
                                getString(
                                    R.string.fragment_mcard_werification_password,
                                    code,
                                    it.distributionPass,
                                ),
                            )

                            // Each copy action gets the order and the binding, and the listeners
                            // are reset on every READY bind, so they always refer to the latest
                            // order object.
                            binding.qrCode.setActionListener(CopyTokenAction(it, binding))
                            binding.verificationCode.setActionListener(CopyDistributionPassAction(it, binding))
                        }

                        RECEIVED -> {
                            val card = model.card

                            listOf(binding.openMCitizen, binding.qrCode, binding.verificationCode)
                                .forEach { it.visibility = View.GONE }

                            // A received card offers "extend validity" only when ordering is
                            // allowed. Otherwise the reason is added to the description and the
                            // button is hidden.
                            if (whyCannotOrder == null) {
                                showStatusCard(
                                    context.getString(R.string.fragment_mcard_received_title),
                                    context.getString(
                                        R.string.fragment_mcard_received_description,
                                        it.orderDate?.substringBefore('.') ?: "",
                                        card?.expirationDate ?: "",
                                        it.expirationDate ?: "",
                                    ),
                                    R.attr.mcard_available,
                                    context
                                        .getString(R.string.fragment_mcard_extend_validity),
                                )
                            } else {
                                showStatusCard(
                                    context.getString(R.string.fragment_mcard_received_title),
                                    context.getString(
                                        R.string.fragment_mcard_received_nonextensible_description,
                                        it.orderDate?.substringBefore('.') ?: "",
                                        card?.expirationDate ?: "",
                                        it.expirationDate ?: "",
                                        whyCannotOrder,
                                    ),
                                    R.attr.mcard_available,
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }

        // The revoke row and its separator are shown only when the model gives no reason that
        // blocks revoking, whatever the order status.
        if (model.mcard.whyCannotRevoke == null) {
            listOf(binding.revokeCardSeparator, binding.revokeCard).forEach { it.visibility = View.VISIBLE }
        } else {
            listOf(binding.revokeCardSeparator, binding.revokeCard).forEach { it.visibility = View.GONE }
        }

        // The listener is set even when order is null, for example when only pending or failed
        // orders exist, so LaunchRevokeAction receives a nullable order.
        binding.revokeCard.setActionListener(LaunchRevokeAction(this, order))

        // This is checked on each bind, so after the user installs or removes the app, the next
        // refresh switches the button between opening the app and opening the store.
        if (isPackageInstalled(context, "pl.nask.mobywatel")) {
            binding.openMCitizen.actionButton.text =
                context.getString(R.string.fragment_mobywatel_open_app_action)
            binding.openMCitizen.setActionListener(LaunchMobywatelAppAction(this))
        } else {
            binding.openMCitizen.actionButton.text =
                context.getString(R.string.fragment_mobywatel_download_app_action)
            binding.openMCitizen.setActionListener(OpenMobywatelStoreAction(this))
        }
    }

    /**
     * An empty actionAction hides the button, which is why most callers leave it out. titleColor
     * is a theme attribute, not a color, and is resolved against the status card's own context.
     */
    fun showStatusCard(
        title: String,
        description: String,
        @AttrRes titleColor: Int,
        actionAction: String = "",
    ) {
        binding.statusInfo.setTexts(title, description)
        binding.statusInfo.title.setTextColor(resolveThemeData(binding.statusInfo.context, titleColor))
        binding.statusInfo.actionButton.text = actionAction
        binding.statusInfo.actionButton.isVisible = actionAction.isNotEmpty()
    }

    companion object {
        /**
         * Holds the male and female variants of the processing description. pick chooses one for
         * the given user when bindData formats the PENDING or IN_PROGRESS card.
         */
        val processingDescriptions =
            GenderedStringRes(
                R.string.fragment_mcard_processing_description_male,
                R.string.fragment_mcard_processing_description_female,
            )
    }
}
