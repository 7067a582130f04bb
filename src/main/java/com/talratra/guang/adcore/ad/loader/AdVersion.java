/*
 * Each platform's code is its position plus one, so CSJ is 1 and METEOR is 16. New constants must
 * go at the end, or every later code shifts.
 */
package com.talratra.guang.adcore.ad.loader;

/** The ad platforms the SDK knows, each with the code and name it reports them under. */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, BAIDU, Sigmob, Vloveplay, MUSTANG, CSJMediation, TopOn, Bingomobi, OPPO, VIVO, TANX, ZJ, METEOR;

    public int getTargetCode() {
        return ordinal() + 1;
    }

    public String getTargetName() {
        return name();
    }
}
