package unnamed;
public class AutoSplashLoader {}
