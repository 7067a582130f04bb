package unnamed;
public class AutoLoader {}
