/*
 * Callback that receives a list of string results when an asynchronous task completes.
 */
package com.ixlero.app.asynctask.callback;

import java.util.List;

public abstract interface ExampleAsyncTaskCallback
{
  public abstract void onPostExecuteCallback(List<String> results);
}
