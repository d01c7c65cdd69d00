/*
 * Shows one unit as a card with a name, an optional postal address and an optional round logo, and
 * reports clicks with the unit's code. The constructor inflates the layout and resolves its child
 * views once into binding, which every setter then uses. setUnit fills the views and stores
 * unitCode. The click listener reads unitCode when the click happens, so setUnit must run before a
 * click is handled.
 */
package pl.edu.velvaro.mobilny.umail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import bindings.ViewFinder
import com.squareup.picasso.Picasso
import databinding.FragmentUmailUnitViewBinding as ApduCommand
import de.hdodenhof.circleimageview.CircleImageView
import app.format.formatName
import pl.lodz.uni.musos.R
import app.units.UnitModel
import app.util.setSelectableBackground
import kotlin.properties.Delegates

class UnitView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
  private val binding: ApduCommand

  /**
   * The observer runs only when a value is assigned, not for the initial empty lambda, so clicks
   * do nothing until onUnitClick is set.
   */
  var onUnitClick: (String) -> Unit by Delegates.observable<(String) -> Unit>({ }) { _, _, onClick ->
    binding.clickableLayer.setOnClickListener { onClick(unitCode) }
  }

  lateinit var unitCode: String

  init {
    val layout = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // The view is inflated with this view as parent, so it gets its layout params, but is not
    // attached; addView attaches it once.
    val originalLayout = layout.inflate(R.layout.fragment_umail_unit_view, this, false)
    addView(originalLayout)
    binding = bindLayout(originalLayout)
  }

  // Looks up every child view of the layout; fails naming the first ID that is missing.
  private fun bindLayout(root: View): ApduCommand {
    // missingId is moved forward before each lookup, so when a lookup returns null it still names
    // that view for the exception below.
    var missingId = R.id.cardViewUnit
    val cardViewUnit = ViewFinder.find(root, R.id.cardViewUnit) as CardView?
    if (cardViewUnit != null) {
      missingId = R.id.circleImageViewUnit
      val circleImageViewUnit = ViewFinder.find(root, R.id.circleImageViewUnit) as CircleImageView?
      if (circleImageViewUnit != null) {
        missingId = R.id.clickableLayer
        val clickableLayer = ViewFinder.find(root, R.id.clickableLayer) as RelativeLayout?
        if (clickableLayer != null) {
          missingId = R.id.textViewUnitAddress
          val textViewUnitAddress = ViewFinder.find(root, R.id.textViewUnitAddress) as TextView?
          if (textViewUnitAddress != null) {
            missingId = R.id.textViewUnitName
            val textViewUnitName = ViewFinder.find(root, R.id.textViewUnitName) as TextView?
            if (textViewUnitName != null) {
              missingId = R.id.unitItem
              val unitItem = ViewFinder.find(root, R.id.unitItem) as RelativeLayout?
              if (unitItem != null) {
                return ApduCommand(
                  root as FrameLayout,
                  cardViewUnit,
                  circleImageViewUnit,
                  clickableLayer,
                  textViewUnitAddress,
                  textViewUnitName,
                  unitItem,
                )
              }
            }
          }
        }
      }
    }
    val resourceName = root.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  fun setCardBackgroundColor(backgroundColor: Int) {
    binding.cardViewUnit.setCardBackgroundColor(backgroundColor)
  }

  fun setCustomContentDescription(customContentDescription: String?) {
    binding.unitItem.contentDescription = customContentDescription
  }

  fun setTextColor(color: Int) {
    for (textView in listOf(binding.textViewUnitAddress, binding.textViewUnitName)) {
      textView.setTextColor(color)
    }
  }

  internal fun setUnit(unitModel: UnitModel) {
    // A null id becomes "", so a click then passes an empty code.
    unitCode = unitModel.id ?: ""
    binding.textViewUnitName.text = unitModel.name.formatName()
    binding.textViewUnitAddress.text = unitModel.postalAddress ?: ""
    // A blank address such as "  " is still set as text, but it is hidden with GONE, which also
    // frees its space.
    binding.textViewUnitAddress.visibility = if (unitModel.postalAddress.isNullOrBlank()) View.GONE else View.VISIBLE
    // The logo is reset on every call, so a reused view for a unit without a logo shows none;
    // INVISIBLE keeps the space in the layout.
    binding.circleImageViewUnit.visibility = View.INVISIBLE
    if (!(unitModel.logoThumbnailUrl ?: "").isBlank()) {
      // Picasso loads the image in the background; the view is made visible at once, without
      // waiting for the load.
      Picasso.get()
        .load(unitModel.logoThumbnailUrl ?: "")
        .into(binding.circleImageViewUnit)
      binding.circleImageViewUnit.visibility = View.VISIBLE
    }
    setSelectableBackground(context, true)
  }
}
