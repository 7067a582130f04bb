package unnamed;
public class AdLoadErrorHandler {}
