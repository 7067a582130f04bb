package unnamed;
public class AdStore {}
