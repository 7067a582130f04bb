package unnamed;
public class AdSourceConfigManager {}
