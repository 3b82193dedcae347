/*
 * Inflates every generated view binding of the app against the app theme, then checks the custom
 * Button used on the topflop screen. A layout whose ids or view types no longer match its binding
 * makes the test fail. Every inflate reference gets the same themed inflater and runs eagerly
 * inside the map, in list order. The first binding that throws ends the test, so a broken layout
 * stops the checks of the layouts after it.
 */
package de.solnolix.liedgutverzeichnis

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import de.solnolix.liedgutverzeichnis.databinding.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies the Android framework on the JVM, so inflation, resources and theme
 * attributes resolve without a device.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // AppCompat's view factory (that of any AppCompatActivity) makes the AppCompat widgets the fast
        // scroller's own layout expects
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // ContextThemeWrapper clones the activity's inflater for itself, so the inflater keeps the
        // factory that AppCompat installed while attributes resolve against AppTheme.
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.AppTheme))
        // bind() throws when a layout lacks one of the binding's ids or gives it another view type
        val inflates = listOf<(LayoutInflater) -> ViewBinding>(
            ActivityHelpBinding::inflate, ActivityMainBinding::inflate,
            ActivitySettingsBinding::inflate, ActivitySongChooserBinding::inflate,
            ActivitySongDetailsBinding::inflate, ActivityTopflopBinding::inflate,
            ButtonBinding::inflate, DialogCategorySuggestionBinding::inflate,
            DialogRegisterBinding::inflate, DialogSettingsBookselectionBinding::inflate,
            DialogSetupBinding::inflate, DialogSongPathSelectionBinding::inflate,
            DialogSongSequenceSuggestionBinding::inflate, DialogTopflopSelectionBinding::inflate,
            FragmentBookmarksBinding::inflate, FragmentBooksBinding::inflate,
            FragmentCatsBinding::inflate, FragmentFavoritesBinding::inflate,
            FragmentHistoryBinding::inflate, FragmentSearchBinding::inflate,
            ItemArrowDownBinding::inflate, ItemArrowRightBinding::inflate,
            ItemBooklistBinding::inflate, ItemCategoryPillBinding::inflate,
            ItemCategoryPillNewBinding::inflate, ItemCatlistBinding::inflate,
            ItemHistoryTimestampBinding::inflate, ItemPagesBinding::inflate, ItemPillBinding::inflate,
            ItemSettingsBinding::inflate, ItemSongPathBinding::inflate,
            ItemSongPillHorizontalBinding::inflate, ItemSongPillVerticalBinding::inflate,
            ItemSonglistBinding::inflate, ItemSuggestionPillBinding::inflate,
            ItemSuggestionPillNewBinding::inflate, PillCategoryBinding::inflate,
            PillNewCategoryBinding::inflate, PreferenceCategoryMaterialEditedBinding::inflate,
            PreferenceItemMaterialEditedBinding::inflate, SpinnerCategoryItemBinding::inflate,
            SpinnerCategoryItemPreviewBinding::inflate
        )
        // Each binding is inflated without a parent view, so only the layout's own tree is built.
        // The map also checks every binding's ids and view types as it goes.
        val bindings = inflates.map { it(inflater) }

        // The app's Button takes its label from the buttonText attribute, and tints its background
        // as a ripple whose base layer is a shape
        val topflop = bindings.filterIsInstance<ActivityTopflopBinding>().single()
        // The label of topflopTop must show the text "Top". If the button no longer copies its
        // buttonText attribute into the label, this line fails.
        assertEquals("Top", topflop.topflopTop.label.text.toString())
        // The cast throws ClassCastException for any background that is not a RippleDrawable, so
        // this line already checks the tinting step.
        val ripple = topflop.topflopTop.layout.background as RippleDrawable
        // findDrawableByLayerId returns null when no layer carries that id. Null is not a
        // GradientDrawable, so a missing base layer and a base layer of another type both fail
        // here.
        assertTrue(ripple.findDrawableByLayerId(R.id.button_background_base) is GradientDrawable)
    }
}
