package unnamed;

public interface ExtendedServiceMarker extends EventListener {
}
