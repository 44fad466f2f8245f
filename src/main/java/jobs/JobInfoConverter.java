/*
 * Holds a ComponentName for SystemJobService in the app's package, built from the application
 * context, and a logging tag derived once through Logger.tagWithPrefix.
 */
package jobs;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;

@SuppressLint(value={"ClassVerificationFailure"})
public final class JobInfoConverter {
    public static final String TAG;
    public final ComponentName componentName;

    public JobInfoConverter(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Only the package name and the service class name go into the ComponentName.
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }

    static {
        String str = Logger.tagWithPrefix("SystemJobInfoConverter");
        TAG = str;
    }
}
