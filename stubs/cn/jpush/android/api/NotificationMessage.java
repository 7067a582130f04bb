/* Stand-in for JPush (cn.jpush.android): a notification shown by the push service. */
package cn.jpush.android.api;

public class NotificationMessage {
}
