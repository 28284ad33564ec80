/*
 * Starts SMLockService whenever a broadcast arrives, but only when the stored lock status
 * preference equals the "on" value; getStatus reads that preference and reduces it to a boolean.
 */
package com.midelio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestartServiceReceiver extends BroadcastReceiver {
Context ctx=null;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("GLock","GLock RestartServiceReceiver  restarted.");
		// getStatus reads preferences through this field, so it must be set before the check runs.
		ctx=context;
		// Only restart the lock service when locking is switched on
		if(getStatus())
		{
		context.startService(new Intent(context.getApplicationContext(),SMLockService.class));
	
		}
		}
	
		public boolean getStatus()
		{
		String lStatus=SMPKGManager.GetPrefString(SMContants.KPREF_LOCK_STATUS,ctx, null);
	
			boolean lRet = false;
			System.out.println("GLock " + "Status " + lStatus);
			// The null check covers a missing status; any value other than exactly "on", such as
			// "On" or "off", counts as off.
			if(lStatus != null && lStatus.equals(SMContants.KPREF_STATUS_ON))
			{
				lRet = true;
		    
			}
			else
			{
				lRet = false;
			}
		return lRet;
}
}
