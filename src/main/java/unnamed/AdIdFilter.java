package unnamed;
public class AdIdFilter {}
