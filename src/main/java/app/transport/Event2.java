package app.transport;

import G0.d_2;

/**
 * An event to be transmitted by {@link EventSender}. Events are essentially a tuple of data: a
 * payload (the actual thing being sent), a priority, and optionally a code.
 */
public abstract class Event2 {

  /** Creates a very low priority event. */
  public static Event2 ofVeryLow(Object payload) {
    // Factory events carry a null code, so getCode returns null for them.
    return new EventImpl(null, payload, d_2.VERY_LOW);
  }

  /** Creates a highest priority event. */
  public static Event2 ofHighest(Object payload) {
    return new EventImpl(null, payload, d_2.HIGHEST);
  }

  /** Gets the provided event code. */
  public abstract Integer getCode();

  /** Gets the event's payload. */
  public abstract Object getPayload();

  /** Gets the priority of this event. */
  public abstract d_2 getPriority();
}
