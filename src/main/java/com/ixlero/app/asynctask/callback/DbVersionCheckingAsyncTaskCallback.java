/*
 * Callback through which a database version check hands its DatabaseVersionCheckResult back to the
 * caller.
 */
package com.ixlero.app.asynctask.callback;

import com.ixlero.app.pojo.DatabaseVersionCheckResult;

public abstract interface DbVersionCheckingAsyncTaskCallback
{
  public abstract void onPostDbVersionCheckingCallback(DatabaseVersionCheckResult result);
}
