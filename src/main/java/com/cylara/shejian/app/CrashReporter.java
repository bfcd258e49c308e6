/*
 * Uncaught-exception handler that turns a crash into an email draft. It writes device fields, the
 * app version and the stack trace into one string and starts a send-to intent carrying it. It then
 * hands the crash to the handler that was the default when this object was built.
 */
package com.cylara.shejian.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
  private Thread.UncaughtExceptionHandler defaultHandler;

  public CrashReporter() {
    // Captured at construction, so the object must be built before it is installed as the default;
    // otherwise it would capture itself.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    
      final Writer result = new StringWriter();
      final PrintWriter printWriter = new PrintWriter(result);
      printWriter.append("MODEL:" + Build.MODEL + "\r\n");
      printWriter.append("PRODUCT:" + Build.PRODUCT + "\r\n");
      printWriter.append("DEVICE:" + Build.DEVICE + "\r\n");
      printWriter.append("DISPLAY:" + Build.DISPLAY + "\r\n");
      printWriter.append("CURRENT_VERSION:" + AppInfo.getVersion() + "\r\n");
      ex.printStackTrace();
      ex.printStackTrace(printWriter);
      String stacktrace = result.toString();
      printWriter.close();
      final Context ctx = AppGlobal.getAppContext();

    final Uri uri = Uri.parse("mailto:crash-report@mail.example");
    final Intent it = new Intent(Intent.ACTION_SENDTO);
    // NEW_TASK is needed because the application context, not an activity, starts the screen.
    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    it.setData(uri);
    it.putExtra(Intent.EXTRA_SUBJECT, "非常感谢您帮助我们发现bug，和我共同完善舌尖产品!");
    it.putExtra(Intent.EXTRA_TEXT, stacktrace);
    ctx.startActivity(it);
    
    defaultHandler.uncaughtException(thread, ex);
  }
}
