package unnamed;
public class DefaultAdStrategy {}
