/*
 * Feeds a keypad press to the PasscodeView. The fixed index picks the value (0→-1, 1→3, 2→5, 3→7,
 * any other→9), and the pad's press count is raised before onKeyInput receives it.
 */
package app.lockscreen.ui;

import android.view.View;

public final class OddDigitClickListener implements View.OnClickListener {
	public final int index;
	public final PasscodeView pad;

	public OddDigitClickListener(PasscodeView pad, int index) {
		this.index = index;
		this.pad = pad;
	}

	@Override
	public final void onClick(View v) {
		switch (index) {
			case 0:
				pad.count++;
				pad.onKeyInput(-1);
				return;
			case 1:
				pad.count++;
				pad.onKeyInput(3);
				return;
			case 2:
				pad.count++;
				pad.onKeyInput(5);
				return;
			case 3:
				pad.count++;
				pad.onKeyInput(7);
				return;
			default:
				pad.count++;
				pad.onKeyInput(9);
		}
	}
}
