package unnamed;
public class StatsApiClient {}
