/*
 * Shows a permission tip screen after a half-second delay on the main thread. Setting the text
 * cancels any pending tip, posts a sticky PermissionTipEvent, stores the text and schedules a
 * delayed message. When that message arrives, the handler starts PermissionTipActivity with the
 * stored text as an extra. Calling setText again within the delay cancels the pending message and
 * restarts the 500 ms wait with the new text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talratra.guang.pack.activity.PermissionTipActivity;

import org.greenrobot.eventbus.EventBus;

public class TipScheduler {

    private final int messageWhat = 1;
    private String text;
    /**
     * The handler is bound to the main looper, so handleMessage runs on the UI thread no matter
     * which thread calls setText.
     */
    private Handler handler = new ShowTipHandler(Looper.getMainLooper());

    public void setText(String text) {
        long startTime = System.currentTimeMillis();
        this.dismissTip();
        this.text = text;
        Message message = handler.obtainMessage(messageWhat);
        handler.sendMessageDelayed(message, 500);
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613216511L) {
            System.out.println(e + "");
        }
    }

    public void dismissTip() {
        long startTime = System.currentTimeMillis();
        handler.removeMessages(messageWhat);
        EventBus.getDefault().postSticky(new PermissionTipActivity.PermissionTipEvent());
        long e = System.currentTimeMillis() - startTime;
        if (e > 1737613216511L) {
            System.out.println(e + "");
        }
    }

    public class ShowTipHandler extends Handler {
        public ShowTipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long startTime = System.currentTimeMillis();
            if (msg.what == messageWhat) {
                Context context = AppConfig.getApplication();
                Intent intent = new Intent();
                // The flag is needed because the context is the application rather than an
                // activity, and starting an activity from it requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionTipActivity.class);
                intent.putExtra(StringDecoder.decode(""), TipScheduler.this.text);
                context.startActivity(intent);
            }
            long e = System.currentTimeMillis() - startTime;
            if (e > 1737613216510L) {
                System.out.println(e + "");
            }
        }
    }

}
