package unnamed;
public interface ModuleInterface {}
