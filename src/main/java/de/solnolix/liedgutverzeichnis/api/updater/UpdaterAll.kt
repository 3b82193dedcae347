/*
 * Runs a full refresh of local data from the server. update passes updateAll to ApiTest.test as a
 * callback, and updateAll builds ten updaters and syncers wired so that each one's response
 * callback starts the next. Every completion callback feeds increaseProgress, which drives the
 * optional progress bar and, on the tenth call, reports completion and clears the sync state.
 */
package de.solnolix.liedgutverzeichnis.api.updater

import android.content.Context
import android.widget.ProgressBar

import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.syncer.SyncerBookSettings
import de.solnolix.liedgutverzeichnis.api.syncer.SyncerBookmarks
import de.solnolix.liedgutverzeichnis.api.syncer.SyncerFavorites
import de.solnolix.liedgutverzeichnis.helpers.SyncHelper
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

/**
 * Equals the number of increaseProgress calls in one run: one from the user-permissions response
 * plus nine completion callbacks.
 */
const val MAX_PROGRESS = 10

class UpdaterAll(
        private val context: Context,
        private val syncHelper: SyncHelper,
        private val progressBar: ProgressBar?,
        private val onBegin: () -> Unit,
        private val onComplete: () -> Unit
) {

    /**
     * Shared by all step callbacks of a run, and reset to zero at MAX_PROGRESS so the same
     * instance can run again.
     */
    private var progress = 0

    fun update(appDb: AppDb) {
        ApiTest(context).test(appDb) {
            updateAll(appDb)
        }
    }

    private fun increaseProgress() {
        // Counted here, not on the bar: the sign-in update runs without a progress bar.
        progress += 1
        progressBar?.progress = progress
        // Completion is decided by the count, not by which step finishes last, so completions that
        // arrive out of order still end the run exactly once, at ten.
        if (progress >= MAX_PROGRESS) {
            onComplete()
            syncHelper.setSyncState(false)
            progress = 0
            progressBar?.progress = 0
        }
    }

    // Each step's response callback starts the previous step, so the chain runs backwards from the last load().
    private fun updateAll(appDb: AppDb) {
        progressBar?.max = MAX_PROGRESS
        progressBar?.progress = 0

        onBegin()
        // Set before any request starts and cleared only in increaseProgress, so a step that never
        // completes leaves the sync state on.
        syncHelper.setSyncState(true)

        // Last link in the chain: its response callback is empty, so nothing further starts.
        val categoryUpdater = UpdaterCategory(context.applicationContext, appDb, {}, {
            increaseProgress()
        })
        val favoritesSyncer = SyncerFavorites(context.applicationContext, appDb, {
            categoryUpdater.load()
        }, {
            increaseProgress()
        })
        val bookmarksSyncer = SyncerBookmarks(context.applicationContext, appDb, {
            favoritesSyncer.testedSync()
        }, {
            increaseProgress()
        })
        val categoryRelationUpdater = UpdaterCategoryRelations(context.applicationContext, appDb, {
            bookmarksSyncer.testedSync()
        }, {
            increaseProgress()
        })
        val bookUpdater = UpdaterBook(context.applicationContext, appDb, {
            categoryRelationUpdater.load()
        }, {
            increaseProgress()
        })
        val bookRelationsUpdater = UpdaterBookRelations(context.applicationContext, appDb, {
            bookUpdater.load()
        }, {
            increaseProgress()
        })
        val songUpdater = UpdaterSong(context.applicationContext, appDb, {
            bookRelationsUpdater.load()
        }, {
            increaseProgress()
        })
        val bookSettingsSyncer = SyncerBookSettings(context.applicationContext, appDb, {
            songUpdater.load()
        }, {
            increaseProgress()
        })
        val songSuggestionsUpdater = UpdaterSongSuggestions(context.applicationContext, appDb, {
            bookSettingsSyncer.testedSync()
        }, {
            increaseProgress()
        })
        // This updater is given no completion callback, so its increment is taken in the response
        // callback before the next step starts.
        val userPermissionsUpdater = UpdaterUserPermissions(context.applicationContext, appDb, {
            increaseProgress()
            songSuggestionsUpdater.load()
        })
        // This first load sets off the chain: permissions, suggestions, book settings, songs, book
        // relations, books, category relations, bookmarks, favorites, categories.
        userPermissionsUpdater.load()
    }
}
