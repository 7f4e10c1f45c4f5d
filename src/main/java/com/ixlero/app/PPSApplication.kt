/*
 * Application entry that, unless the native bridge already reports ready, sets up logging,
 * networking, locale, tracking, the security provider and certificate pinning, then registers
 * runtime-protection observers and starts background user setup. The native bridge initializes
 * when the class itself is initialized, before any instance exists. Two LiveData observers push a
 * one-time alert into raspAlertViewModel when an untrusted keyboard or screen reader is reported.
 * Background work runs on an IO scope in a fixed sequence: popup defaults, push-token update,
 * device mapping.
 */
package com.ixlero.app

import okhttp3.logging.HttpLoggingInterceptor
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.Observer
import app.text.HalfIntegrationNotice
import app.text.NativeBridge
import app.text.NativeStrings
import app.text.ShieldApp
import com.torvedor.core.LocalizationManager
import com.torvedor.core.utils.Logger
import com.torvedor.networking.NetworkConfig
import com.torvedor.networking.NetworkModule
import com.ixlero.app.billpayment.login.BiometricEncryptionHelper
import com.ixlero.app.download.DataBaseDownloadService
import com.ixlero.app.helper.SSLHelper
import com.ixlero.app.helper.TrackCore
import com.ixlero.app.log.ScreenLogger
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.UserRepository
import com.ixlero.app.util.DeviceUtil
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.MapDeviceLogic
import com.ixlero.app.util.PushTokenLogic
import com.ixlero.app.util.SSLErrorInterceptor
import com.ixlero.ppscore.entity.ShowPopupAds
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.rasp.RASPCallbackData
import com.ixlero.ppscore.rasp.RaspAlertViewModel
import com.ixlero.ppscore.rasp.RaspViewModelStore
import com.ixlero.ppscore.rasp.RootExtendedObserver
import com.ixlero.ppscore.repository.servermaintainenance.ServerMaintenanceInterceptor
import okhttp3.Interceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.converter.gson.GsonConverterFactory

class PPSApplication : ShieldApp(), RaspViewModelStore, VersionCheckingViewModelStore {

    private val rootObserver = RootExtendedObserver()

    /**
     * A companion init block runs in PPSApplication's static initializer, so
     * NativeBridge.initialize runs once, before onCreate.
     */
    companion object {
        init {
            NativeBridge.initialize()
        }
    }

    /** Coroutine scope for background work */
    private val appScope = CoroutineScope(Job() + Dispatchers.IO)

    override val raspAlertViewModel: RaspAlertViewModel = RaspAlertViewModel()

    /**
     * Uses lazy's default synchronized mode, so even concurrent first calls build only one
     * VersionCheckingViewModel.
     */
    private val versionCheckingViewModelLazy = lazy { createVersionCheckingViewModel() }
    override fun getVersionCheckingViewModel(): VersionCheckingViewModel = versionCheckingViewModelLazy.value

    private fun createVersionCheckingViewModel(): VersionCheckingViewModel {
        return VersionCheckingViewModel(
            CommonRepository(),
            SharedPreferenceHelper(this),
            AppConstant
        )
    }

    private fun ensurePopupDefaults(prefs: SharedPreferenceHelper) {
        // The defaulting happens only once: after the updated flag is set, later launches keep
        // whatever popup-ads choice is stored.
        if (!prefs.isUpdated()) {
            prefs.setShowPopupAds(ShowPopupAds.True)
            prefs.setUpdated(true)
        }
    }

    private suspend fun updateUser(prefs: SharedPreferenceHelper) {
        withContext(Dispatchers.IO) {
            val deviceUtil = DeviceUtil(prefs)
            val userRepository = UserRepository()
            val pushTokenLogic =
                PushTokenLogic(userRepository, deviceUtil, prefs, appConstant = AppConstant)
            // If fetching the token fails, a fixed string is used instead so updatePushToken still
            // runs; a failure inside updatePushToken is not caught here and skips the remaining
            // launch steps.
            val pushToken = try {
                pushTokenLogic.getPushToken()
            } catch (e: Throwable) {
                NativeStrings.a(6682)
            }
            pushTokenLogic.updatePushToken(pushToken)
        }
    }

    /**
     * Builds fresh dependencies on each call and runs on the caller's thread, here the IO scope.
     */
    private fun runDeviceMapping(prefs: SharedPreferenceHelper) {
        val commonRepository = CommonRepository()
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(this)
        val keyStoreHelper = KeyStoreHelper(this)
        val deviceUtil = DeviceUtil(prefs)
        val mapDeviceLogic = MapDeviceLogic(
            commonRepository,
            paymentSharePreferenceHelper,
            keyStoreHelper,
            deviceUtil
        )
        mapDeviceLogic.mapMemberDevice()
    }

