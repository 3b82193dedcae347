package de.solnolix.liedgutverzeichnis.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat

import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.helpers.SyncHelper
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.dialogs.BookSelectionDialog
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserSetupDialog

class SettingsActivity : AppCompatActivity() {

    private lateinit var fragment: SettingsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        if (savedInstanceState == null) {
            // The fragment is built only on first creation; after recreation the manager restores
            // its own instance and this field stays uninitialised.
            fragment = SettingsFragment()
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.settings_layout, fragment)
                    .commit()
        }
        setSupportActionBar(findViewById(R.id.settingsToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        val prefs = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE)
        // The dark mode is applied when settings close, so a change picked in the list takes
        // effect on leaving the screen; -1 is the stored default when the key is absent.
        AppCompatDelegate.setDefaultNightMode(prefs.getInt(SHARED_PREFS_DARK_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM))
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        private val db: AppDb = MainActivity.appDb

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Load the preferences from an XML resource
            setPreferencesFromResource(R.xml.main_preferences, rootKey)

            // Own shared pref file "main_settings_sharedPref" (shared_prefs/PREFERENCE_NAME)
            val prefs = requireContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

            ///// "Wählen Sie Ihre Liederbücher" / books settings /////
            val bookPref =
                findPreference<Preference>(getString(R.string.settings_bookSettings_chooseBooks_key))
            // Set summary line
            bookPref?.setSummary(R.string.settings_bookSettings_chooseBooks_summary)

            // Set onClick event (should be called on every click)
            bookPref?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // The dialog gets the shared database and takes its own context; returning false
                // leaves any further click handling to the preference itself.
                BookSelectionDialog(
                    MainActivity.appDb
                ).show(parentFragmentManager, null)
                false
            }

            ///// "Dunkel-Modus" / appearance settings - dark mode /////
            // We need to use context to use the .getString() function
            context?.getString(R.string.settings_appearance_dark_mode_key)?.let {
                // Use try to find the preference by key
                val darkPref = findPreference<ListPreference>(it)
                // Set also a useful summary
                darkPref?.setSummary(R.string.settings_appearance_dark_mode_summary)

                // Set (and update) the darkmode preference interactively
                darkPref?.value = prefs.getInt(SHARED_PREFS_DARK_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM).toString()

                // Used to set the darkmode value in prefs store
                darkPref?.preferenceDataStore = object : PreferenceDataStore() {
                    // The list stores its choice as a string but the value is kept as an int; a
                    // value that does not parse is ignored, and -1 removes the key so that reads
                    // fall back to the -1 default.
                    override fun putString(key: String?, value: String?) {
                        value?.toIntOrNull()?.let {
                            if (it == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                                prefs.edit().remove(SHARED_PREFS_DARK_MODE).apply()
                            } else {
                                prefs.edit().putInt(SHARED_PREFS_DARK_MODE, it).apply()
                            }
                        }
                    }

                    // The key and default passed in are ignored; the stored int, or -1 when
                    // absent, is always returned as a string.
                    override fun getString(key: String?, defValue: String?): String {
                        return prefs.getInt(SHARED_PREFS_DARK_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM).toString()
                    }
                }
            }

            ///// Copy the topflop/api token to clipboard /////
            context?.getString(R.string.settings_api_copy_token_key)?.let {
                // Each lookup is guarded with ?. so a key missing from the XML simply skips that
                // setup.
                val apiCopyPref = findPreference<Preference>(it)
                apiCopyPref?.setSummary(R.string.settings_api_copy_token_summary)
                apiCopyPref?.setOnPreferenceClickListener {
                    val clipboard =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The token comes from a fresh User instance at click time, so the latest
                    // stored token is copied.
                    val tokenToCopy = User().apiToken
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            context?.getString(R.string.api_token),
                            tokenToCopy
                        )
                    )
                    Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show()
                    false
                }
            }
            ///// Change the topflop/api token /////
            context?.getString(R.string.settings_api_change_token_key)?.let {
                // This one is a very easy process, we just need to generate a user setup dialog to get the whole steps on one position
                val apiInputPref = findPreference<Preference>(it)
                // Changing the token reuses the full user setup dialog, which also receives the
                // sync helper.
                apiInputPref?.setSummary(R.string.settings_api_change_token_summary)
                apiInputPref?.setOnPreferenceClickListener {
                    // The dialog handles all other stuff that is needed
                    UserSetupDialog(db, requireContext(), parentFragmentManager,
                        SyncHelper(requireActivity().findViewById(R.id.syncIcon))).show()
                    false
                }
            }
        }
    }
}
// Name of the file in the shared_prefs folder in the android app data folder
const val PREFERENCE_NAME = "main_settings_sharedPref"

// Several name variables to access the shared prefs storage
const val SHARED_PREFS_LAST_NOTIFICATION = "LastNotification"
/**
 * These keys all live in the PREFERENCE_NAME file; renaming one orphans values already saved under
 * the old name.
 */
const val SHARED_PREFS_DARK_MODE = "DarkMode"
const val SHARED_PREFS_USER_TOPFLOP_ALLOWED = "UserTopflopAllowed"
const val SHARED_PREFS_USER_API_TOKEN = "UserApiToken"
const val SHARED_PREFS_USER_SUPERUSER = "UserSuperuser"
const val SHARED_PREFS_USER_LAST_AUTH_CHECK = "UserLastAuthCheck"
