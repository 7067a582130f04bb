package unnamed;
public class BiddingAdWaterfall {}
