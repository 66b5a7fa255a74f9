/*
 * Runs each time the service is started: it posts a notification whose title shows the car
 * location saved under the same preference key the car locator screen writes, wakes the screen
 * briefly, shows a toast and vibrates. Tapping the notification opens the home screen. Binding is
 * not supported, since onBind returns null.
 */
package com.selnofen.tpscustomer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Toast;

import com.selnofen.tpscustomer.helpers.AppPrefs;
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity;

public class MyAlarmService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, HomeScreenActivity.class);
        // Notification id 0 is used on every start, so a new reminder replaces the previous
        // notification instead of stacking.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0, notificationIntent,0);
        // An empty string when no location was saved, which gives a title of just "Car Location:
        // ".
        String carLocation=AppPrefs.prefs(this).getString("prefs_key_car_location", "");


        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle("Car Location: "+carLocation);
        builder.setContentText("Car Location Reminder");
        builder.setContentIntent(pendingNotificationIntent);
        builder.setAutoCancel(true).build();
        int drawable;
        // The accent color and silhouette icon are used only on API levels above 20; older devices
        // get the other icon.
        if(Build.VERSION.SDK_INT>20){
            builder.setColor(Color.parseColor("#E4B600"));
            drawable=R.drawable.shuttleiconsilhouette;
        }else{
            drawable=R.drawable.shuttleicon;
        }

        builder.setSmallIcon(drawable);

        notificationManager.notify(0,builder.build());
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        @SuppressLint("InvalidWakeLockTag") final PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        // The lock's timeout caps it at 10000 ms, and the thread below releases it after about 2
        // seconds, so the screen stays on only briefly.
        wakeLock.acquire(10000);


        Toast.makeText(this,"Your car is located at "+carLocation,Toast.LENGTH_LONG).show();


        // Get instance of Vibrator from current Context
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Vibrate for 500 milliseconds
        v.vibrate(500);

        // The wait runs on a separate thread so that onStartCommand, which is called on the main
        // thread, returns without blocking.
        Thread release = new Thread(() -> {
            try {
                Thread.sleep(2000);
                wakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        release.start();

        return 2;
    }
}
