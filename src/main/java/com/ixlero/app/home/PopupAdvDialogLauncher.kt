/*
 * Loads a popup ad's image as a bitmap and shows an advertisement dialog for it only if that load
 * succeeds. The class is itself a suspend function taking a CoroutineScope. invoke suspends until
 * a Glide callback reports success or failure, then launches the dialog on the main dispatcher in
 * that scope.
 */
package com.ixlero.app.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ixlero.app.PopupAdvDisplayModel
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.bumptech.glide.Glide
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PopupAdvDialogLauncher(
    private val activity: HomeActivity,
    private val model: PopupAdvDisplayModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The dialog is only shown once the popup image could be loaded
        val isLoadImageSuccess = suspendCancellableCoroutine<Boolean> { continuation ->
            val glideTarget = object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    continuation.resume(true)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    continuation.resume(false)
                }

                override fun onStop() {
                    // onStop or onDestroy may arrive after a result has already resumed the
                    // continuation; the isActive check avoids resuming it twice, which would
                    // throw.
                    if (continuation.isActive) continuation.resume(false)
                }

                override fun onDestroy() {
                    if (continuation.isActive) continuation.resume(false)
                }
            }
            // Glide.with(activity) ties the request to the activity's lifecycle, which is what
            // delivers onStop and onDestroy to the target.
            Glide.with(activity)
                .asBitmap()
                .load(model.imageUrl)
                .into(glideTarget)
        }
        if (isLoadImageSuccess) {
            // Switches to the main dispatcher because showing a dialog fragment is a fragment
            // transaction that must run on the main thread.
            scope.launch(context = Dispatchers.Main) {
                val fragment: BaseDialogFragment = AdvDialogFragment().newInstance(
                    model.imageUrl,
                    model.eventId,
                    model.titleForTagging
                ).setListener(PopupAdvActionListener(model, activity))
                val fragmentManager = activity.supportFragmentManager
                // The dialog class name serves as the fragment tag.
                fragment.show(fragmentManager, AdvDialogFragment::class.java.name)
            }
        }
    }
}
