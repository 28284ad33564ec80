package com.midelio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Client side of SMLockService: starts it and sends it messages, whose answers reach the handler
 * given here.
 */
public class ServiceManager {
	private Context mContext;
	private Messenger mReplyTo;

	public ServiceManager(Context context, Handler incomingHandler) {
		mContext = context;
		mReplyTo = new Messenger(incomingHandler);
	}

	public void start() {
		mContext.startService(new Intent(mContext, SMLockService.class));
	}

	/**
	 * False when the service is not running, so nothing was sent.
	 */
	public boolean send(Message msg) {
		SMLockService service = SMLockService.GetInstance();
		if (service == null)
			return false;
		msg.replyTo = mReplyTo;
		try {
			service.getMessenger().send(msg);
		} catch (RemoteException e) {
			return false;
		}
		return true;
	}
}
