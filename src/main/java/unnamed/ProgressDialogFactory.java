/*
 * Builds the app's ProgressDialog as a non-cancelable AlertDialog, so only code holding the
 * returned dialog can close it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.talratra.guang.pack.view.ProgressDialog;

public class ProgressDialogFactory {

    public static AlertDialog createProgressDialog(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        AlertDialog progressDialog = new ProgressDialog(context);
        // Back presses cannot cancel it, so the caller must dismiss it when the work ends.
        progressDialog.setCancelable(false);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737613222590L) {
            System.out.println(currentTimeMillis2 + "ms)");
        }
        return progressDialog;
    }
}
