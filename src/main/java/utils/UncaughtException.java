/*
 * After init() installs it as the default handler, every uncaught exception has its stack trace
 * written to the file path getFilesDir() + EX through FileUtils.writeFile. If the stored Context
 * is an Activity, that activity is finished. The process is then killed. The Context is held for
 * as long as the handler stays installed.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UncaughtException implements Thread.UncaughtExceptionHandler {
    public static final String EX = "/excaption";
    public UncaughtException(Context context) {
        myContext = context;
    }
    private final Context myContext;

    /**
     * Replaces any earlier default handler, and that handler is not called afterwards.
     */
    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @SuppressLint("NewApi")
	@Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
       LogUtil.log.e("zx====");
        try {
            exception.printStackTrace(new PrintWriter(stackTrace));
            final String str = stackTrace.toString();
            FileUtils.writeFile(myContext.getFilesDir() + EX, str,
                    false);
        } catch (ActivityNotFoundException e) {

        }
        // From API 16, finishAffinity also closes the activities below this one in the task that
        // share its affinity; older versions close only this one.
        if (myContext instanceof Activity) {
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
        		((Activity) myContext).finishAffinity();
        	}else{
        		((Activity) myContext).finish();
        	}
        }
        // The process kills its own pid, and System.exit with status 10 follows in case the kill
        // has not ended it yet.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
