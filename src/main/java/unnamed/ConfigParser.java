package unnamed;
public class ConfigParser {}
