package unnamed;
public class IdGenerator {}
