package com.mivorio.dev684329.app720609;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class WritePermissionDialogListener implements DialogInterface.OnClickListener {
    final Gallery122334 activity;

    WritePermissionDialogListener(Gallery122334 activity) {
        this.activity = activity;
    }

    /**
     * Only the positive button repeats the permission request, using the activity's stored
     * request code. Any other button leaves the request dropped.
     */
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.activity.permissionRequestCode);
            default:
        }
    }
}
