package unnamed;
public class CollectionUtils {}
