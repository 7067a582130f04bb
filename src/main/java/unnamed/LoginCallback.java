package unnamed;
public interface LoginCallback {}
