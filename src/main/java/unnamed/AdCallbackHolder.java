package unnamed;
public class AdCallbackHolder {}
