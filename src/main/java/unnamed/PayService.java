package unnamed;
public class PayService {}
