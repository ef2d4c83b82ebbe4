/*
 * Click handler for one keypad button of a PasscodeView, built with a fixed button index. Each tap
 * raises the pad's shared press count and hands a digit to onKeyInput, so onKeyInput already sees
 * the new count.
 */
package app.lockscreen.ui;

import android.view.View;

/**
 * Maps the button index to a digit: 0→1, 1→2, 2→4, 3→6, 4→8, any other→0. count rises first.
 */
public final class PinDigitClickListener implements View.OnClickListener {
	public final int index;
	public final PasscodeView pad;

	public PinDigitClickListener(PasscodeView pad, int index) {
		this.index = index;
		this.pad = pad;
	}

	@Override
	public final void onClick(View v) {
		switch (index) {
			case 0:
				pad.count++;
				pad.onKeyInput(1);
				return;
			case 1:
				pad.count++;
				pad.onKeyInput(2);
				return;
			case 2:
				pad.count++;
				pad.onKeyInput(4);
				return;
			case 3:
				pad.count++;
				pad.onKeyInput(6);
				return;
			case 4:
				pad.count++;
				pad.onKeyInput(8);
				return;
			default:
				pad.count++;
				pad.onKeyInput(0);
		}
	}
}
