/*
 * Builds the app settings screen in code. onCreatePreferences assembles a fixed sequence of
 * switches, choice lists and link entries, and drops any entry whose condition fails: a feature
 * flag, API level, staff or student status, or a blank accessibility URL. Each key is the
 * SharedPreferences key the value is stored under. The fragment listens for preference changes
 * from screen creation until onDestroy. Turning on screen lock is undone when the device cannot
 * confirm a secure lock, and changes to theme, language or section-visibility keys show a
 * restart-required dialog.
 */
package pl.edu.velvaro.mobilny.preferences

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import app.dialogs.listeners.DialogClickListener
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R
import app.cache.UserModel
import app.util.showSnackbarForResource as showSnackbarResource

class AppSettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the host's search action; this callback only runs because setHasOptionsMenu(true)
        // is called in onCreatePreferences.
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Title goes on the activity's toolbar found by id; if the activity or toolbar is absent,
        // nothing is set.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setTitle(R.string.navigation_settings)
        setHasOptionsMenu(true)
        // Entries that are null after their takeIf or let checks are removed by filterNotNull
        // before being added, so hidden options never reach the screen.
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            arrayOf(
                SwitchPreference(requireContext()).apply {
                    key = "crashlytics_enabled"
                    this@apply.title = getString(R.string.settings_crashlytics_title)
                    summary = getString(R.string.settings_crashlytics_description)
                    // Default value applies only while no value is stored under the key.
                    setDefaultValue(true)
                },
                SwitchPreference(requireContext()).apply {
                    key = "hide_my_face"
                    this@apply.title = getString(R.string.hide_my_face_title)
                    summary = getString(R.string.hide_my_face_description)
                    setDefaultValue(false)
                },
                ListPreference(requireContext()).apply {
                    key = "language"
                    this@apply.title = getString(R.string.settings_language)
                    summary = getString(R.string.settings_language_summary)
                    // entries and entryValues are parallel: choosing "Polski" stores "pl". With no
                    // default set, no language is selected until the user picks one.
                    entries = arrayOf("Polski", "English")
                    entryValues = arrayOf("pl", "en")
                },
                ListPreference(requireContext()).apply {
                    key = "mail_send_method"
                    this@apply.title = getString(R.string.mail_send_title)
                    // The resource array must list three labels in the same order as the stored
                    // values below, or labels and values will not match.
                    entries = resources.getStringArray(R.array.mail_send_method)
                    entryValues = arrayOf(
                        "umail",
                        "native",
                        "ask"
                    )
                    setDefaultValue("ask")
                },
                ListPreference(requireContext()).apply {
                    key = "app_theme"
                    this@apply.title = getString(R.string.app_theme)
                    entries = resources.getStringArray(R.array.app_themes)
                    entryValues = arrayOf(
                        "light",
                        "dark",
                        "systemDefault",
                    )
                    setDefaultValue("systemDefault")
                },
                SwitchPreference(requireContext()).apply {
                    key = "aggregate_groups_by_course"
                    this@apply.title = getString(R.string.settings_group_aggregation_title)
                    summary = getString(R.string.settings_group_aggregation_description)
                    setDefaultValue(false)
                }.takeIf { FeaturesChecker.isEnabled(Feature.ModuleElement.Groups.AggregateByCourse) },
                SwitchPreference(requireContext()).apply {
                    key = "screenlock"
                    this@apply.title = getString(R.string.settings_screenlock_title)
                    summary = getString(R.string.settings_screenlock_description)
                    setDefaultValue(false)
                }.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.M },
                SwitchPreference(requireContext()).apply {
                    key = "hide_employee_section"
                    this@apply.title = getString(R.string.settings_hide_employee)
                    summary = getString(R.string.settings_hide_employee_description)
                    this.setDefaultValue(false)
                }.takeIf { UserModel.currentUser?.staffStatus ?: 0 > 0 },
                SwitchPreference(requireContext()).apply {
                    key = "hide_student_section"
                    this@apply.title = getString(R.string.settings_hide_student)
                    summary = getString(R.string.settings_hide_student_description)
                    this.setDefaultValue(false)
                }.takeIf { UserModel.currentUser?.studentStatus ?: 0 > 0 },
                Preference(requireContext()).apply {
                    this.isSelectable = true
                    this.title = getString(R.string.settings_usos_api)
                    summary = getString(R.string.settings_usos_api_summary)
                    // A Preference with an intent starts that intent when tapped, opening the page
                    // in a browser or other viewer.
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.university.example/apps/"))
                },
                Preference(requireContext()).apply {
                    this.isSelectable = true
                    this.title = getString(R.string.settings_privacy_policy)
                    this.intent = Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.settings_privacy_policy_url)))
                },
                this@AppSettingsFragment.context
                    ?.getString(R.string.settings_accessibility_declaration_url)
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        Preference(requireContext()).apply {
                            this.isSelectable = true
                            this.title = getString(R.string.settings_accessibility_declaration)
                            this.intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                        }
                    },
                Preference(requireContext()).apply {
                    this.isSelectable = true
                    this.title = getString(R.string.settings_write_to_us)
                    this.intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:helpdesk@university.example"))
                }
            ).filterNotNull().forEach {
                // Turning off icon space removes the empty left indent reserved for icons, since
                // no entry here has an icon.
                addPreference(it.apply { isIconSpaceReserved = false })
            }
        }
        // Registered after the screen exists and unregistered in onDestroy, so changes are handled
        // only while this fragment is alive.
        preferenceScreen?.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        preferenceScreen?.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "screenlock") {
            val preferenceScreenlock = findPreference<Preference>("screenlock")
            val isToggled = preferenceScreenlock as? SwitchPreference
            val manager = context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

            // Only enabling is checked; turning screen lock off is always accepted.
            if (isToggled?.isChecked == true) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Setting isChecked writes the preference, which calls this listener again
                    // with the switch now off, so that second call does nothing. Below API 23 the
                    // switch is reverted without any message.
                    isToggled.isChecked = false
                } else if (manager == null || !manager.isDeviceSecure) {
                    isToggled.isChecked = false
                    showSnackbarResource(view, R.string.settings_screenlock_pin_required)
                }
            }
        } else if (listOf(
                "app_theme",
                "language",
                "hide_employee_section",
                "hide_student_section"
            )
                .contains(key)
        ) {
            // These settings only take effect after a restart, so a dialog says so; when the
            // fragment has no context, no dialog is shown.
            context?.let {
                val builder = AlertDialog.Builder(it)
                builder.setMessage(R.string.app_restart_required)
                builder.setPositiveButton(R.string.menu_action_ok, DialogClickListener(it))
                builder.create().show()
            }
        }
    }
}
