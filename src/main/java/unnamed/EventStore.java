package unnamed;
public class EventStore {}
