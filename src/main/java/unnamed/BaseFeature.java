package unnamed;

/** Marks an SDK feature service that ServiceLocator hands out by its interface (BuyableFunction). */
public interface BaseFeature {
}
