/*
 * Lists course registrations, each as a card that lists its registration rounds. For view type 2
 * it creates a RegistrationsListItemView, and on each bind it rebuilds the card's rounds container
 * with one RoundListItemView per round. It also chooses between an empty message for all rounds
 * and one for active rounds only, and colours an accent bar when any round is active. Taps on a
 * whole entry do nothing; only round rows report clicks, passing the RegistrationRound to
 * onRoundClicked. BaseListAdapter handles every other view type.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.ui.clicks.ClickDispatcher
import app.format.getLocalizedString as localizeOrDefault
import app.format.resolveThemeData
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.belnevik.model.NoOpBundleAction
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import pl.lodz.uni.musos.R
import app.courses.registration.RegistrationsListItemView
import app.courses.registration.RoundListItemView
import app.courses.registration.RoundsModel

class RegistrationRoundsAdapter(
    values: List<ListItem>,
    val onRoundClicked: (RegistrationRound) -> Unit
) : BaseListAdapter(values, NoOpBundleAction) {
    class RegistrationViewHolder(
        val item: RegistrationsListItemView
    ) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RegistrationViewHolder) {
            val item = this.items[position] as ContentItem
            val registration =
                item.arguments.getSerializable("REGISTRATION_REGISTRATIONS_FRAGMENT") as RegistrationForCourses
            // A missing RoundsModel gives an empty list. An absent ONLY_ACTIVE flag reads as
            // false, so such an entry shows the general no-rounds message.
            val roundsModel =
                item.arguments.getSerializable("ROUNDS_REGISTRATIONS_FRAGMENT") as RoundsModel?
            val rounds = roundsModel?.rounds ?: listOf()
            val onlyActive = item.arguments.getBoolean("ONLY_ACTIVE")

            holder.item.binding.let {
                it.textViewRegistrationCode.text = registration.registrationCode
                it.mainContainer.contentDescription = registration.registrationCode
                // The separator and the status line are hidden on every bind; the status text
                // below is still written into the hidden view.
                arrayOf(it.viewSeparator, it.textViewRegistrationStatus).forEach { view ->
                    view.visibility = View.GONE
                }
                it.textViewRegistrationStatus.text = registration.status?.value.localizeOrDefault()
                it.textViewRegistrationComment.text = registration.description.localizeOrDefault()
                // Holders are recycled, so round rows left from the previous entry must be removed
                // before this entry's rows are added, or they would pile up.
                it.roundsContainer.removeAllViews()
                for (round in rounds) {
                    // A new row view is created for each round on every bind, and its click
                    // dispatcher carries the round itself rather than the list entry.
                    val roundHolder = RoundListItemView(holder.item.context)

                    roundHolder.setItemViewData(round)
                    roundHolder.setOnClickListener(ClickDispatcher(onRoundClicked, round))

                    it.roundsContainer.addView(roundHolder)
                }
                // Example: empty rounds with ONLY_ACTIVE true show only noActiveRounds, and with
                // it false only noRounds; any non-empty list hides both.
                it.noRounds.visibility =
                    if (rounds.isEmpty() && !onlyActive) View.VISIBLE else View.GONE
                it.noActiveRounds.visibility =
                    if (rounds.isEmpty() && onlyActive) View.VISIBLE else View.GONE

                // Highlight the bar when any round is active
                val color = if (rounds.any { round ->
                        round.status == RegistrationRoundStatus.ACTIVE
                    }) resolveThemeData(holder.item.context, R.attr.blueAccent) else
                    ContextCompat.getColor(holder.item.context, android.R.color.transparent)
                // The accent comes from the theme attribute blueAccent. With no ACTIVE round,
                // including an empty list, the bar is transparent: it vanishes visually but keeps
                // its space in the layout.
                it.barActive.setBackgroundColor(color)
            }
        } else (
                super.onBindViewHolder(holder, position)
                )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 2) {
            val context = parent.context
            val item = RegistrationsListItemView(context)

            // Fades in changes made to the new card before its next frame, over 500 ms.
            TransitionManager.beginDelayedTransition(item, TransitionSet().apply {
                addTransition(Fade())
                setDuration(500)
                setInterpolator(FastOutLinearInInterpolator())
            })

            RegistrationViewHolder(item)
        } else (
                super.onCreateViewHolder(parent, viewType)
                )
}
