package unnamed;
public class AdLoadRegistry {}
