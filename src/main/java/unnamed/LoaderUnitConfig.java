package unnamed;
public class LoaderUnitConfig {}
