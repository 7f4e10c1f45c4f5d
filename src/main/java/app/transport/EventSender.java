/*
 * Takes Event2 objects either through schedule or through send with a FailureCallback.
 */
package app.transport;

public interface EventSender {

  void schedule(Event2 event);

  void send(Event2 event, FailureCallback failureCallback);
}
