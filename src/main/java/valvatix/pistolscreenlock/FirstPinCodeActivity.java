/*
 * Shows the activity_changepin layout with a ViewPager whose single page, from
 * SinglePinPadPagerAdapter, is a PIN pad. Per the settings test, two matching entries store the
 * code, set normalscreenlock to 1 and finish with RESULT_OK.
 */
package valvatix.pistolscreenlock;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import app.lockscreen.ui.SinglePinPadPagerAdapter;
import base.BaseActivity;

/**
 * Sets the first PIN: one pad, whose second matching entry returns RESULT_OK.
 */
public class FirstPinCodeActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepin);
        ViewPager pager = this.findViewById(R.id.myViewPager);
        pager.setAdapter(new SinglePinPadPagerAdapter(this));
    }
}
