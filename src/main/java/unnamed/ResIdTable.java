package unnamed;
public class ResIdTable {}
