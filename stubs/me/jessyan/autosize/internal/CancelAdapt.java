// Stand-in for AndroidAutoSize (me.jessyan.autosize, JitPack only, not served here): marks an activity that
// keeps the system's density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
