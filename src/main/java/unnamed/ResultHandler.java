/*
 * Lets an AdEvent handler be attached and status strings be reported.
 */
package unnamed;

public interface ResultHandler {
    void setHandler(AdEvent handler);
    void notifyStatus(String status);
}
