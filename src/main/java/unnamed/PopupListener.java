/*
 * Ad callbacks adding extra-reward, show-error and reward-failure events.
 */
package unnamed;

public interface PopupListener extends AdListener3 {

    void onExtraReward(PopupEvent event);

    void onShowError(ValueHolder error);

    void onRewardFailed(ValueHolder state);

}
