package unnamed;
public class RatioInfo {}
