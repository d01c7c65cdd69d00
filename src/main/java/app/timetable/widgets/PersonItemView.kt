/*
 * Inflates the person_item_view layout into this RelativeLayout and keeps its avatar image, avatar
 * initials text, name, title and mail button as fields. Callers fill these directly, since the
 * view has no binding method of its own.
 */
package app.timetable.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import pl.lodz.uni.musos.R

class PersonItemView(context: Context, attrs: AttributeSet?) : RelativeLayout(context) {
    val userAvatar: CircleImageView
    val avatarText: TextView
    val userName: TextView
    val userTitle: TextView
    val mailButton: ImageButton

    init {
        // Inflation runs first so that each following findViewById finds the newly attached
        // children.
        LayoutInflater.from(context).inflate(R.layout.person_item_view, this)
        userAvatar = findViewById(R.id.circleImageViewUser)
        avatarText = findViewById(R.id.textViewAvatar)
        userName = findViewById(R.id.textViewUserName)
        userTitle = findViewById(R.id.textViewUserTitle)
        mailButton = findViewById(R.id.imageButtonUserMail)
    }

    companion object {
        /**
         * Equals the VIEW_TYPE of the other row views shown here, which all use 0.
         */
        const val VIEW_TYPE = 0
    }
}
