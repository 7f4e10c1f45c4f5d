/*
 * Hands out the app's services from one place. Six of them are created lazily on first request and
 * then shared for the life of the process. The HTTP service is built fresh for each caller because
 * it needs that caller's context. Callers such as the base activity and the pojo classes reach
 * every shared service only through these static getters.
 */
package com.ixlero.app.factory;

import android.content.Context;

import com.ixlero.app.service.ActivityMonitorService;
import com.ixlero.app.service.AlertDialogService;
import com.ixlero.app.service.HttpConnectionService;
import com.ixlero.app.service.ImageService;
import com.ixlero.app.service.LocaleService;
import com.ixlero.app.service.SQLiteDatabaseService;
import com.ixlero.app.service.ThreadService;
import com.ixlero.app.service.impl.ActivityMonitorServiceImpl;
import com.ixlero.app.service.impl.AlertDialogServiceImpl;
import com.ixlero.app.service.impl.HttpConnectionServiceImpl;
import com.ixlero.app.service.impl.ImageServiceImpl;
import com.ixlero.app.service.impl.LocaleServiceImpl;
import com.ixlero.app.service.impl.SQLiteDatabaseServiceImpl;
import com.ixlero.app.service.impl.ThreadServiceImpl;

public class GeneralServiceFactory
{
  /**
   * Each field stays null until its getter first runs, and from then on it holds the one instance
   * every caller gets.
   */
  private static ActivityMonitorService activityMonitorService;
  private static AlertDialogService alertDialogService;
  private static ImageService imageService;
  private static LocaleService localeService;
  private static SQLiteDatabaseService sqLiteDatabaseService;
  private static ThreadService threadService;

  /**
   * Synchronized on the class, so two threads asking at once cannot both see null and build two
   * instances. The same holds for each getter below.
   */
  public static synchronized LocaleService getLocaleService()
  {
    if (localeService == null)
      localeService = new LocaleServiceImpl();
    return localeService;
  }

  public static synchronized ActivityMonitorService getActivityMonitorService()
  {
    if (activityMonitorService == null)
      activityMonitorService = new ActivityMonitorServiceImpl();
    return activityMonitorService;
  }

  public static synchronized ThreadService getThreadService()
  {
    if (threadService == null)
      threadService = new ThreadServiceImpl();
    return threadService;
  }

  public static synchronized ImageService getImageService()
  {
    if (imageService == null)
      imageService = new ImageServiceImpl();
    return imageService;
  }

  public static synchronized SQLiteDatabaseService getSQLiteDatabaseService()
  {
    if (sqLiteDatabaseService == null)
      sqLiteDatabaseService = new SQLiteDatabaseServiceImpl();
    return sqLiteDatabaseService;
  }

  public static synchronized AlertDialogService getAlertDialogService()
  {
    if (alertDialogService == null)
      alertDialogService = new AlertDialogServiceImpl();
    return alertDialogService;
  }

  /**
   * Neither cached nor synchronized: two calls return two distinct objects, each built on the
   * context it was given.
   */
  public static HttpConnectionService getHttpConnectionService(Context context)
  {
    return new HttpConnectionServiceImpl(context);
  }
}
