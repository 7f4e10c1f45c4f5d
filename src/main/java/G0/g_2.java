/*
 * Declares a factory method producing an EventSender from a logger name, payload class,
 * BackendName and e_2.
 */
package G0;

import app.transport.BackendName;
import app.transport.EventSender;

public interface g_2 {
  EventSender a(
      String loggerName,
      Class payloadType,
      BackendName backendName,
      e_2 payloadTransformer);
}
