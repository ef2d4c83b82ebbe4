package app.lockscreen.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

public class PinPadPagerAdapter extends PagerAdapter {
	public ArrayList<RelativeLayout> pages;

	/**
	 * Three fixed pages: passcode, clock slider, passcode. Each view is built once and reused, so
	 * valid positions are 0 to 2.
	 */
	public PinPadPagerAdapter(Context context) {
		pages = new ArrayList < >();
		pages.add(new PasscodeView(context));
		pages.add(new ClockSliderView(context));
		pages.add(new PasscodeView(context));
	}

	// Page count
	@Override
	public int getCount() {
		return pages.size();
	}

	// Whether the view belongs to the page object
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page objects are the views themselves, so a reference comparison is enough.
		return view == object;
	}

	// Adds the page at the position to the container
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout view = pages.get(position);
		// The same view instance is added again each time, so it must have been removed first.
		container.addView(view);
		return view;
	}

	// Removes the page from the container
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((RelativeLayout) object);
	}
}
