/*
 * Base activity that wraps each subclass's content in a tap-jacking-aware layout and turns
 * view-model events into dialogs and a loading overlay. onCreate inflates the wrapper binding and
 * places the view from createView into its bottom area. It then observes AlertViewModel and
 * LoadingViewModel, so the models they post reach showAlert, showLoading or hideLoading. When the
 * wrapper layout reports tap-jacking, a dialog with a clickable keyword is shown: one button turns
 * off touch filtering for later activities, one exits the app, and the keyword link forwards to
 * tapJackingObserver. The locale is applied in attachBaseContext, and custom open and close
 * transitions are handled through startActivityWithAnimation and finish.
 */
package com.ixlero.ppscore.base

import android.app.ActivityOptions
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.TapJackingLayoutBinding
import androidx.core.content.ContextCompat
import com.torvedor.core.BaseActivity
import com.torvedor.core.BaseFragment
import com.torvedor.core.LocalizationManager
import com.ixlero.ppscore.entity.ActivityAnimation
import com.ixlero.ppscore.entity.TransitionAnimation
import com.ixlero.ppscore.interfaces.ITapJackingHandler.TapJackingListener
import com.ixlero.ppscore.rasp.RaspAlertDialog
import com.ixlero.ppscore.rasp.RaspAlertViewModel
import com.ixlero.ppscore.rasp.RaspErrorHandler
import helper.AppExitHelper
import app.text.NativeStrings
import com.ixlero.app.R

abstract class PPSBaseActivity : BaseActivity(), RaspErrorHandler {

    /**
     * Turns each posted AlertDisplayModel into a standard dialog. Every text field is resolved
     * against this activity, so it uses the applied locale. A null title or label stays null, and
     * listeners pass through unchanged.
     */
    private val alertObserver = Observer<AlertDisplayModel> { model ->
        ensureLogger().debug(NativeStrings.a(8462) + model.message.resolve(this))
        val title = model.title?.resolve(this)
        val message = model.message.resolve(this)
        val positiveLabel = model.positiveLabel?.resolve(this)
        val positiveListener = model.positiveListener
        val negativeLabel = model.negativeLabel?.resolve(this)
        val negativeListener = model.negativeListener
        val neutralLabel = model.neutralLabel?.resolve(this)
        val neutralListener = model.neutralListener
        showAlert(title, message, positiveLabel, positiveListener, negativeLabel, negativeListener, neutralLabel, neutralListener, model.cancelable)
    }

    /**
     * Does the same mapping as alertObserver but routes to showRaspAlert. It is protected and is
     * not registered here, so subclasses choose which LiveData feeds it.
     */
    protected val raspAlertObserver = Observer<AlertDisplayModel> { model ->
        ensureLogger().debug(NativeStrings.a(8465) + model.message.resolve(this))
        val title = model.title?.resolve(this)
        val message = model.message.resolve(this)
        val positiveLabel = model.positiveLabel?.resolve(this)
        val positiveListener = model.positiveListener
        val negativeLabel = model.negativeLabel?.resolve(this)
        val negativeListener = model.negativeListener
        val neutralLabel = model.neutralLabel?.resolve(this)
        val neutralListener = model.neutralListener
        showRaspAlert(title, message, positiveLabel, positiveListener, negativeLabel, negativeListener, neutralLabel, neutralListener, model.cancelable)
    }

    /**
     * Drives the overlay from loadingData: true shows it and false hides it.
     */
    private val loadingObserver = Observer<LoadingDisplayModel> {
        if (it.isShowLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }
    private lateinit var binding: TapJackingLayoutBinding
    lateinit var alertViewModel: AlertViewModel
    lateinit var loadingViewModel: LoadingViewModel
    /**
     * Receives true when the user taps the keyword link in the tap-jacking alert. While it is
     * null, that tap does nothing.
     */
    protected var tapJackingObserver: Observer<Boolean>? = null

    /**
     * The flag lives in the companion, so every instance shares it. Clearing it affects only
     * activities whose setupTapJacking runs afterwards.
     */
    companion object {
        /**
         * Whether touches are filtered while the window is obscured;
         * turned off once the user continues past a tap-jacking alert.
         */
        private var filterTouches = true

        fun setFilterTouchesEnabled(enabled: Boolean) {
            filterTouches = enabled
        }
    }

    override fun hideLoading() {
        // contentLayout is the overlay toggled by the loading model. GONE removes it from layout,
        // so it takes no space and receives no touches.
        binding.contentLayout.visibility = View.GONE
    }

    override fun showLoading() {
        binding.contentLayout.visibility = View.VISIBLE
    }

    fun showAlert(
        title: String? = null,
        message: String? = null,
        positiveLabel: String? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeLabel: String? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        neutralLabel: String? = null,
        neutralListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = false
    ) {
        // Builds and shows a new dialog on every call. Nothing keeps a reference to it, so
        // repeated calls stack dialogs.
        AlertDialog.Builder(this, R.style.alert_dialog_theme).run {
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveLabel, positiveListener)
            setNegativeButton(negativeLabel, negativeListener)
            setNeutralButton(neutralLabel, neutralListener)
            setCancelable(cancelable)
            show()
        }
    }

