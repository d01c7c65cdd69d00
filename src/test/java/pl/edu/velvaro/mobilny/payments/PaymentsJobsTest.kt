/*
 * Walks the payments screen from the navigation drawer on a 400 by 1200 dp screen. It covers the
 * unsettled list, a payment's details with its copy and pay actions, the other tabs, and choosing
 * an installment plan through a confirm dialog and a result dialog. pageTexts reads only the
 * resumed child fragment of PaymentsFragment, so texts from pages the pager keeps off screen do
 * not leak into the tab checks. One test also rebinds a list row through the adapter by hand to
 * check that per-row styling is reset. Server traffic is checked through the calls recorded per
 * service path.
 */
package pl.edu.velvaro.mobilny.payments

import android.content.ClipboardManager
import android.content.Context
import com.google.android.material.tabs.TabLayout
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.payments3.PaymentListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import payments.ui.InstallmentPlanCard
import payments.ui.ToPayPaymentCard
import pl.edu.velvaro.mobilny.JobTest
import pl.lodz.uni.musos.R

/** The payments tabs and installment plans. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PaymentsJobsTest : JobTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Position is zero-based; getTabAt returns null past the last tab, and the !! turns that into
     * a failure.
     */
    private fun selectTab(position: Int) {
        activity.findViewById<TabLayout>(R.id.paymentsTabLayout).getTabAt(position)!!.select()
        idle()
    }

    /** The texts of the tab page the pager shows (only the current page is resumed). */
    private fun pageTexts(): List<String> {
        // single() fails while no child page or more than one is resumed, as during a switch; the
        // checks after a tab change wrap this in waitUntil.
        val pages = (shownFragment() as PaymentsFragment).childFragmentManager.fragments.filter { it.isResumed }
        return texts(pages.single().requireView())
    }

    @Test
    fun drawerOpensPaymentTabsAndCopiesTheAccount() {
        startMain()
        openDrawerItem(R.id.nav_payments)
        // Unsettled: the two unpaid ones and the one with plans to choose.
        waitForTexts("Student card fee", "Exchange fee", "Tuition fee")
        assertFalse(pageTexts().contains("Dormitory"))
        // The overdue payment: amount without interest, the interest, and the total.
        clickText("Student card fee")
        // The 55.00 amount plus 5.00 interest gives the 60.00 total.
        waitForTexts("55.00 PLN", "5.00 PLN", "60.00 PLN", "2025-01-15")
        clickText("Copy account number")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the account number as shown, spaces included.
        assertEquals("12 1020 0000 0000 0000 0000 1001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Pay opens the payment's link; a payment without one opens nothing.
        clickText("Pay")
        // nextStartedActivity also takes the intent off the shadow's queue, so the later null
        // check sees only what the second Pay starts.
        assertEquals("https://pay.example.edu/p1", shadowOf(activity).nextStartedActivity?.dataString)
        clickText("Exchange fee")
        waitForTexts("20.00 EUR")
        // Two Pay buttons are on screen now, so the click is limited to the Exchange fee card.
        clickText("Pay", find(activity.window.decorView) { it is ToPayPaymentCard && it.paymentTypeText.text == "Exchange fee" }!!)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // A row bound again, from the overdue payment to one that is not, drops the highlight.
        fun card(type: String) = find(activity.window.decorView) { it is ToPayPaymentCard && it.paymentTypeText.text == type } as ToPayPaymentCard
        val row = card("Exchange fee")
        // Climbs the row's parents to the first RecyclerView.
        val list = generateSequence(row.parent) { it.parent }.first { it is RecyclerView } as RecyclerView
        val holder = list.findContainingViewHolder(row)!!
        val overdue = list.findContainingViewHolder(card("Student card fee"))!!.bindingAdapterPosition
        val exchange = holder.bindingAdapterPosition
        val adapter = holder.bindingAdapter as PaymentListAdapter
        // Binding one holder first to the overdue position and then to the exchange one checks
        // that the white text and the type background are cleared when a holder is reused.
        adapter.onBindViewHolder(holder, overdue)
        assertEquals(Color.WHITE, row.paymentTypeText.currentTextColor)
        adapter.onBindViewHolder(holder, exchange)
        assertEquals(null, row.typeContainer.background)
        assertTrue(row.paymentTypeText.currentTextColor != Color.WHITE)

        // The second tab lists Dormitory, which the first tab left out.
        selectTab(1)
        assertTrue(waitUntil { pageTexts().contains("Dormitory") })
        // Remittances: the settled ones, then the unsettled ones.
        selectTab(2)
        // The third and fourth tabs split the remittances; each check also proves the other tab's
        // entry is absent.
        assertTrue(waitUntil { pageTexts().contains("2025-10-20") })
        assertFalse(pageTexts().contains("2026-11-03"))
        selectTab(3)
        assertTrue(waitUntil { pageTexts().contains("2026-11-03") })
        assertFalse(pageTexts().contains("2025-10-20"))
        selectTab(4)
        assertTrue(waitUntil { pageTexts().containsAll(listOf("Fees account", "Currency account")) })
        // The accounts tab fetches the user accounts exactly once.
        assertEquals(1, server.calls("services/payments/user_accounts").size)
    }

    @Test
    fun aPaymentsPlanIsChosenConfirmedAndTheListRefreshed() {
        startMain()
        openDrawerItem(R.id.nav_payments)
        waitForTexts("Tuition fee")
        clickText("Tuition fee")
        // A payment with plans opens InstallmentPlansFragment instead of the details.
        assertTrue(waitUntil { shownFragment() is InstallmentPlansFragment })
        // Its two plans, fewer installments first.
        waitForTexts("Installments: 1", "Installments: 2")
        val cards = mutableListOf<InstallmentPlanCard>()
        // The predicate always answers false and is used only for its side effect of collecting
        // the cards in tree order.
        find(shownFragment()!!.requireView()) { if (it is InstallmentPlanCard) cards += it; false }
        assertEquals(listOf("ip1", "ip2"), cards.map { it.currentPlan!!.installmentPlanId })
        // Picks the second card, ip2, in the order checked above.
        cards[1].findViewById<View>(R.id.choosePlanButton).performClick()
        idle()
        // Kept so that the later wait can tell a new dialog from this one by identity.
        val confirm = ShadowDialog.getLatestDialog()
        clickText("Choose this plan", confirm.window!!.decorView)
        assertTrue(waitUntil { server.calls("services/payments/choose_installment_plan").isNotEmpty() })
        val chosen = server.calls("services/payments/choose_installment_plan").single()
        assertEquals(listOf("p4", "ip2"), listOf(chosen.param("payment_id"), chosen.param("installment_plan_id")))
        // The result dialog, and the payments asked for again.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() !== confirm && ShadowDialog.getLatestDialog().isShowing })
        val result = ShadowDialog.getLatestDialog()
        assertTrue(texts(result.window!!.decorView).containsAll(listOf("The installment plan has been chosen", "Installments: 2")))
        // At least two list fetches: the first load and the refresh after choosing.
        assertTrue(waitUntil { server.calls("services/payments/user_payments").size >= 2 })
        clickText("OK", result.window!!.decorView)
        assertFalse(result.isShowing)
        assertTrue(waitUntil { shownFragment() is PaymentsFragment })
    }
}
