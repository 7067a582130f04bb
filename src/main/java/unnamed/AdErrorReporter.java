package unnamed;
public class AdErrorReporter {}
