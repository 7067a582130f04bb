package unnamed;
public class AdStatsCollector {}
