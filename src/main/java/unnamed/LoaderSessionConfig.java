package unnamed;
public class LoaderSessionConfig {}
