package unnamed;
public class SessionEvent {}
