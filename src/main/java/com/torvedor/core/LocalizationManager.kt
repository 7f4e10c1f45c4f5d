package com.torvedor.core

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

object LocalizationManager {

  fun toLocaleList(vararg localeArray: Locale): LocaleList = LocaleList(*localeArray)

  /**
   * Changes the process defaults and only this context's resources, starting from an empty
   * Configuration.
   */
  fun applyLocale(context: Context, appLocLang: Locale) {
    val config = Configuration()
    Locale.setDefault(Locale.Category.DISPLAY, appLocLang)
    val llist = LocaleList(appLocLang)
    LocaleList.setDefault(llist)
    config.setLocales(llist)
    context.resources.updateConfiguration(config, context.resources.displayMetrics)
  }

  /**
   * Sets the static variables on BaseActivity with the specified locale.
   *
   * @param locale The locale to use.
   */
  fun setAppLocale(locale: Locale) {
    // Only stores the locale; activities pick it up when their base context is next attached.
    BaseActivity.setCurrentLocale(locale)
    BaseActivity.setSupportedLocales(listOf(locale))
  }
}
