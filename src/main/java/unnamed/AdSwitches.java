package unnamed;
public class AdSwitches {}
