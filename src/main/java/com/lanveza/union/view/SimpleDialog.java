package com.lanveza.union.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SimpleDialog {
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static AlertDialog dialog = null;
	private static Context dialogContext = null;
	private static Object lock = new Object();

	public static void showMessage(final Context context, final String msg) {
		// Posted to the main looper so callers may run on any thread.
		handler.post(new Runnable() {
			public void run() {
				synchronized (lock) {
					// One dialog is reused while the calls come from the same context; a call from
					// another context gets a new dialog and lets the old context go.
					if(dialog == null || dialogContext != context) {
						dialogContext = context;
						dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("朕知道了", null).show();
					} else {
						dialog.setMessage(msg);
						dialog.show();
					}
				}
			}

		});
	}
}
