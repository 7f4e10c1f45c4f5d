/*
 * Base for full-screen dialogs that wrap a subclass's content view in a shared layout with a
 * loading indicator. onCreateView inflates that layout and places the view from createView inside
 * it, and onCreateDialog builds a titleless dialog with a transparent window. The dialog's back
 * handling first lets child BaseFragments intercept back, then pops the child back stack, and only
 * then falls back to the default. show and showAlert add logging and a styled alert around the
 * standard fragment calls.
 */
package com.ixlero.ppscore.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.torvedor.core.BaseFragment
import com.torvedor.core.utils.Logger
import com.ixlero.app.R

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Does nothing before the view exists or if the layout has no AppLoading view. The same holds
     * for hideLoading.
     */
    fun showLoading() {
        view?.findViewById<View>(R.id.AppLoading)?.let { element ->
            element.visibility = View.VISIBLE
        }
    }

    /**
     * GONE also frees the indicator's space in the layout, which INVISIBLE would not.
     */
    fun hideLoading() {
        view?.findViewById<View>(R.id.AppLoading)?.let { element ->
            element.visibility = View.GONE
        }
    }

    /**
     * Subclasses may override this but keep the back handling only if they extend this dialog.
     */
    protected open fun createDialog(): Dialog {
        return object : Dialog(requireContext()) {
            override fun onBackPressed() {
                // The scan runs from the last child in the list backwards and stops at the first
                // BaseFragment whose interceptsBack returns true.
                childFragmentManager.fragments.reversed().filterIsInstance<BaseFragment>().forEach {
                    if (it.interceptsBack()) {
                        return
                    }
                }
                // A child transaction on the back stack is undone before the dialog itself reacts
                // to back.
                if (childFragmentManager.backStackEntryCount >= 1) {
                    childFragmentManager.popBackStack()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * Supplies the content placed inside AppContent. Returning null leaves the wrapper empty.
     */
    abstract fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override fun show(manager: FragmentManager, tag: String?) {
        // Any pending instance of this fragment is removed before it is shown again. An exception,
        // such as commit after state is saved, is logged instead of crashing.
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            Logger.createLogger(this.javaClass.name).logException(e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = createDialog()
        // Must be requested before the dialog's content is set, which is why it is done here at
        // creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The window is transparent, so only the inflated wrapper layout draws a background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = createView(inflater, container, savedInstanceState)
        // The container is used only for layout parameters. attachToRoot is false because the
        // fragment system attaches the returned view itself.
        val view = inflater.inflate(R.layout.app_dialog_fragment, container, false)
        if (contentView != null) {
            view.findViewById<ViewGroup>(R.id.AppContent).addView(contentView)
        }
        return view
    }

    /**
     * Shows an alert styled with AppAlertDialog. If the fragment is not attached and context is
     * null, nothing is shown. Every argument is optional, and by default the alert cannot be
     * cancelled.
     */
    fun showAlert(
        title: String? = null,
        message: String? = null,
        positiveLabel: String? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeLabel: String? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = false
    ) {
        context?.also { ctx ->
            val builder = AlertDialog.Builder(ctx, R.style.AppAlertDialog)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(positiveLabel, positiveListener)
            builder.setNegativeButton(negativeLabel, negativeListener)
            builder.setCancelable(cancelable)
            builder.show()
        }
    }

}
