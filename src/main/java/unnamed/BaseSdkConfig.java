/*
 * Implementations supply both values; the interface adds no defaults.
 */
package unnamed;

/** The request settings every SDK configuration carries: how often a request is retried and the signing key. */
public interface BaseSdkConfig {
    int getRetryCount();

    String getSecretKey();
}
