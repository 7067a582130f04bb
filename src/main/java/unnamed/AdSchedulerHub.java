package unnamed;
public class AdSchedulerHub {}
