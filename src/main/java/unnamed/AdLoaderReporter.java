package unnamed;
public class AdLoaderReporter {}
