package unnamed;
public class AdConfigEvent {}
