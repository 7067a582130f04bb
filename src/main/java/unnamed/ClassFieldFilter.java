package unnamed;
public class ClassFieldFilter {}
