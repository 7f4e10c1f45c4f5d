/*
 * Shows a full-screen ad dialog whose image URL, event id and title come from the fragment
 * arguments. onCreate reads those three values and logs a screen record. createView inflates the
 * layout and binds the click listener. onStart stretches the window to fill the screen.
 * onViewCreated loads the image with Glide and reveals it once the bitmap arrives. A tap on close
 * always dismisses the dialog. A tap on the action dismisses it unless a listener has been set and
 * returns false.
 */
package com.ixlero.app.home

import com.bumptech.glide.request.target.SimpleTarget

import com.bumptech.glide.request.transition.Transition

import app.databinding.AdvDialogBaseBinding

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.text.NativeStrings

import com.ixlero.app.helper.trackDefaultEvent4
import com.ixlero.app.helper.trackIdTitleFifth
import com.ixlero.app.helper.trackIdTitleSecond
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment

import com.bumptech.glide.Glide

import com.ixlero.app.R

class AdvDialogFragment : BaseDialogFragment() {

    private lateinit var binding: AdvDialogBaseBinding

    /**
     * These are defaults. onCreate overwrites them when arguments exist, and otherwise they stay
     * in place and reach the tracking calls.
     */
    private var adsUrl = NativeStrings.getString(181)
    private var eventId = NativeStrings.getString(181)
    private var titleEn = NativeStrings.getString(181)

    private val onViewClickListener = object : OnViewClickListener {
        override fun onCloseClicked() {
            dismiss()
            trackDefaultEvent4()
        }

        override fun onActionClicked() {
            trackIdTitleFifth(eventId, titleEn)
            // With no listener set, the dialog dismisses itself. With a listener, its Boolean
            // result decides whether to dismiss.
            if (!::mListener.isInitialized || mListener.onDismissRequested()) {
                dismiss()
            }
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Turning off cancelling means back presses and outside touches do not close the dialog,
        // so only the two buttons can.
        isCancelable = false
        binding = DataBindingUtil.inflate(inflater, R.layout.adv_dialog_base, container, false)
        binding.setListener(onViewClickListener)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            adsUrl = args.getString(
                NativeStrings.getString(185),
                NativeStrings.getString(186)
            )
            eventId = args.getString(
                NativeStrings.getString(188),
                NativeStrings.getString(186)
            )
            titleEn = args.getString(
                NativeStrings.getString(189),
                NativeStrings.getString(186)
            )
        }
        // This runs after the arguments are read, so the record carries their values. It runs
        // again each time onCreate does.
        trackIdTitleSecond(eventId, titleEn)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The size is set in onStart, once the dialog window exists. If there is no dialog or
        // window, the ?. chain skips the call.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the fragment has no context, the method returns and no image is loaded.
        val context = context ?: return

        // Loads the ad image as a bitmap and shows it once it is ready
        Glide.with(context)
            .asBitmap()
            .load(adsUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // binding is ready here because createView runs before onViewCreated. The
                    // image is made visible only on success, so a failed load leaves it untouched.
                    binding.mIcon.setImageBitmap(resource)
                    binding.mIcon.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Stays uninitialized until setListener is called, which is why onActionClicked checks
     * isInitialized before using it.
     */
    private lateinit var mListener: AdsDialogFragmentListener

    /**
     * Returns the fragment so the call can be chained after construction.
     */
    fun setListener(listener: AdsDialogFragmentListener): AdvDialogFragment {
        mListener = listener
        return this
    }

    interface AdsDialogFragmentListener {
        /**
         * Returning true tells the dialog to dismiss after the action tap.
         */
        fun onDismissRequested(): Boolean
    }

    interface OnViewClickListener {
        fun onCloseClicked()
        fun onActionClicked()
    }

    /**
     * Creates a new fragment and stores the three strings in its argument bundle, which onCreate
     * reads later.
     */
    fun newInstance(adsUrl: String, eventId: String, titleEn: String): AdvDialogFragment {
        val fragment = AdvDialogFragment()
        val args = Bundle()
        args.putString(NativeStrings.getString(194), adsUrl)
        args.putString(NativeStrings.getString(195), eventId)
        args.putString(NativeStrings.getString(196), titleEn)
        fragment.arguments = args
        return fragment
    }
}
