/* Stand-in for JPush (cn.jpush.android): the result of a command sent to the push service. */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
}
