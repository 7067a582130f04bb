package unnamed;
public class FixedRetryPolicy {}
