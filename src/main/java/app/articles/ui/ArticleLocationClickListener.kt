package app.articles.ui

import android.text.TextUtils
import android.view.View
import app.util.openMapAddress
import app.util.openMapLocation
import pl.edu.velvaro.mobilny.articles.ArticleFragment

class ArticleLocationClickListener(private val fragment: ArticleFragment,
                                   private val latitude: Double,
                                   private val longitude: Double,
                                   private val location: String) : View.OnClickListener {

	override fun onClick(v: View) {
		val event = fragment.model.event
		// A null event, or a null or blank address or city, is dropped, so the result may be empty.
		val localizationAddress = TextUtils.join(", ", listOfNotNull(event?.address, event?.city).filter { it.isNotBlank() })

		// Either coordinate being zero counts as missing. If the address is blank too, the click
		// does nothing.
		if (latitude.toFloat() != 0f && longitude.toFloat() != 0f) {
			openMapLocation(latitude.toFloat(), longitude.toFloat(), location, fragment.context)
		} else if (localizationAddress.isNotBlank()) {
			openMapAddress(localizationAddress, fragment.context)
		}
	}
}
