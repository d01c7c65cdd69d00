/*
 * Shows one person as a row built from an inflated item layout: an avatar that is either a
 * downloaded photo or coloured initials, a name, a title line and a mail button. bindUser fills
 * every part from a UserModel and stores it in the user field. Both click listeners read that
 * field only when a click happens, so they report whichever user was bound last, or null if
 * bindUser has not run yet.
 */
package pl.edu.velvaro.mobilny.base.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import app.format.getGenderString
import app.format.getGenderStringFormatted
import format.observableProperty
import app.format.UserColorUtils.userColor
import app.cache.UserModel
import pl.edu.velvaro.mobilny.base.databinding.PersonItemViewBinding
import pl.lodz.uni.musos.R
import app.util.GenderedStringRes

class PersonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  internal val binding: PersonItemViewBinding

  init {
    // Passing true attaches the inflated layout to this view, so its children become part of this
    // ConstraintLayout.
    binding = PersonItemViewBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
  }

  fun setTextColor(@ColorInt color: Int) {
    listOf(binding.textViewUserName, binding.textViewUserTitle).forEach { textView ->
      textView.setTextColor(color)
    }
  }

  /**
   * bindUser sets the mail button's visibility from hasEmail, so a later bindUser call overrides
   * whatever this property set.
   */
  var isUserMailVisible: Boolean by observableProperty { visible: Boolean ->
    binding.imageButtonUserMail.visibility = if (visible) VISIBLE else GONE
  }

  fun setOnPersonClickListener(onPersonClickListener: (UserModel?) -> Unit) {
    // The current user field is read at click time, not when the listener is set.
    binding.root.setOnClickListener { onPersonClickListener(user) }
  }

  fun setOnMailClickListener(onMailClickListener: (UserModel?) -> Unit) {
    binding.imageButtonUserMail.setOnClickListener { onMailClickListener(user) }
  }

  var user: UserModel? = null

    @JvmOverloads
    fun bindUser(user: UserModel, titlePrefix: String? = null, isOrderReversed: Boolean = false) {
      val view = this
      view.user = user
      val context = view.context

      // A missing link or one containing "blank-" falls back to initials on a circle whose colour
      // comes from userId; any other link is loaded through Picasso at 40x40.
      user.photos?.photo50x50?.let { imageLink ->
        // Placeholder photos are replaced by an initials avatar
        if (!imageLink.contains("blank-")) {
          Picasso.get()
              .load(user.photos?.photo50x50 ?: "")
              .noFade()
              .resize(40, 40)
              .into(view.binding.circleImageViewUser)
          view.binding.circleImageViewUser.visibility = VISIBLE
          view.binding.textViewAvatar.visibility = GONE
        }
        else {
          (view.binding.textViewAvatar.background as GradientDrawable).setColor(userColor(user.userId, context))
          view.binding.textViewAvatar.text = user.initials()
          // INVISIBLE, unlike GONE, keeps the image view's space in the layout.
          view.binding.circleImageViewUser.visibility = INVISIBLE
          view.binding.textViewAvatar.visibility = VISIBLE
        }
      } ?: run {
        (view.binding.textViewAvatar.background as GradientDrawable).setColor(userColor(user.userId, context))
        view.binding.textViewAvatar.text = user.initials()
        view.binding.circleImageViewUser.visibility = INVISIBLE
        view.binding.textViewAvatar.visibility = VISIBLE
      }
      view.binding.imageButtonUserMail.visibility = if (user.hasEmail) VISIBLE else GONE
      // Null name parts are dropped, so lastName "Nowak" and firstName "Anna" give "Nowak Anna",
      // or "Anna Nowak" when isOrderReversed is true.
      view.binding.textViewUserName.text =
          user.run { listOfNotNull(lastName, firstName) }
              .let { names -> if (isOrderReversed) names.asReversed() else names }
              .joinToString(separator = " ")
      // The first non-null choice wins: titlePrefix, then the full title, then, only for
      // studentStatus 2, a gendered student label that includes the student number when it is not
      // blank. Otherwise the text is set to null.
      view.binding.textViewUserTitle.text = titlePrefix ?: user.titles?.getFullTitle() ?: run {
        when (user.studentStatus) {
          2 -> when {
            user.studentNumber.isNullOrBlank() -> getGenderString(context, user, maleFemaleLabels)
            else -> getGenderStringFormatted(context, user, maleFemaleWithNumberLabels, user.studentNumber)
          }
          else -> null
        }
      }
    }

  companion object {
    private val maleFemaleLabels = GenderedStringRes(R.string.student_male, R.string.student_female)
    private val maleFemaleWithNumberLabels = GenderedStringRes(R.string.student_male_with_number, R.string.student_female_with_number)
  }
}
