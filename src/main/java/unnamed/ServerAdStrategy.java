package unnamed;
public class ServerAdStrategy {}
