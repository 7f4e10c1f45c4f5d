/*
 * Hosts a screen under an action bar. onCreateView inflates the action-bar layout, attaches the
 * click listener, binds Models, and puts the screen's own view into the content container. Models
 * holds the bar's state (visible, back button, network check). Each setter stores a value and
 * calls update, which rebuilds the display model for the current binding. The share icon shows
 * only when the concrete screen overrides onShareRequested, which is detected by reflection.
 * onResume re-checks the network when the check is on, and repeat alerts are suppressed until the
 * network returns. baseBinding lives only from onCreateView to onDestroyView.
 */
package com.ixlero.app.general

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import app.databinding.ActionBarLayoutBinding
import com.ixlero.app.R
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.bindingadapter.setViewVisibility
import com.ixlero.ppscore.util.isNetworkAvailable

/**
 * A screen with an action bar above its content: the title comes from getTitleRes(), the back icon
 * goes back, and the share icon shows when the screen overrides onShareRequested().
 * The content view (createView) is put into the layout's content container.
 */
abstract class ActionBarFragment : PPSBaseFragment() {

    /**
     * Called by the included action bar's views through the binding.
     */
    interface ActionBarClickListener {
        fun onBackClicked(showBackButton: Boolean)
        fun onShareClicked()
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var baseBinding: ActionBarLayoutBinding? = null

    // The state of the action bar; screens change it through these calls
    val models = Models()

    /**
     * A null title shows as the empty string resource in update.
     */
    @StringRes
    open fun getTitleRes(): Int? = null

    // Called by the share icon
    open fun onShareRequested() {}

    // Called from initialize(); screens adjust their views here
    open fun setupView(savedInstanceState: Bundle?) {}

    /**
     * Throws when called outside the view's lifetime.
     */
    fun getBaseBinding(): ActionBarLayoutBinding = baseBinding ?: throw IllegalStateException()

    private val clickListener = object : ActionBarClickListener {
        override fun onBackClicked(showBackButton: Boolean) {
            // The binding passes the current flag, so a click on a hidden back icon does nothing.
            if (showBackButton) activity?.onBackPressed()
        }

        override fun onShareClicked() = onShareRequested()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ActionBarLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.action_bar_layout, container, false)
        // baseBinding must be set before models.bind, because update acts only on the binding that
        // equals baseBinding.
        baseBinding = binding
        binding.setClickListener(clickListener)
        models.bind(binding)
        // The screen's view is inflated against the container but added by this line; a null view
        // leaves the container empty.
        createView(inflater, binding.container, savedInstanceState)?.let { binding.container.addView(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, update on the old binding returns early until a new view binds Models again.
        baseBinding = null
    }

    override fun initialize(savedInstanceState: Bundle?) {
        setupView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Passing false means no alert while one is already marked as shown for the current
        // outage.
        if (models.networkCheckEnabled) models.doKickReconnect(false)
    }

    fun showAlert(title: String?, description: String?, leftButtonTitle: String?) =
        showAlertDialog(title = title, message = description, positiveLabel = leftButtonTitle)

    fun showDialog(
        message: String?,
        button1: String?,
        button1Action: DialogInterface.OnClickListener? = null,
        button2: String? = null
    ) = showAlertDialog(message = message, positiveLabel = button1, positiveListener = button1Action, negativeLabel = button2)

    fun showAlertDialog(
        title: String?,
        message: String?,
        positiveButtonText: String?,
        positiveButtonListener: (DialogInterface, Int) -> Unit,
        negativeButtonText: String?,
        negativeButtonListener: (DialogInterface, Int) -> Unit
    ) = showAlertDialog(
        title = title,
        message = message,
        positiveLabel = positiveButtonText,
        positiveListener = DialogInterface.OnClickListener { dialog, which -> positiveButtonListener(dialog, which) },
        negativeLabel = negativeButtonText,
        negativeListener = DialogInterface.OnClickListener { dialog, which -> negativeButtonListener(dialog, which) }
    )

    inner class Models {
        // Replaced on each onCreateView, so Models outlives single views.
        private var binding: ActionBarLayoutBinding? = null
        private var visible = true
        private var showBackButton = false
        // Set when an alert for the current outage has been shown; cleared once the network is
        // back.
        private var networkAlertShown = false

        internal var networkCheckEnabled = false
            private set

        internal fun bind(binding: ActionBarLayoutBinding) {
            this.binding = binding
            update()
        }

        private fun update() {
            // Skips a binding from a destroyed view, and skips the call when no view has been
            // bound yet.
            val binding = binding?.takeIf { it === baseBinding } ?: return
            // Hiding the bar uses GONE, so the content takes the freed space.
            binding.includedBinding.root.visibility = if (visible) View.VISIBLE else View.GONE
            binding.setModel(
                ActionBarDisplayModel(
                    titleRes = getTitleRes() ?: R.string.empty_string,
                    showBackButton = showBackButton,
                    showShareButton = sharesContent()
                )
            )
            // the words over the back and share icons show with them
            binding.includedBinding.root.findViewById<View>(R.id.backWord).setViewVisibility(showBackButton)
            binding.includedBinding.root.findViewById<View>(R.id.shareWord).setViewVisibility(sharesContent())
        }

        // getMethod finds the public onShareRequested, and declaringClass is the most derived
        // class that declares it. A screen that overrides it gives its own class, which yields
        // true; one that does not gives ActionBarFragment, which yields false.
        private fun sharesContent() = try {
            this@ActionBarFragment.javaClass.getMethod(ActionBarFragment::onShareRequested.name).declaringClass !=
                    ActionBarFragment::class.java
        } catch (e: NoSuchMethodException) {
            // If the method cannot be found, the share icon stays hidden.
            false
        }

        fun setDisplayHomeAsUpEnabled(enabled: Boolean) = setBackButtonVisible(enabled)

        fun setBackButtonVisible(visible: Boolean) {
            showBackButton = visible
            update()
        }

        // Shows or hides the whole action bar
        fun setVisible(visible: Boolean) {
            this.visible = visible
            update()
        }

        // With the check on, the screen tells the user each time it comes back while there is no network
        fun setNetworkCheckEnabled(enabled: Boolean) {
            networkCheckEnabled = enabled
            // When not resumed, the check waits for the next onResume.
            if (enabled && isResumed) doKickReconnect(false)
        }

        // Checks the network now; when it is down, alerts the user (again if force)
        fun doKickReconnect(force: Boolean) {
            // With no context (the fragment is detached), nothing is checked.
            val context = context ?: return
            if (isNetworkAvailable(context)) {
                // Resetting here lets the next outage alert again.
                networkAlertShown = false
                return
            }
            // For example, after one alert further resumes stay silent until the network returns,
            // unless force is true.
            if (networkAlertShown && !force) return
            networkAlertShown = true
            showAlertDialog(
                title = getString(R.string.networkErrorTitle),
                message = getString(R.string.networkErrorMessage),
                positiveLabel = getString(R.string.networkErrorConfirm)
            )
        }
    }
}
