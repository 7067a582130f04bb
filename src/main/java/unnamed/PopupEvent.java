package unnamed;

/** An extra reward of a reward video (the platform's extra-reward step), handed to a PopupListener. */
public class PopupEvent {
}
