/*
 * Callback that reports whether a database download succeeded, as one boolean flag.
 */
package com.ixlero.app.asynctask.callback;

public abstract interface DownloadDatabaseAsyncTaskCallback
{
  public abstract void downloadDatabaseResult(boolean success);
}
