/*
 * Marks splash-ad implementations and adds no methods to BaseAdApi.
 */
package unnamed;

public interface SplashAdApi extends BaseAdApi {
}
