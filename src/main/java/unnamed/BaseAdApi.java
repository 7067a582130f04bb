package unnamed;

/** The ad API type SplashAdApi extends; no member of it is called. */
public interface BaseAdApi {
}
