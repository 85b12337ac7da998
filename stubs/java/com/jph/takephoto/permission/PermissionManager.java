// Stand-in for the TakePhoto library's runtime-permission helper (the library is not served by
// any registry).
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether a TakePhoto call needs a runtime permission, asks for it, and resumes or fails
 * the call once the user has answered.
 */
public class PermissionManager {

    /**
     * Request code of TakePhoto's own permission requests.
     */
    private static final int REQUEST_CODE = 0x7a01;

    public enum TPermissionType {
        /** Everything needed is granted. */
        GRANTED,
        /** The user refused. */
        DENIED,
        /** A request is showing; the call waits for its answer. */
        WAIT,
        /** The call needs no permission, or the answer was not for TakePhoto. */
        NOT_NEED
    }

    /**
     * Calls that open the camera need CAMERA, calls that read the gallery need storage access;
     * every other call (settings, saved state, results) runs at once. A missing permission is
     * requested and WAIT is returned.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        List<String> needed = new ArrayList<>();
        String name = method.getName();
        if (name.contains("Capture")) {
            needed.add(Manifest.permission.CAMERA);
        }
        if (name.contains("Capture") || name.contains("Gallery")) {
            needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (needed.isEmpty()) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /**
     * GRANTED or DENIED for the answer to TakePhoto's own request; NOT_NEED for any other request
     * code.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * Makes the waiting call again when the permission was granted; tells the user and the
     * listener when it was refused. Nothing happens when no call is waiting.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type,
        InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (invokeParam == null) {
            return;
        }
        if (type == TPermissionType.GRANTED) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                listener.takeFail(TResult.of(new ArrayList<TImage>()), String.valueOf(e.getCause()));
            }
        } else if (type == TPermissionType.DENIED) {
            String msg = "没有获得所需权限，无法选取图片";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            listener.takeFail(TResult.of(new ArrayList<TImage>()), msg);
        }
    }
}
