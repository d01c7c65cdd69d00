/*
 * A FrameLayout showing one selected recipient with a delete button. The init block inflates the
 * layout and binds the delete button and the name text, and it throws if either view is missing.
 * After that, setEmail or setUser fills in the name and setOnDeleteClickListener connects the
 * delete action.
 */
package usergroups

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.UsosmailUsergroupsSelectedUserBinding as ItemHeaderBinding
import app.cache.UserModel
import pl.lodz.uni.musos.R
import bindings.ViewFinder

class SelectedUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val binding: ItemHeaderBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.usosmail_usergroups_selected_user, this, false)
        addView(root)
        // missingId is moved forward before each lookup, so the exception names the first view
        // that could not be found.
        binding = run {
            var missingId = R.id.deleteButton
            val deleteButton = ViewFinder.findChildViewById(root, R.id.deleteButton) as ImageView?
            if (deleteButton != null) {
                missingId = R.id.userName
                val userName = ViewFinder.findChildViewById(root, R.id.userName) as TextView?
                if (userName != null) {
                    return@run ItemHeaderBinding(root as ConstraintLayout, deleteButton, userName)
                }
            }
            // A required view is missing from the inflated layout
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    fun setEmail(value: String) {
        binding.userName.text = value
    }

    /**
     * setEmail and setUser write to the same TextView, so the text set by the last call is what is
     * shown.
     */
    fun setUser(model: UserModel) {
        binding.userName.text = model.fullName()
    }

    /**
     * Passing null removes any listener set earlier.
     */
    fun setOnDeleteClickListener(listener: View.OnClickListener?) {
        binding.deleteButton.setOnClickListener(listener)
    }
}
