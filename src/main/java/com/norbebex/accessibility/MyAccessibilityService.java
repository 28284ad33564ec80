package com.norbebex.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.midelio.SMContants;
import com.sybenex.LoginScreen;

/**
 * When a ViewGroup from com.facebook.orca is reported, opens Test11 over it. openscreen blocks
 * relaunching until the user is seen in the recorded app or the home screen.
 */
public class MyAccessibilityService extends AccessibilityService
{
   
	
	MyAccessibilityService MyAccessibilityService;
	public String mpackageName;
	public boolean openscreen= false;
	public void onAccessibilityEvent(AccessibilityEvent event)
	{
		System.out.println("Srevice_test  Window_id,"+event.getClassName()+",Srevice_test"+ "onAccessibilityEvent,class_name"+ event.getClassName() +",Package_name,"+ event.getPackageName() +",EventType" + getEventType(event));
		
		// Events from this app are excluded, so Test11's own events never reset openscreen.
		if(!event.getPackageName().equals(getApplicationContext().getPackageName()) )
		{	
			if(openscreen)
			{
			// The user went back to the previous app or the home screen
			if(event.getPackageName().equals(mpackageName) || event.getPackageName().equals(LoginScreen.currentHomePackage))
			{
				openscreen = false;	
			}
			}
			}
		if(event.getClassName().equals("android.view.ViewGroup") && event.getPackageName().equals("com.facebook.orca") && !openscreen)
		{
		ActivityManager mActivityManager ; 
		mActivityManager = (ActivityManager) 	getSystemService(ACTIVITY_SERVICE);
			// From API 21 getRunningTasks only reports the caller's own tasks, so the process list
			// is used instead. Either way the first entry is stored in mpackageName for the reset
			// check.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)   
			{
				 mpackageName = mActivityManager.getRunningAppProcesses().get(0).processName;
			}
			else   
			{
				mpackageName = mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
			}
			
			
			Intent i =new Intent(getApplicationContext(), Test11.class);
			// NEW_TASK is required to start an activity from a service context.
			// EXCLUDE_FROM_RECENTS keeps Test11 out of the recent apps list.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			getApplicationContext().startActivity(i );
			openscreen = true;
	}
}
		

	public void onInterrupt()
	{
		System.out.println("Srevice_test"+ "onInterrupt");
	}
	
	@Override
	protected void onServiceConnected()
	{
		System.out.println("Accessabilty_service is connected");
		
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		// Every event type is requested so the package and class checks see all windows.
		// notificationTimeout delays same-type events by 100 ms.
		info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
		info.notificationTimeout = 100;
		System.out.println("jordan test class name"+ info.getClass().getName());
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN | AccessibilityServiceInfo.FEEDBACK_HAPTIC | AccessibilityServiceInfo.FEEDBACK_AUDIBLE;
		// Stays true while the service is connected and is cleared in onDestroy.
		SMContants.isEnabled = true;
		this.setServiceInfo(info);
	}		
	
	/**
	 * Used only for logging. Types not listed map to "default".
	 */
	public String getEventType(AccessibilityEvent event)
	{
	    switch(event.getEventType()) 
	    {
	        case AccessibilityEvent.TYPE_ANNOUNCEMENT:
	            return "TYPE_ANNOUNCEMENT";
	        case AccessibilityEvent.TYPE_GESTURE_DETECTION_END:
	            return "TYPE_GESTURE_DETECTION_END";
	        case AccessibilityEvent.TYPE_GESTURE_DETECTION_START:
	            return "TYPE_GESTURE_DETECTION_START";
	        case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
	            return "TYPE_NOTIFICATION_STATE_CHANGED";
	        case AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_END:
	            return "TYPE_TOUCH_EXPLORATION_GESTURE_END";
	        case AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_START:
	            return "TYPE_TOUCH_EXPLORATION_GESTURE_START";
	         case AccessibilityEvent.TYPE_TOUCH_INTERACTION_END:
	            return "TYPE_TOUCH_INTERACTION_END";
	        case AccessibilityEvent.TYPE_TOUCH_INTERACTION_START:
	            return "TYPE_TOUCH_INTERACTION_START";
	        case AccessibilityEvent.TYPE_VIEW_CLICKED:
	            return "TYPE_VIEW_CLICKED";
	        case AccessibilityEvent.TYPE_VIEW_FOCUSED:
	            return "TYPE_VIEW_FOCUSED";
	        case AccessibilityEvent.TYPE_VIEW_HOVER_ENTER:
	            return "TYPE_VIEW_HOVER_ENTER";
	        case AccessibilityEvent.TYPE_VIEW_HOVER_EXIT:
	            return "TYPE_VIEW_HOVER_EXIT";
	        case AccessibilityEvent.TYPE_VIEW_LONG_CLICKED:
	            return "TYPE_VIEW_LONG_CLICKED";
	        case AccessibilityEvent.TYPE_VIEW_SCROLLED:
	            return "TYPE_VIEW_SCROLLED";
	        case AccessibilityEvent.TYPE_VIEW_SELECTED:
	            return "TYPE_VIEW_SELECTED";
	        case AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED:
	            return "TYPE_VIEW_TEXT_CHANGED";
	        case AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED:
	            return "TYPE_VIEW_TEXT_SELECTION_CHANGED";
	        case AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY:
	            return "TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY";
	        case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
	            return "TYPE_WINDOW_CONTENT_CHANGED";
	        case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
	           return "TYPE_WINDOW_STATE_CHANGED";
	        default:
	        	return "default";
	    }
	}
 	public void onDestroy()
	{
		SMContants.isEnabled = false;
		System.out.println("Accessabilty_service is_disconnected");
	}
}
