package unnamed;
public class BidLoader {}
