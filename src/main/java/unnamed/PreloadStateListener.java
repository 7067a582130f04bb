package unnamed;
public class PreloadStateListener {}
