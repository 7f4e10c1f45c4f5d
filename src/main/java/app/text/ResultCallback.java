/*
 * Receives one MessageBase; HalfIntegrationNotice keeps one pending instance.
 */
package app.text;

public interface ResultCallback {
  void onResult(MessageBase message);
}
