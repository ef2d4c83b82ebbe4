package app.lockscreen.ui;

import android.view.View;

/**
 * Maps the button index to a digit: 0→1, 1→2, 2→4, 3→6, 4→8, any other→0. pressCount rises first.
 */
public final class PinDigitClickListener implements View.OnClickListener {
	public final int digit;
	public final PasscodeView pad;

	public PinDigitClickListener(PasscodeView pad, int digit) {
		this.digit = digit;
		this.pad = pad;
	}

	@Override
	public final void onClick(View v) {
		switch (digit) {
			case 0:
				pad.pressCount++;
				pad.handleDigitInput(1);
				return;
			case 1:
				pad.pressCount++;
				pad.handleDigitInput(2);
				return;
			case 2:
				pad.pressCount++;
				pad.handleDigitInput(4);
				return;
			case 3:
				pad.pressCount++;
				pad.handleDigitInput(6);
				return;
			case 4:
				pad.pressCount++;
				pad.handleDigitInput(8);
				return;
			default:
				pad.pressCount++;
				pad.handleDigitInput(0);
		}
	}
}
