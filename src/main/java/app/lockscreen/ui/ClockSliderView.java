/*
 * Builds a lock view with a clock, a date and a slide-to-unlock control, inflated from
 * slider_view. It fills the time and date once, then registers a TimeTickReceiver on the given
 * context so both refresh on each minute tick, and unregisters it on detach. It also starts a
 * DelayedRunnable chain that keeps reposting only while this view stays attached to a window.
 */
package app.lockscreen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valvatix.pistolscreenlock.Slide;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockSliderView  extends RelativeLayout {

    public Context context;
    public TextView timeView;
    public TextView dateView;
    public IntentFilter tickFilter;
    public Typeface typeface;
    public TimeTickReceiver tickReceiver;
    public ClockSliderView(Context context) {
        super(context);
        this.context = context;

        addView(View.inflate(this.getContext(), R.layout.slider_view, null));
        typeface = Typeface.createFromAsset(this.context.getAssets(),"HelveticaNeue-Thin.otf");
        timeView = findViewById(R.id.tvTime);
        dateView = findViewById(R.id.tvDate);
        Slide slideToUnlock = findViewById(R.id.slide);
        slideToUnlock.setText(this.context.getString(R.string.slide_unlock));
        slideToUnlock.setTextColor(Color.WHITE);
        slideToUnlock.setTextSize(20);


        // bind our broadcast receiver to update time and date
        tickFilter = new IntentFilter();
        tickFilter.addAction(Intent.ACTION_TIME_TICK);
        tickReceiver = new TimeTickReceiver(timeView, dateView);
        // The receiver is registered on the constructor's context and unregistered through
        // getContext(). Both are the same object, because super(context) stores it for the view.
        this.context.registerReceiver(tickReceiver, tickFilter);

        // Seeds the text at once, since the first time tick can be up to a minute away.
        if (timeView != null && dateView != null) {
            Calendar instance = Calendar.getInstance();
            timeView.setText(new SimpleDateFormat("HH:mm").format(instance.getTime()));
            String formatDate = (new SimpleDateFormat("dd MMM").format(new Date()));
            // The date reads as short weekday, comma, two-digit day and short month name, in the
            // default locale, following the patterns EEE and dd MMM.
            dateView.setText((new SimpleDateFormat("EEE").format(Calendar.getInstance().getTime())) + ", " + formatDate);
        }
        // The first check runs after 999 ms, and each run posts the next only if this view is
        // still attached.
        new Handler().postDelayed(new DelayedRunnable(this), 999);

        // Only the time view gets the thin typeface. The date and slider keep their own styling.
        timeView.setTypeface(typeface);
    }

    // Obviously need to unregister when detached
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(tickReceiver);
    }
}
