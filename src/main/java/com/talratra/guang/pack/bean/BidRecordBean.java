/*
 * Data holder with public fields. The no-arg constructor serves JSON binding, and the other
 * constructor fills a fresh bid.
 */
package com.talratra.guang.pack.bean;

/**
 * The best bid one ad position got in a session (BidRecordCache keeps one a position, as JSON), and whether
 * the winning ad was shown.
 */
public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String sourceId;
    public String sourceType;
    public int position;
    /**
     * The bid's price as a double; 0 until set.
     */
    public double ecpm;
    public String adId;
    public boolean isBidding;
    public long requestTime;
    /**
     * Not set by the constructor, so a new record starts as not shown.
     */
    public boolean isShowed;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceId, String sourceType, int position,
                         double ecpm, String adId, boolean isBidding, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.position = position;
        this.ecpm = ecpm;
        this.adId = adId;
        this.isBidding = isBidding;
        this.requestTime = requestTime;
    }
}
