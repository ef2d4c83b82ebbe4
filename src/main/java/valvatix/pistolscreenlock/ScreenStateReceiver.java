/*
 * Launches a lock screen from broadcasts, but only while LockPrefs.isLocked reports true or
 * LockScreenService.running is set. The "normalscreenlock" setting picks the activity: 10 selects
 * ZipperLockActivityFinal, and any other value, or a missing key (default 1), selects
 * LockScreenActivity. On boot-completed it launches that activity and then starts
 * LockScreenService. On screen-off it launches only, and only if MyApplication.lockEnabled is
 * clear, a flag ZipperLockActivityFinal keeps set while shown. Every exception is swallowed, so a
 * failed launch ends silently.
 */
package valvatix.pistolscreenlock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.lockscreen.ui.LockPrefs;

import java.util.Calendar;

public class ScreenStateReceiver extends BroadcastReceiver {
	
    public SharedPreferences settingPreferences;
    /**
     * Static and shared by all receiver instances; each launch overwrites it with the newest
     * intent.
     */
    public static Intent lockIntent;
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
			settingPreferences = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);	
			
			if (LockPrefs.isLocked(context) || LockScreenService.running) {
				
				// The reference comparison matches the interned action constant, and the
				// null-guarded equals covers any other string with the same text.
				if (intent.getAction() == Intent.ACTION_BOOT_COMPLETED || (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))) {
						
					try {							
						if (settingPreferences.getInt("normalscreenlock", 1) == 10) {
							lockIntent = new Intent(context, ZipperLockActivityFinal.class);
						} else {
							lockIntent = new Intent(context, LockScreenActivity.class);
						}							
						
						lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						
					    // From Android 12 (S) the activity is started directly; older releases
					    // schedule it through an alarm set to the current time, which fires
					    // immediately.
					    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							context.startActivity(lockIntent);
						} else {
							PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, lockIntent, 0);
							AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
							long triggerAtTime = Calendar.getInstance().getTimeInMillis();
		
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
								// setExact exists from KitKat on and is used there so the alarm is
								// not deferred or batched; older releases only have set.
								alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
							} else {
								alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
							}
						}							
						
						// From Android 8 (O) a start from the background must use
						// startForegroundService, which obliges the service to call
						// startForeground shortly after.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							Intent serviceIntent = new Intent(context, LockScreenService.class);
							context.startForegroundService(serviceIntent);
						} else {
							Intent serviceIntent = new Intent(context, LockScreenService.class);
							context.startService(serviceIntent);
						}
																			
					} catch (IllegalStateException e) {
						// ignored
					}
					
				} else if (intent.getAction() == Intent.ACTION_SCREEN_OFF || (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SCREEN_OFF))) {
						
					try {
						if (! MyApplication.lockEnabled) {
														
							if (settingPreferences.getInt("normalscreenlock", 1) == 10) {
								lockIntent = new Intent(context, ZipperLockActivityFinal.class);
							} else {
								lockIntent = new Intent(context, LockScreenActivity.class);
							}							
							
							lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
							
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
								context.startActivity(lockIntent);
							} else {
								
								PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, lockIntent, 0);
								AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
								long triggerAtTime = Calendar.getInstance().getTimeInMillis();
			
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
								} else {
									alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
								}
							}							
						}
						
					} catch (IllegalStateException e) {
						// ignored
					}
				}
			}						
			
		} catch (Exception e) {}						
	}	
}
