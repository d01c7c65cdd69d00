/*
 * Card row for a student search result built around a person view inside a card. bind shows the
 * user and, given a fragment manager and visible mail, makes the mail icon open a mail dialog and
 * the person open a user detail screen. The setters style the card and reroute clicks, and
 * setOnClickListener called after bind overrides the person click from bind.
 */
package search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import app.search.StudentSearchResult
import app.util.addFragmentWithDefaults
import app.util.setSelectableBackground
import app.util.showUserMailDialog
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.lodz.uni.musos.R
import view.BundleBuilder

class SearchUserCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    private val personView: PersonView
    private val cardViewLecturer: CardView

    init {
        LayoutInflater.from(context).inflate(R.layout.user_card_view, this)
        personView = findViewById(R.id.personView)
        cardViewLecturer = findViewById(R.id.cardViewLecturer)
    }

    fun bind(student: StudentSearchResult, fragmentManager: FragmentManager?, hideMail: Boolean) {
        personView.bindUser(
            user = student.model
        )

        // Without a fragment manager, no listeners are attached, because both dialogs and the
        // detail screen need one.
        if (fragmentManager != null) {
            if (!hideMail) {
                // The dialog uses the person view's context; a null user shows nothing.
                personView.setOnMailClickListener { user -> user?.let { personView.context.showUserMailDialog(fragmentManager, it) } }
                personView.setOnPersonClickListener { user ->
                    user?.userId?.let {
                        // A user without an id opens no detail screen.
                        UserDisplayFragment().apply { arguments = BundleBuilder.build("USER_ID" to it) }
                            .addFragmentWithDefaults(fragmentManager)
                    }
                }
            }
        }
        // Unlike the employee card, the row is made selectable even when mail is hidden or the
        // manager is null.
        setSelectableBackground(context, setClickable = true)
    }

    fun setCardBackgroundColor(@ColorInt color: Int) {
        cardViewLecturer.setCardBackgroundColor(color)
    }

    fun setCustomContentDescription(contentDescription: String?) {
        cardViewLecturer.contentDescription = contentDescription
    }

    /**
     * The listener is placed on the inner card and also answers person clicks, replacing any
     * person handler set in bind.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        cardViewLecturer.setOnClickListener(listener)
        personView.setOnPersonClickListener { listener?.onClick(personView) }
    }

    fun setTextColor(@ColorInt color: Int) {
        personView.setTextColor(color)
    }

    companion object {
        const val TYPE = 0
    }
}
