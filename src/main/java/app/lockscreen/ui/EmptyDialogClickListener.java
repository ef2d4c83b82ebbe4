/*
 * A stateless dialog click listener that ignores every click, shared through the single INSTANCE.
 */
package app.lockscreen.ui;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // nothing to do
    }
}
