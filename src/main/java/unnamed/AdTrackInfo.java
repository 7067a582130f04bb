package unnamed;
public class AdTrackInfo {}
