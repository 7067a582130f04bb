package unnamed;
public class CacheCheck {}
