package unnamed;
public class AsyncTaskRunner {}
