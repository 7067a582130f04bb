package unnamed;

public interface TaggedMarker extends EventListener {

}
