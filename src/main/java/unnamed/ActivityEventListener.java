package unnamed;

public interface ActivityEventListener extends EventListener {
}
