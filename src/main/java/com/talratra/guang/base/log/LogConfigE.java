/*
 * Mutable bean pairing a channel name with an on/off flag; they are null and false until set.
 */
package com.talratra.guang.base.log;

/** One log channel of the SDK: its name and whether it is on. */
public class LogConfigE {
    private String name;
    private boolean enabled;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
