package unnamed;
public class SessionHelper {}
