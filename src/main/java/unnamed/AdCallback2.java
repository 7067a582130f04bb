package unnamed;
public class AdCallback2 {}
