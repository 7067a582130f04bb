package unnamed;

public interface PopupListener extends AdListener3 {

    void onPopupEvent(PopupEvent event);

    void onPageSelected(ValueHolder position);

    void onPageChanged(ValueHolder state);

}
