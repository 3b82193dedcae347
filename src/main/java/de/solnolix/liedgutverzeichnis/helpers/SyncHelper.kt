/*
 * Starts or stops an animation on an optional icon to show syncing or uploading, and a null icon
 * makes both calls do nothing.
 */
package de.solnolix.liedgutverzeichnis.helpers

import android.view.animation.AnimationUtils
import android.widget.ImageView

import de.solnolix.liedgutverzeichnis.R

class SyncHelper(private val icon: ImageView?) {
    fun setSyncState(syncState: Boolean) {
        icon?.let {
            // Passing false cancels whatever animation the icon has, so either method can stop the
            // other's animation.
            if (syncState)
                icon.startAnimation(AnimationUtils.loadAnimation(icon.context, R.anim.sync_rotate))
            else
                icon.animation?.cancel()
        }
    }
    fun setUploadingState(syncState: Boolean) {
        icon?.let {
            if (syncState)
                icon.startAnimation(AnimationUtils.loadAnimation(icon.context, R.anim.upload))
            else
                icon.animation?.cancel()
        }
    }
}
