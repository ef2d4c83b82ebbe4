/*
 * Checks under Robolectric that the application object is MyApplication and that the manifest's
 * launch intent names LockSettingActivity. On a fresh install both lock switches must be off,
 * sound on, and every button labelled. The decor view is then drawn into a PNG whose size must be
 * nonzero. Native graphics mode and a fixed 360x640 dp xhdpi screen make the drawing real and its
 * size stable.
 */
package valvatix.pistolscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;


import com.valvatix.pistol.screenlock.shooting.gun.revolver.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start as a device makes it: MyApplication, then the launcher activity of the manifest.
 * Writes what the screen shows to target/lock-settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherShowsSwitchesAndButtons() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class named in the manifest, so this fails if the
        // manifest names another.
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate and resume, so AppOpenManager's start hook has
        // already fired by now.
        Activity activity = Robolectric.buildActivity(LockSettingActivity.class, launch).setup().get();
        assertEquals(LockSettingActivity.class.getName(), launch.getComponent().getClassName());

        LockSettingActivity settings = (LockSettingActivity) activity;
        // getCreatedFromResId gives the resource the drawable was made from, which shows which
        // icon onCreate picked from empty preferences.
        assertEquals(R.drawable.of, org.robolectric.Shadows.shadowOf(settings.pinLockSwitch.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.of, org.robolectric.Shadows.shadowOf(settings.screenLockSwitch.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.on, org.robolectric.Shadows.shadowOf(settings.soundSwitch.getDrawable()).getCreatedFromResId());
        int[] buttons = {R.id.changePinButton, R.id.systemPasswordButton, R.id.shareButton,
                R.id.privacyPolicyButton, R.id.rateButton, R.id.moreAppsButton};
        for (int id : buttons) {
            assertTrue(((Button) activity.findViewById(id)).getText().length() > 0);
        }

        View decor = activity.getWindow().getDecorView();
        // The width and height come from the layout pass done in setup; createBitmap throws if
        // either is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/lock-settings.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
