package unnamed;
public class ReloadStateListener {}
