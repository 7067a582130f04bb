package unnamed;
public class AdLoadNotifier {}
