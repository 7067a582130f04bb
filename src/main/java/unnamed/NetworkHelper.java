package unnamed;
public class NetworkHelper {}
