/*
 * A mutable holder with chained setters: each setter writes one field and returns the same
 * instance, and build returns that instance too, so there is no separate immutable request. Some
 * getters expose fields under other names. Nothing is validated, so unset fields stay null, 0 or
 * false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A position config request: which position is asked for, by whom and with which cached price and bid
 * prices, and the listener that gets the config. Built fluently: {@code builder().setX(..)...build()}.
 */
public class BidRequestBuilder {
    private String appKey;
    private String positionId;
    private int adPositionType;
    private String requestId;
    private Double price;
    private int statusCode;
    private int bidStrategyType;
    private AdEventListener listener;
    private boolean autoLoad;
    private boolean cacheOnly;
    private String placement;
    private String slot;
    private String scene;
    private String source;
    private int type;
    private int adType;
    private Map<String, Double> prices;

    /**
     * builder and create are interchangeable; both return a fresh, empty instance.
     */
    public static BidRequestBuilder builder() {
        return new BidRequestBuilder();
    }

    public static BidRequestBuilder create() {
        return new BidRequestBuilder();
    }

    /** Bidding strategy types above 0 let the server run a real-time bid for the position. */
    public static boolean isBidEnabled(int bidStrategyType) {
        // e.g. 0 or -1 gives false, while 2 gives true.
        return bidStrategyType > 0;
    }

    public static String describeStrategy(int bidStrategyType) {
        // A label: 3 gives "bid:3", and 0 or less gives "waterfall".
        return isBidEnabled(bidStrategyType) ? "bid:" + bidStrategyType : "waterfall";
    }

    /**
     * Returns this, not a copy, so setters called after build still change the request that was
     * built.
     */
    public BidRequestBuilder build() {
        return this;
    }

    public BidRequestBuilder setAppKey(String appKey) { this.appKey = appKey; return this; }
    public BidRequestBuilder setPositionId(String positionId) { this.positionId = positionId; return this; }
    public BidRequestBuilder setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; return this; }
    public BidRequestBuilder setRequestId(String requestId) { this.requestId = requestId; return this; }
    /**
     * Boxed, so null means no cached price. It is stored as given.
     */
    public BidRequestBuilder setPrice(Double price) { this.price = price; return this; }
    public BidRequestBuilder setStatusCode(int statusCode) { this.statusCode = statusCode; return this; }
    public BidRequestBuilder setBidStrategyType(int bidStrategyType) { this.bidStrategyType = bidStrategyType; return this; }
    /**
     * setCallback and setListener write the same field; whichever runs last wins.
     */
    public BidRequestBuilder setCallback(AdEventListener listener) { this.listener = listener; return this; }
    public BidRequestBuilder setListener(AdEventListener listener) { this.listener = listener; return this; }
    public BidRequestBuilder setAutoLoad(boolean autoLoad) { this.autoLoad = autoLoad; return this; }
    /**
     * Also overwrites positionId, so order matters. setPositionId("a") then setPlacement("b")
     * leaves position "b"; the reverse order leaves "a".
     */
    public BidRequestBuilder setPlacement(String placement) { this.placement = placement; this.positionId = placement; return this; }
    public BidRequestBuilder setSlot(String slot) { this.slot = slot; return this; }
    public BidRequestBuilder setScene(String scene) { this.scene = scene; return this; }
    public BidRequestBuilder setSource(String source) { this.source = source; return this; }
    public BidRequestBuilder setType(int type) { this.type = type; return this; }
    public BidRequestBuilder setAdType(int adType) { this.adType = adType; return this; }
    /**
     * Stores the caller's map itself, not a copy. Later changes to that map show in the bid prices
     * and in the list of bidding sources built from its keys.
     */
    public BidRequestBuilder setPrices(Map<String, Double> prices) { this.prices = prices; return this; }

    public String getAppKey() { return appKey; }
    public String getPositionId() { return positionId; }
    public int getAdPositionType() { return adPositionType; }
    /** The request id doubles as the session id the server groups the request under. */
    public String getSessionId() { return requestId; }
    /**
     * The product id is the app key: both getters read appKey.
     */
    public String getProductId() { return appKey; }
    /**
     * Fields exposed under other names: the real-time bid type is bidStrategyType, the stg type is
     * type, and the pool type is adType.
     */
    public int getRealTimeBidType() { return bidStrategyType; }
    public int getStgType() { return type; }
    public int getPoolType() { return adType; }
    public int getStatusCode() { return statusCode; }
    public boolean isAutoLoad() { return autoLoad; }
    public boolean isCacheOnly() { return cacheOnly; }
    /** Price of the ad already cached for the position, if any. */
    public Double getCachePrice() { return price; }
    /** Highest bid per bidding source the device offers. */
    public Map<String, Double> getMaxBidEcpmMap() { return prices; }
    /** The bidding sources the device offers (keys of the bid prices). */
    public List<String> getBidList() { return prices == null ? null : new ArrayList<>(prices.keySet()); }
    public AdEventListener getListener() { return listener; }
}
