package com.ixlero.app.home

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import B0.f_2
import C0.b_2
import com.ixlero.app.PopupAdvDisplayModel
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import f3.c_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class HomeActivityPopupAdvDisplayObserverClosure1x1x1(
    private val activity: HomeActivity,
    private val model: PopupAdvDisplayModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The dialog is only shown once the popup image could be loaded
        val isLoadImageSuccess = suspendCancellableCoroutine<Boolean> { continuation ->
            val glideTarget = object : f_2<Bitmap>() {
                override fun c(resource: Bitmap, transition: b_2<in Bitmap>?) {
                    continuation.resume(true)
                }

                override fun f(errorDrawable: Drawable?) {
                    continuation.resume(false)
                }

                override fun g() {
                    continuation.resume(false)
                }

                override fun h() {
                    continuation.resume(false)
                }
            }
            c_2.b(activity)
                .m()
                .v0(model.imageUrl)
                .p0(glideTarget)
        }
        if (isLoadImageSuccess) {
            scope.launch(context = Dispatchers.Main) {
                val fragment: BaseDialogFragment = AdvDialogFragment().newInstance(
                    model.imageUrl,
                    model.eventId,
                    model.titleForTagging
                ).setListener(HomeActivityPopupAdvDisplayObserverClosure1x1x1x1x1(model, activity))
                val fragmentManager = activity.supportFragmentManager
                fragment.show(fragmentManager, AdvDialogFragment::class.java.name)
            }
        }
    }
}
