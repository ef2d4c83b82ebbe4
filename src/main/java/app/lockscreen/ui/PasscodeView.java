/*
 * A four-digit passcode pad that either sets a new passcode or checks an entered one, chosen by
 * the finishActivity value in the SettingPreference file. onKeyInput writes each digit into the
 * box picked by count and acts once the fourth box is filled. With finishActivity 1 or 3, the code
 * must be typed twice, tracked by index 0 then 1; a match is saved under code and finishActivity
 * becomes 2. Any other value compares the entry with the stored code and finishes the hosting
 * Activity on a match. An interstitial ad load starts when the view is built.
 */
package app.lockscreen.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class PasscodeView extends RelativeLayout {
    /**
     * Must be an Activity. Every success path casts it to finish the screen, and setup also sets
     * its result and shows the ad through it.
     */
    public Context context;
    /**
     * 0 while taking the first entry of a new code, 1 while taking the confirming entry; a
     * mismatch sets it back to 0.
     */
    public int index;
    /**
     * Nothing in this class assigns it. Each show call is guarded by a null check, so a missing ad
     * is simply skipped.
     */
    public InterstitialAd mInterstitialAd;
    public EditText passcodeBox1;
    public EditText passcodeBox2;
    public EditText passcodeBox3;
    public EditText passcodeBox4;
    /**
     * Holds the first entry during setup or change, and is compared with the second entry when
     * index is 1.
     */
    public String pass;
    public SharedPreferences prefs;
    /**
     * Static, so each new PasscodeView replaces it for every instance. It edits the same
     * SettingPreference file that prefs reads.
     */
    public static SharedPreferences.Editor editor;
    public TextView titleText;
    /**
     * Picks the box for the next digit, 1 to 4. onKeyInput only lowers or resets it and never
     * raises it.
     */
    public int count = 0;

    public PasscodeView(Context context) {
        super(context);
        this.context = context;
        this.prefs = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        editor = this.prefs.edit();
        // The ids looked up below must exist in twelve_key_entry. A missing one makes findViewById
        // return null, and the styling calls then throw.
        addView(View.inflate(getContext(), R.layout.twelve_key_entry, null));
        this.titleText = findViewById(R.id.tv_passcode);
        this.passcodeBox1 = findViewById(R.id.password01);
        this.passcodeBox2 = findViewById(R.id.password02);
        this.passcodeBox3 = findViewById(R.id.password03);
        this.passcodeBox4 = findViewById(R.id.password04);
        TextView oneKey = findViewById(R.id.one);
        TextView twoKey = findViewById(R.id.two);
        TextView threeKey = findViewById(R.id.three);
        TextView fourKey = findViewById(R.id.four);
        TextView fiveKey = findViewById(R.id.five);
        TextView sixKey = findViewById(R.id.six);
        TextView sevenKey = findViewById(R.id.seven);
        TextView eightKey = findViewById(R.id.eight);
        TextView nineKey = findViewById(R.id.nine);
        TextView zeroKey = findViewById(R.id.zero);
        TextView cancelKey = findViewById(R.id.cancel);
        // Loaded from assets once per view and shared by every key and the title.
        Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "HelveticaNeue-Thin.otf");
        oneKey.setTextSize(35.0f);
        oneKey.setTypeface(typeface);
        twoKey.setTypeface(typeface);
        twoKey.setTextSize(35.0f);
        threeKey.setTypeface(typeface);
        threeKey.setTextSize(35.0f);
        fourKey.setTypeface(typeface);
        fourKey.setTextSize(35.0f);
        fiveKey.setTypeface(typeface);
        fiveKey.setTextSize(35.0f);
        sixKey.setTypeface(typeface);
        sixKey.setTextSize(35.0f);
        sevenKey.setTypeface(typeface);
        sevenKey.setTextSize(35.0f);
        eightKey.setTypeface(typeface);
        eightKey.setTextSize(35.0f);
        nineKey.setTypeface(typeface);
        nineKey.setTextSize(35.0f);
        zeroKey.setTypeface(typeface);
        zeroKey.setTextSize(35.0f);
        cancelKey.setTypeface(typeface);
        cancelKey.setTextSize(20.0f);
        this.titleText.setTypeface(typeface);
        this.titleText.setTextSize(20.0f);
        // Keys are split between two listener types, each given this view and an index. The index
        // is not the key's digit: key three gets OddDigitClickListener with index 1.
        oneKey.setOnClickListener(new PinDigitClickListener(this, 0));
        twoKey.setOnClickListener(new PinDigitClickListener(this, 1));
        threeKey.setOnClickListener(new OddDigitClickListener(this, 1));
        fourKey.setOnClickListener(new PinDigitClickListener(this, 2));
        fiveKey.setOnClickListener(new OddDigitClickListener(this, 2));
        sixKey.setOnClickListener(new PinDigitClickListener(this, 3));
        sevenKey.setOnClickListener(new OddDigitClickListener(this, 3));
        eightKey.setOnClickListener(new PinDigitClickListener(this, 4));
        nineKey.setOnClickListener(new OddDigitClickListener(this, 4));
        zeroKey.setOnClickListener(new PinDigitClickListener(this, 5));
        // Cancel shares OddDigitClickListener and takes its index 0.
        cancelKey.setOnClickListener(new OddDigitClickListener(this, 0));
        // The load runs asynchronously and its callback receives this view. A code can therefore
        // be accepted before any ad is ready.
        InterstitialAd.load(this.context, "YOUR_AD_UNIT_ID", new AdRequest.Builder().build(), new PinPadCallbackAdapter(this));
    }

    /**
     * i is a digit, -1 for backspace or -2 for clear. For a digit, count picks the box: count 2
     * with i 7 writes 7 into box 2 and switches it to pin_step_on. Filling box 4 triggers the mode
     * check.
     */
    @SuppressLint({"SetTextI18n"})
    public void onKeyInput(int i) {
        // Clears the text of all four boxes and sets count to 0. The digit switch below then
        // matches no case, so nothing is written.
        if (i == -2) {
            this.passcodeBox1.setText("");
            this.passcodeBox2.setText("");
            this.passcodeBox3.setText("");
            this.passcodeBox4.setText("");
            this.count = 0;
        }
        // Backspace lowers count, blanks that box, then lowers count again, so each press lowers
        // it by two. For example, count 3 becomes 1 with box 2 blanked. It then returns without
        // rendering.
        if (i == -1) {
            this.count--;
            switch (this.count) {
                // count was 1 before the press, so it ends at 0 with no box blanked.
                case 0:
                    break;
                case 1:
                    this.passcodeBox1.setText("");
                    this.passcodeBox1.setBackgroundResource(R.drawable.pin_step_off);
                    this.count--;
                    break;
                case 2:
                    this.passcodeBox2.setText("");
                    this.passcodeBox2.setBackgroundResource(R.drawable.pin_step_off);
                    this.count--;
                    break;
                case 3:
                    this.passcodeBox3.setText("");
                    this.passcodeBox3.setBackgroundResource(R.drawable.pin_step_off);
                    this.count--;
                    break;
                case 4:
                    this.passcodeBox4.setText("");
                    this.passcodeBox4.setBackgroundResource(R.drawable.pin_step_off);
                    this.count--;
                    break;
                default:
                    // Reached when count was below 1 or above 5 before the press. count stays
                    // lowered by one, so 0 becomes -1.
                    return;
            }
            return;
        }
        // A count outside 1 to 4 writes nothing.
        switch (this.count) {
            case 1:
                this.passcodeBox1.setText("" + i);
                this.passcodeBox1.setBackgroundResource(R.drawable.pin_step_on);
                return;
            case 2:
                this.passcodeBox2.setText("" + i);
                this.passcodeBox2.setBackgroundResource(R.drawable.pin_step_on);
                return;
            case 3:
                this.passcodeBox3.setText("" + i);
                this.passcodeBox3.setBackgroundResource(R.drawable.pin_step_on);
                return;
            case 4:
                this.passcodeBox4.setText("" + i);
                this.passcodeBox4.setBackgroundResource(R.drawable.pin_step_on);
                // Joins the four box texts in order, so boxes holding 3, 0, 9 and 1 give 3091.
                String entered = this.passcodeBox1.getText().toString() + this.passcodeBox2.getText().toString() + this.passcodeBox3.getText().toString() + this.passcodeBox4.getText().toString();
                // finishActivity 3 uses the same two-entry flow as setup but leaves LockScreen,
                // normalscreenlock and the activity result unchanged.
                if (this.prefs.getInt("finishActivity", 1) == 3) {
                    switch (this.index) {
                        case 0:
                            // Keeps the first entry, blanks every box and moves to the confirming
                            // entry.
                            this.pass = entered;
                            this.passcodeBox1.setText("");
                            this.passcodeBox1.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox2.setText("");
                            this.passcodeBox2.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox3.setText("");
                            this.passcodeBox3.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox4.setText("");
                            this.passcodeBox4.setBackgroundResource(R.drawable.pin_step_off);
                            this.count = 0;
                            this.index++;
                            this.titleText.setText("Enter Passcode Again");
                            return;
                        case 1:
                            // pass was set at index 0, so it is not null here. A mismatch blanks
                            // the boxes, shows the retry title and restarts from the first entry.
                            if (this.pass.equals(entered)) {
                                SharedPreferences.Editor prefsEditor = this.prefs.edit();
                                prefsEditor.putString("code", entered);
                                prefsEditor.apply();
                                // With finishActivity at 2, the next PasscodeView verifies instead
                                // of setting a code.
                                IntPrefsWriter.saveInt(this.prefs, "finishActivity", 2);
                                // The ad is shown with the host activity, which is finished right
                                // after.
                                if (this.mInterstitialAd != null) {
                                    this.mInterstitialAd.show((Activity) this.context);
                                }
                                ((Activity) this.context).finish();
                                return;
                            }
                            this.passcodeBox1.setText("");
                            this.passcodeBox1.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox2.setText("");
                            this.passcodeBox2.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox3.setText("");
                            this.passcodeBox3.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox4.setText("");
                            this.passcodeBox4.setBackgroundResource(R.drawable.pin_step_off);
                            this.count = 0;
                            this.titleText.setText("Wrong passcode try again");
                            this.index = 0;
                            return;
                        default:
                            return;
                    }
                } else if (this.prefs.getInt("finishActivity", 1) != 1) {
                    // Only an exact four-character match passes, for example 1234 typed when
                    // nothing is stored.
                    if (entered.equals(this.prefs.getString("code", "1234"))) {
                        // Writes index 1 through the static editor before finishing.
                        // PhoneCallListener sets the same key to 0 through
                        // LockScreenActivity.editor.
                        editor.putInt("index", 1);
                        editor.apply();
                        ((Activity) this.context).finish();
                        return;
                    }
                    this.passcodeBox1.setText("");
                    this.passcodeBox1.setBackgroundResource(R.drawable.pin_step_off);
                    this.passcodeBox2.setText("");
                    this.passcodeBox2.setBackgroundResource(R.drawable.pin_step_off);
                    this.passcodeBox3.setText("");
                    this.passcodeBox3.setBackgroundResource(R.drawable.pin_step_off);
                    this.passcodeBox4.setText("");
                    this.passcodeBox4.setBackgroundResource(R.drawable.pin_step_off);
                    // A wrong code clears the boxes and count, while the title and index stay as
                    // they were.
                    this.count = 0;
                } else {
                    // Same two-step flow as the change branch. Only the success path differs.
                    switch (this.index) {
                        case 0:
                            this.pass = entered;
                            this.passcodeBox1.setText("");
                            this.passcodeBox1.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox2.setText("");
                            this.passcodeBox2.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox3.setText("");
                            this.passcodeBox3.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox4.setText("");
                            this.passcodeBox4.setBackgroundResource(R.drawable.pin_step_off);
                            this.count = 0;
                            this.index++;
                            this.titleText.setText("Enter Passcode Again");
                            return;
                        case 1:
                            if (this.pass.equals(entered)) {
                                SharedPreferences.Editor prefsEditor = this.prefs.edit();
                                prefsEditor.putString("code", entered);
                                prefsEditor.apply();
                                // On success, setup also turns on "LockScreen", sets
                                // "normalscreenlock" to 1, and returns Activity.RESULT_OK to the
                                // caller.
                                PrefsWriter.saveBoolean(this.prefs, "LockScreen", true);
                                // normalscreenlock 1 selects LockScreenActivity rather than the
                                // zipper screen in PhoneCallListener and AnimationEndRunnable.
                                IntPrefsWriter.saveInt(this.prefs, "finishActivity", 2);
                                IntPrefsWriter.saveInt(this.prefs, "normalscreenlock", 1);
                                ((Activity) this.context).setResult(Activity.RESULT_OK);
                                if (this.mInterstitialAd != null) {
                                    this.mInterstitialAd.show((Activity) this.context);
                                }
                                ((Activity) this.context).finish();
                                return;
                            }
                            this.passcodeBox1.setText("");
                            this.passcodeBox1.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox2.setText("");
                            this.passcodeBox2.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox3.setText("");
                            this.passcodeBox3.setBackgroundResource(R.drawable.pin_step_off);
                            this.passcodeBox4.setText("");
                            this.passcodeBox4.setBackgroundResource(R.drawable.pin_step_off);
                            this.count = 0;
                            this.titleText.setText("Wrong passcode try again");
                            this.index = 0;
                            return;
                        default:
                            return;
                    }
                }
                // Only the failed-verify path reaches this point. Every other path returns
                // earlier.
                break;
        }
    }
}
