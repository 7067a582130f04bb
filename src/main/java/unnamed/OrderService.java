package unnamed;
public interface OrderService {}
