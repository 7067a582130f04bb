package unnamed;
public class DataSyncer {}
