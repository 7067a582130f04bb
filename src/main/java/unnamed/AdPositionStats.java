package unnamed;
public class AdPositionStats {}
