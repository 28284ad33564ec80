package com.midelio;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Base of the lock service. An AccessibilityService can't be bound for a Messenger (its onBind is
 * final), so clients reach the running instance's Messenger inside the process (ServiceManager).
 */
public abstract class AbstractService extends AccessibilityService {
	private Messenger mClient;
	private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The sender's reply Messenger gets the answers that send() gives
			mClient = msg.replyTo;
			onReceiveMessage(msg);
		}
	});

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStartService(intent, startId);
		return START_STICKY;
	}

	/**
	 * Unbound when the user switches the accessibility service off.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		onStopService();
		return super.onUnbind(intent);
	}

	public Messenger getMessenger() {
		return mMessenger;
	}

	/**
	 * Answers the client that sent the last message; without one the message is dropped.
	 */
	protected void send(Message msg) {
		if (mClient != null) {
			try {
				mClient.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public abstract void onStartService(Intent intent, int startId);

	public abstract void onStopService();

	public abstract void onReceiveMessage(Message msg);
}