    private fun showRaspAlert(
        title: String? = null,
        message: String? = null,
        positiveLabel: String? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeLabel: String? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        neutralLabel: String? = null,
        neutralListener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = false
    ) {
        // The uppercased neutral label is appended on its own line and reused as linkText, so that
        // text in the message becomes a clickable link instead of a neutral button. With no
        // neutral label, linkText falls back to NativeStrings.a(8469).
        val raspMessage = "$message\n${neutralLabel?.uppercase()}"
        val keyword = neutralLabel?.uppercase() ?: NativeStrings.a(8469)
        RaspAlertDialog.createDialog(
            context = this,
            themeId = R.style.alert_dialog_theme,
            message = raspMessage,
            linkText = keyword,
            linkColorId = ContextCompat.getColor(this, R.color.rasp_link_color),
            clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The span has no dialog to pass, so the listener receives null and which 0.
                    // Listeners given here must not rely on either argument.
                    neutralListener?.onClick(null, 0)
                }
            }
        ).run {
            setTitle(title)
            setPositiveButton(positiveLabel, positiveListener)
            setNegativeButton(negativeLabel, negativeListener)
            setCancelable(cancelable)
            show()
        }
    }

    /**
     * start animated activity by custom animate
     */
    fun startActivityWithAnimation(
        context: Context,
        intent: Intent,
        animation: ActivityAnimation
    ) {
        // The close animation travels as an intent extra so the started activity can read it
        // later. The open animation, by contrast, is applied now through ActivityOptions.
        animation.closeActivityAnimation?.let {
            intent.putExtra(NativeStrings.a(8478), it)
        }

        // Without an open animation, the intent starts with the default transition.
        animation.openActivityAnimation?.let {
            context.startActivity(
                intent, ActivityOptions.makeCustomAnimation(
                    context, it.enterAnimRes, it.exitAnimRes
                ).toBundle()
            )
        } ?: context.startActivity(intent)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // With no stored locale, the method returns early and the base context stays as given.
        val locale = BaseActivity.getCurrentLocale() ?: return
        LocalizationManager.applyLocale(context = this, appLocLang = locale)
    }

    /**
     * Applies the close transition stored in the intent, if any.
     */
    override fun finish() {
        // overridePendingTransition runs after super.finish so it replaces the exit animation of
        // this finish. A missing extra, or one that is not a TransitionAnimation, keeps the
        // default transition.
        super.finish()
        val transitionAnimation = intent.getSerializableExtra(NativeStrings.a(8479))
        if (transitionAnimation is TransitionAnimation) {
            overridePendingTransition(transitionAnimation.enterAnimRes, transitionAnimation.exitAnimRes)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wrapper must exist before createView so the subclass view can be inflated with
        // bottomLayout as its parent.
        binding = TapJackingLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val contentView = createView(layoutInflater, binding.bottomLayout, savedInstanceState)
        binding.bottomLayout.addView(contentView)
        // Both view models are scoped to this activity and observed with it as lifecycle owner, so
        // events arrive only while it is started and stop when it is destroyed.
        alertViewModel = ViewModelProviders.of(
            this,
            AlertViewModelFactory()
        ).get(AlertViewModel::class.java).apply {
            liveData.observe(this@PPSBaseActivity, alertObserver)
        }
        loadingViewModel = ViewModelProviders.of(this).get(LoadingViewModel::class.java).apply {
            loadingData.observe(this@PPSBaseActivity, loadingObserver)
        }
        // Runs last because it uses binding.
        setupTapJacking()
    }

    private fun setupTapJacking() {
        // Only ever turns filtering on. When the shared flag is false, the layout keeps its
        // default setting.
        if (filterTouches) binding.tapJackingLayout.filterTouchesWhenObscured = true
        binding.tapJackingLayout.setTapJackingListener(object : TapJackingListener {

            override fun onTapJackingDetected(isTapJacking: Boolean) {
                if (isTapJacking) {
                    // The positive button clears the shared flag for later activities, the
                    // negative button exits the app, and the keyword link notifies
                    // tapJackingObserver. The dialog cannot be cancelled because cancelable
                    // defaults to false.
                    showRaspAlert(
                        title = getString(R.string.tap_jacking_title),
                        message = getString(R.string.tap_jacking_message),
                        positiveLabel = getString(R.string.tap_jacking_positive),
                        positiveListener = DialogInterface.OnClickListener { _, _ ->
                            setFilterTouchesEnabled(false)
                        },
                        negativeLabel = getString(R.string.tap_jacking_negative),
                        negativeListener = DialogInterface.OnClickListener { _, _ ->
                            AppExitHelper.exit(this@PPSBaseActivity)
                        },
                        neutralLabel = getString(R.string.tap_jacking_neutral),
                        neutralListener = DialogInterface.OnClickListener { _, _ ->
                            tapJackingObserver?.onChanged(true)
                        }
                    )
                    // Filtering is switched off for this layout as soon as the alert is shown,
                    // whatever the user chooses afterwards.
                    binding.tapJackingLayout.filterTouchesWhenObscured = false
                }
            }
        })
    }

    protected override fun hasBackInterceptingFragment(): Boolean {
        // Checks BaseFragment instances from the last-added to the first and stops at the first
        // that intercepts back. For example, fragments [A no, B yes] reverse to [B, A], B matches,
        // and the result is true. With no BaseFragment, the result is false.
        val interceptingFragment =
            supportFragmentManager.fragments
                ?.mapNotNull { it as? BaseFragment }
                ?.reversed()
                ?.firstOrNull { it.interceptsBack() }
        return interceptingFragment != null
    }
}
