package unnamed;

/** A report the SDK sends as JSON (AnalyticsReporter.reportObject); each subclass names its own fields. */
public abstract class BaseResponse {
}
