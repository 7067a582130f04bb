package unnamed;
public class RuleStore {}
