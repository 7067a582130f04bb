/*
 * Six constants: five ad formats plus ERROR.
 */
package com.talratra.guang.adcore.global;

/** The kind of ad a source delivers. */
public enum AdSourceType {
    FEED,
    REWARD_VIDEO,
    INTERACTION,
    SPLASH,
    FULL_VIDEO,
    ERROR
}
