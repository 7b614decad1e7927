package com.synolor.global.pictureselector;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for picking pictures.
 */
public class PermissionUtils {

    /**
     * Returns true when every permission is held. Otherwise it requests the missing ones and
     * returns false; the answer arrives in the activity's onRequestPermissionsResult(requestCode).
     */
    public static boolean checkPermissionFirst(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // From Android 13 the storage permissions are never granted; the system picker gives
            // read access to what is picked, so they are not needed there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