    fun downloadDatabase(isForceDownloadDB: Boolean = false) {
        // Passing true forces the download.
        DataBaseDownloadService(context = this).startDownload(isForceDownloadDB)
    }

    override fun onCreate() {
        // When the native bridge is already ready, only the framework onCreate runs and all setup
        // below is skipped.
        if (NativeBridge.isNativeReady()) {
            super.onCreate()
            return
        }

        super.onCreate()
        ScreenLogger.init(this)
        BiometricEncryptionHelper.setApplication(this)

        WebView(this).destroy()

        // flag always returns 1, so this debug line is always logged.
        if (MagicObject.flag == 1) {
            Log.d(NativeStrings.a(1809), NativeStrings.a(1810))
        }

        val loggerInterceptor = HttpLoggingInterceptor()
        // Level NONE makes this interceptor log nothing, although it stays in the chain.
        loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

        WebView.setWebContentsDebuggingEnabled(false)


        // List order: ScreenLogger entries that are interceptors, then the logger, SSL-error and
        // server-maintenance interceptors.
        val interceptorList: MutableList<Interceptor> = mutableListOf()
        interceptorList.addAll(ScreenLogger.getLogs().filterIsInstance<Interceptor>())
        interceptorList.add(loggerInterceptor)
        interceptorList.add(SSLErrorInterceptor(this))
        interceptorList.add(ServerMaintenanceInterceptor(this))

        NetworkModule.init(
            NetworkConfig(
                serverDomain = NativeStrings.a(1811),
                interceptorList = interceptorList,
                responseParser = GsonConverterFactory.create(),
            )
        )

        // set locale
        val prefs = SharedPreferenceHelper(this.applicationContext)
        // Applies the locale of the language saved in preferences.
        LocalizationManager.setAppLocale(prefs.getLanguage().locale)

        // init track core
        TrackCore.init(this)

        // Failures to update the security provider are swallowed, so startup continues without the
        // update.
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(this)
        } catch (e: Throwable) {
        }

        // init cert pinning config
        val sslContext = AppConstant.createSslContext(applicationContext)
        val trustManagers = AppConstant.createTrustManagers(applicationContext)
        SSLHelper.setSslConfig(sslContext, trustManagers)

        HalfIntegrationNotice.register(this, rootObserver)

        // The observers are property initializers, so they are already set when onCreate runs even
        // though they are declared below; observeForever keeps them until onTerminate removes
        // them.
        rootObserver.keyboardLiveData.observeForever(keyboardObserver)
        rootObserver.screenReaderLiveData.observeForever(screenReaderObserver)

        // These steps run one after another in this coroutine, and an exception in any of them
        // skips the rest.
        appScope.launch {
            ensurePopupDefaults(prefs)
            updateUser(prefs)
            runDeviceMapping(prefs)
        }

    }

    override fun onTerminate() {
        ScreenLogger.release(this)
        rootObserver.keyboardLiveData.removeObserver(keyboardObserver)
        rootObserver.screenReaderLiveData.removeObserver(screenReaderObserver)
        super.onTerminate()
    }

    /**
     * Shows the untrusted-keyboard alert at most once per process; trusted values and later
     * updates are only logged.
     */
    private val keyboardObserver = object : Observer<RASPCallbackData.KeyboardData> {

        private var isAlreadyShown = false

        override fun onChanged(value: RASPCallbackData.KeyboardData) {
            val logger = Logger.createLogger(NativeStrings.a(9448))
            logger.debug(NativeStrings.a(9449)+"$value")

            if(isAlreadyShown) {
                logger.debug(NativeStrings.a(9450))
                return
            }
            if(value.isUntrusted){
                logger.debug(NativeStrings.a(9451))
                raspAlertViewModel.showMessageRes(R.string.untrusted_keyboard_message)
                isAlreadyShown = true
            }
        }

    }

    /**
     * Follows the same once-only pattern for screen readers, with its own flag that is independent
     * of the keyboard one.
     */
    private val screenReaderObserver = object : Observer<RASPCallbackData.ScreenReaderData> {

        private var isAlreadyShown = false

        override fun onChanged(value: RASPCallbackData.ScreenReaderData) {
            val logger = Logger.createLogger(NativeStrings.a(9592))
            logger.debug(NativeStrings.a(9593)+"$value")

            if(isAlreadyShown) {
                logger.debug(NativeStrings.a(9594))
                return
            }
            if(value.isUntrusted){
                logger.debug(NativeStrings.a(9595))
                raspAlertViewModel.showMessageRes(R.string.untrusted_screen_reader_message)
                isAlreadyShown = true
            }
        }

    }

}
