/*
 * Shows short messages on the main thread through a Handler bound to the main looper. One shared
 * Toast is reused under a lock.
 */
package com.lanveza.union.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class SimpleToast {
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object lock = new Object();

    public static void showMessage(final Context context, final String msg) {
    	// Defaults to Toast.LENGTH_LONG.
    	showMessage(context, msg, Toast.LENGTH_LONG);
    }

	public static void showMessage(final Context context, final String msg, final int len) {
		handler.post(new Runnable() {
			public void run() {
				synchronized (lock) {
					// The Toast keeps the context from the first call. Later calls only replace
					// its text and duration, so a quick repeat updates the visible toast instead
					// of queueing another.
					if (toast == null) {
						toast = Toast.makeText(context, msg, len);
					} else {
						toast.setText(msg);
						toast.setDuration(len);
					}
					toast.show();
				}
			}

		});
	}
}
