package unnamed;
public class RuntimeInfo {}
