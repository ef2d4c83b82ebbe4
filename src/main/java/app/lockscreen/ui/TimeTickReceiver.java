/*
 * Rewrites the given time and date views on each ACTION_TIME_TICK broadcast. It uses the same
 * HH:mm and EEE, dd MMM formats that ClockSliderView uses for its first fill, and ignores the
 * broadcast if either view is null.
 */
package app.lockscreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTickReceiver extends BroadcastReceiver {
    public final TextView timeView;
    public final TextView dateView;

    public TimeTickReceiver(TextView timeView, TextView dateView) {
        this.timeView = timeView;
        this.dateView = dateView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The reference comparison is a fast path. equals catches an equal string held in another
        // object, and a null action is ignored.
        if (action == Intent.ACTION_TIME_TICK || (action != null && action.equals(Intent.ACTION_TIME_TICK))) {
            if (timeView != null && dateView != null) {
                Calendar instance = Calendar.getInstance();
                timeView.setText(new SimpleDateFormat("HH:mm").format(instance.getTime()));
                String formatDate = (new SimpleDateFormat("dd MMM").format(new Date()));
                dateView.setText((new SimpleDateFormat("EEE").format(Calendar.getInstance().getTime())) + ", " + formatDate);
            }
        }
    }
}
