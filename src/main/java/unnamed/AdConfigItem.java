package unnamed;
public class AdConfigItem {}
