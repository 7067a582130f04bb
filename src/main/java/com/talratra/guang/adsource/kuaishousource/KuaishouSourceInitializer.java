/*
 * Registers an ad platform description at app start. androidx.startup calls create, which calls
 * initSdk, which builds an AdPlatformInfo in createConfig and passes it to
 * AdSourceManager.registerInfo. dependencies returns an empty list, so no other initializer must
 * run before this one. Every method times its body in a finally block and prints the elapsed
 * milliseconds only when they exceed a fixed threshold.
 */
package com.talratra.guang.adsource.kuaishousource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdPlatformInfo;
import unnamed.AdSourceManager;
import unnamed.KuaishouSdkInitializer;
import unnamed.KuaishouSourceCallback;
import unnamed.StringDecoder;

public class KuaishouSourceInitializer implements Initializer {

    /**
     * A new AdPlatformInfo is built per call. It holds two decoded strings, KuaishouSdkInitializer
     * as adapterClass, KuaishouSourceCallback as callbackClass and a literal versionCode.
     */
    private AdPlatformInfo createConfig() {long startTime = System.currentTimeMillis();try{
        AdPlatformInfo config = new AdPlatformInfo();
        config.sdkName = StringDecoder.decode("");
        config.adapterClass = KuaishouSdkInitializer.class;
        config.callbackClass = KuaishouSourceCallback.class;
        config.versionCode = 30200;
        config.tag = StringDecoder.decode("");
        // The finally runs after the return value is computed and does not change it. The elapsed
        // time is printed only when it exceeds the threshold.
        return config;} finally{long threshold = 1737613216913L;long elapsed = System.currentTimeMillis() - startTime;if(elapsed > threshold) {System.out.println(elapsed + "");}}
    }

    @Override
    @NonNull
    public Object create(@NonNull Context context) {long startTime = System.currentTimeMillis();try{
        return initSdk(context);} finally{long threshold = 1737613216913L;long elapsed = System.currentTimeMillis() - startTime;if(elapsed > threshold) {System.out.println(elapsed + "");}}
    }

    @Override
    @NonNull
    public List<Class<? extends Initializer<?>>> dependencies() {long startTime = System.currentTimeMillis();try{
        return Collections.emptyList();} finally{long threshold = 1737613216913L;long elapsed = System.currentTimeMillis() - startTime;if(elapsed > threshold) {System.out.println(elapsed + "");}}
    }

    @NonNull
    public Boolean initSdk(@NonNull Context context) {long startTime = System.currentTimeMillis();try{
        AdPlatformInfo config = createConfig();
        AdSourceManager.registerInfo(config);
        return true;} finally{long threshold = 1737613216913L;long elapsed = System.currentTimeMillis() - startTime;if(elapsed > threshold) {System.out.println(elapsed + "");}}
    }

}
