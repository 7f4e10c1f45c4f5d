/*
 * Callback taking an Exception; EventSender.send accepts one alongside the event.
 */
package app.transport;

public interface FailureCallback {

  void onError(Exception exception) ;
}
