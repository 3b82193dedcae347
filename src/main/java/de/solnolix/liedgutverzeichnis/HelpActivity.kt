/*
 * Shows the help layout with its own toolbar as action bar and closes the screen when the
 * toolbar's up arrow is pressed, returning to the activity that started it.
 */
package de.solnolix.liedgutverzeichnis

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import de.solnolix.liedgutverzeichnis.databinding.ActivityHelpBinding

/**
 * The help screen: explains tabs, songs and suggestions; the up arrow closes it.
 */
class HelpActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.helpToolbar)
        // The !! holds because setSupportActionBar was just given the toolbar, so an action bar
        // exists at this point.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
