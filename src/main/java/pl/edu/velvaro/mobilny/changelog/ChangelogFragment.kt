/*
 * Shows a dialog listing the changelog entries the user has not yet seen, and records them as seen
 * when it closes. onCreateDialog asks getUnseenChangelogs for the entries, stores their keys in
 * shownChangelogKeys and joins the formatted items into one text. onDismiss then writes each
 * stored key into the "changelog" preferences, which is what later calls to getUnseenChangelogs
 * check. onCreateDialog must run before onDismiss, since the key list is lateinit.
 */
package pl.edu.velvaro.mobilny.changelog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import changelog.Changelog
import changelog.ChangelogItem
import changelog.ChangelogItemFormatter
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import pl.edu.velvaro.mobilny.changelog.databinding.ChangelogDialogBinding

class ChangelogFragment : DialogFragment()
{
	private lateinit var shownChangelogKeys : List<String>

	override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog
	{
		val context = checkNotNull(activity) {"no activity"}
		val binding = ChangelogDialogBinding.inflate(context.layoutInflater, null, false).apply {
			welcomeText.text = context.getString(R.string.changelog_welcome, context.getString(R.string.app_name), "1.12.1a")

			val unseenChangelogs = getUnseenChangelogs(context)
			// The keys are captured here so that onDismiss marks exactly the entries that were
			// displayed, not whatever is unseen at dismiss time.
			shownChangelogKeys = unseenChangelogs.keys.toList()

			changelog.text = unseenChangelogs.values.joinToString("", transform = ChangelogItemFormatter)
			buttonOk.setOnClickListener {
				dismiss()
			}
		}

		return AlertDialog.Builder(context).apply {
			setView(binding.root)
		}.create()
	}



	override fun onDismiss(dialog : DialogInterface)
	{
		// The value written is true, but getUnseenChangelogs only tests whether a key is present.
		context?.getSharedPreferences("changelog", Context.MODE_PRIVATE)?.edit {
			shownChangelogKeys.forEach {
				putBoolean(it, true)
			}
		}
		super.onDismiss(dialog)
	}



	companion object
	{
		// Entries not yet marked as seen whose feature, if any, is enabled.
		fun getUnseenChangelogs(context : Context) : Map<String, ChangelogItem>
		{
			val preferences = context.getSharedPreferences("changelog", Context.MODE_PRIVATE)
			return Changelog.entries
				.filterNot { (key, _) ->
					preferences.contains(key)
				}
				.filterValues { changelogItem ->
					changelogItem.module == null || FeaturesChecker.isEnabled(changelogItem.module)
				}
		}
	}
}
