package unnamed;
public class ResponseMapper {}
