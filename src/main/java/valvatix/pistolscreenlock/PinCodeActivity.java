/*
 * Shows the change-PIN screen: it stores 3 under "finishActivity" in the "SettingPreference"
 * store, then fills a ViewPager from PinPadPagerAdapter and opens it on the second page (index 1).
 */
package valvatix.pistolscreenlock;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import app.lockscreen.ui.PinPadPagerAdapter;
import base.BaseActivity;

public class PinCodeActivity extends BaseActivity {
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepin);
        
        SharedPreferences settings = this.getSharedPreferences("SettingPreference", MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putInt("finishActivity", 3);
    	// apply() updates the in-memory preferences at once and writes to disk asynchronously, so
    	// later reads in this process already see 3.
    	editor.apply();
        
    	PinPadPagerAdapter adapter = new PinPadPagerAdapter(this);
    	ViewPager pager = this.findViewById(R.id.myViewPager);
    	pager.setAdapter(adapter);
    	pager.setCurrentItem(1);
    }
	            
}
