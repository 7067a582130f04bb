package unnamed;
public class RewardService {}
