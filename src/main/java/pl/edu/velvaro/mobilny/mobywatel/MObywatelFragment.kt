/*
 * Binds the card and app screen: a link to the user's mobile card appears only when the model
 * reports card support, and one of two buttons opens either an external app or its store listing.
 * Each bind rechecks whether that app's package is installed, so the buttons follow the device's
 * current state.
 */
package pl.edu.velvaro.mobilny.mobywatel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.animation.ClickHandler
import app.base.TimestampedModel
import app.util.isPackageInstalled
import cards.MObywatelModel
import databinding.FragmentMobywatelBinding
import mcard.LaunchMobywatelAppFromFragmentAction
import mcard.OpenMobywatelStoreFromFragmentAction
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.lodz.uni.musos.R

class MObywatelFragment : UsosFragment<MObywatelViewModel, MObywatelModel>(MObywatelViewModel::class) {
    override fun getTitleRes() = R.string.fragment_mobywatel_title
    override val navItemId = R.id.nav_mobywatel

    private lateinit var binding: FragmentMobywatelBinding

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMobywatelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindData(model: MObywatelModel) {
        model as MObywatelModel

        binding.myMcard.apply {
            val visibilityFlag = if (model.mcardsSupport) View.VISIBLE else View.GONE
            // The row and its separator share one flag, and GONE removes both from the layout when
            // cards are unsupported.
            listOf(this, binding.myMcardSeparator).forEach { it.visibility = visibilityFlag }

            setOnClickListener(ClickHandler(this@MObywatelFragment))
        }

        binding.downloadMobywatel.apply {
            showAction(OpenMobywatelStoreFromFragmentAction(this@MObywatelFragment))
        }

        binding.openMobywatel.apply {
            showAction(LaunchMobywatelAppFromFragmentAction(this@MObywatelFragment))
        }

        // Exactly one of the two buttons is visible after this branch, depending on whether the
        // package is installed.
        if (isPackageInstalled(requireContext(), "pl.nask.mobywatel")) {
            binding.downloadMobywatel.isVisible = false
            binding.openMobywatel.isVisible = true
        } else {
            binding.downloadMobywatel.isVisible = true
            binding.openMobywatel.isVisible = false
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
