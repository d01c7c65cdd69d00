/*
 * Handles clicks on an administrative document item: action 0 expands or collapses its details
 * panel with height animations, swaps the show-more button's contentDescription and spins that
 * button half a turn; any other action opens a ReceiveAdministrativeDocumentFragment for the
 * view's documentId. The listener reads the view's binding and documentId only when clicked, so
 * setInfoAboutDocument must have run before any click.
 */
package brimelio.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.util.HeightAnimation2 as CollapseAnimation
import app.util.HeightAnimation
import app.util.RotationAnimationListener
import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import pl.lodz.uni.musos.R

internal class AdminDocClickListener(
        private val documentView: AdministrativeDocumentView,
        private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val context = documentView.context
                with(documentView.binding) {
                    if (layoutDocumentDetails.visibility == View.GONE) {
                        val v = layoutDocumentDetails
                        val p = letterCardContainer

                        //Just the width of the parent
                        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY)

                        // A height spec of 0 is UNSPECIFIED mode, so the panel reports the full
                        // height its content wants at the container's exact width.
                        v.measure(widthSpec, 0)
                        val targetHeight = v.measuredHeight

                        // The panel is shrunk to 1 pixel before it becomes visible, so its first
                        // layout matches the animation's starting height instead of briefly
                        // showing at full size.
                        v.layoutParams.height = 1
                        v.visibility = View.VISIBLE
                        val a: Animation = HeightAnimation(v, 1, targetHeight)
                        a.setAnimationListener(null)
                        a.duration = 300
                        v.startAnimation(a)
                        btnShowMoreInfo.contentDescription = context.getString(R.string.accessibility_hide)
                    } else {
                        val v = layoutDocumentDetails
                        // measuredHeight comes from the latest measure pass, which is the panel's
                        // current expanded height, and is used as the collapse start.
                        val initialHeight = v.measuredHeight

                        val a: Animation = CollapseAnimation(v, initialHeight, 0)
                        a.setAnimationListener(null)
                        a.duration = 300
                        v.startAnimation(a)
                        btnShowMoreInfo.contentDescription = context.getString(R.string.accessibility_expand)
                    }
                }
                val imageView = documentView.binding.btnShowMoreInfo
                // The same 0 to 180 degree spin about the button's centre runs for both expanding
                // and collapsing.
                val rotation = RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
                rotation.interpolator = LinearInterpolator()
                rotation.setAnimationListener(RotationAnimationListener(null, imageView))
                rotation.duration = 300
                imageView.startAnimation(rotation)
            }
            else -> {
                val recDocFragment = ReceiveAdministrativeDocumentFragment().apply {
                    arguments = bundleOf(
                            "DOCUMENT_ID" to documentView.documentId
                    )
                }
                // Requires the view's context to be a FragmentActivity; the cast throws otherwise.
                addFragmentWithDefaults(recDocFragment, (documentView.context as FragmentActivity).supportFragmentManager)
            }
        }
    }
}
