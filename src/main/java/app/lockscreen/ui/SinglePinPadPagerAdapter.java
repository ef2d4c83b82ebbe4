package app.lockscreen.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

public class SinglePinPadPagerAdapter extends PagerAdapter {
	public ArrayList<RelativeLayout> pages;

	/**
	 * Only one passcode page exists, so any position other than 0 throws
	 * IndexOutOfBoundsException.
	 */
	public SinglePinPadPagerAdapter(Context context) {
		pages = new ArrayList < >();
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
		// The page object is the view itself, so a reference comparison is enough.
		return view == object;
	}

	// Adds the page at the position to the container
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout view = pages.get(position);
		container.addView(view);
		return view;
	}

	// Removes the page from the container
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((RelativeLayout) object);
	}
}
