/* Stand-in for the Shuzilm device-ID SDK (cn.shuzilm.core): receives an ID. */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
