/*
 * One method; implementers decide how the user-agent string is built.
 */
package app.components.version;

/**
 * Gives the user agent that names the libraries in use.
 */
public interface UserAgentProvider {

    String getUserAgent();
}
