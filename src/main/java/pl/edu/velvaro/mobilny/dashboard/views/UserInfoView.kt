/*
 * Shows a user's avatar initials on a per-user colour, the user's name and title, and the user's
 * photo, and makes the whole view open a user link on tap. bindUser changes nothing unless both
 * the user and the fragment manager are non-null. The photo is requested at most once for each
 * view instance.
 */
package pl.edu.velvaro.mobilny.dashboard.views

import androidx.fragment.app.FragmentManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.cache.UserModel
import app.format.UserColorUtils
import app.util.setSelectableBackground
import app.views.UserLinkClickListener
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import pl.lodz.uni.musos.R

class UserInfoView(context : Context, attrs : AttributeSet?) : RelativeLayout(context, attrs, 0)
{
	init
	{
		// Inflation must come before the findViewById properties below, since they run in
		// declaration order.
		LayoutInflater.from(context).inflate(R.layout.fragment_dashboard_userinfoview, this)
	}

	private val avatarText : TextView = findViewById(R.id.textViewAvatar)
	private val userPhoto : CircleImageView = findViewById(R.id.circleImageViewUserPhoto)
	private val nameView : TextView = findViewById(R.id.textViewUserName)
	private val titleView : TextView = findViewById(R.id.textViewUserTitle)

	private var photoLoaded = false

	/**
	 * Construction fails if the layout gives the avatar text a background that is not a
	 * GradientDrawable.
	 */
	private val avatarBackground = avatarText.background as GradientDrawable



	init
	{
		setSelectableBackground(context, true)
	}



	fun bindUser(user : UserModel?, fragment : FragmentManager?) = apply {
		val ctx = context ?: return@apply

		if (user != null && fragment != null) {
			avatarBackground.setColor(UserColorUtils.userColor(user.userId, ctx));
			avatarText.text = user.initials();
			val fullTitle = user.titles?.getFullTitle() ?: ""

			nameView.text =  user.fullName();
			// An empty or missing title falls back to the male or female student label, chosen by
			// isMale.
			titleView.text = if (fullTitle.isEmpty()) {
				if (user.isMale()) resources.getString(R.string.fragment_student_male) else resources.getString(R.string.fragment_student_female);
			}
			else {
				fullTitle
			}

			val photoUrl = user.photos?.photo100x100

			// Once photoLoaded is set, later binds leave the photo as it is, even for a different
			// user.
			if (!photoLoaded && !photoUrl.isNullOrEmpty()) {
				Picasso.get()
					.load(photoUrl)
					.resize(75, 75)
					.noFade()
					.into(userPhoto)
				photoLoaded = true
			}

			// Each bind replaces the previous click listener, so the tap follows the most recently
			// bound user.
			setOnClickListener(UserLinkClickListener(user, fragment, 0))
		}
	}
}
