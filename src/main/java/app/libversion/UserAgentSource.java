/*
 * Supplies the user-agent text that UserAgentPublisher assembles.
 */
package app.libversion;

public interface UserAgentSource {

  String getUserAgent();
}
