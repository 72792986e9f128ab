// Stand-in for easypermissions' EasyPermissions (support-library 1.x): permission checks and
// requests for an Activity or a support Fragment, and the dispatch of their results to
// PermissionCallbacks and the @AfterPermissionGranted method of each receiver.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions, after the rationale dialog when the system says one
     * should be shown. The answer reaches the host's onRequestPermissionsResult, which forwards it
     * to onRequestPermissionsResult below.
     */
    public static void requestPermissions(@NonNull final Activity host, @NonNull String rationale,
                                          final int requestCode, @NonNull final String... perms) {
        // No check is made for permissions already held, so the system is always asked. The
        // library's requestPermissions, when hasPermissions is true, sends an all-granted result
        // straight to onRequestPermissionsResult instead.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
        }
        Runnable request = new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(host, perms, requestCode);
            }
        };
        requestAfterRationale(host, showRationale, rationale, request, host, requestCode, perms);
    }

    public static void requestPermissions(@NonNull final Fragment host, @NonNull String rationale,
                                          final int requestCode, @NonNull final String... perms) {
        // As in the Activity overload, permissions already held are still requested from the
        // system, unlike the library.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= host.shouldShowRequestPermissionRationale(perm);
        }
        Runnable request = new Runnable() {
            @Override
            public void run() {
                host.requestPermissions(perms, requestCode);
            }
        };
        requestAfterRationale(host.getActivity(), showRationale, rationale, request, host, requestCode, perms);
    }

    /**
     * Splits the answer into granted and denied permissions, tells every PermissionCallbacks
     * receiver, and runs the @AfterPermissionGranted(requestCode) methods when all were granted.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, @NonNull Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!granted.isEmpty() && receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty() && receiver instanceof PermissionCallbacks) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * True when the user chose "don't ask again" for one of the denied permissions: the system no
     * longer shows a rationale for it.
     */
    public static boolean somePermissionPermanentlyDenied(@NonNull Activity host, @NonNull List<String> deniedPermissions) {
        for (String perm : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean somePermissionPermanentlyDenied(@NonNull Fragment host, @NonNull List<String> deniedPermissions) {
        for (String perm : deniedPermissions) {
            if (!host.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the request, first behind the rationale dialog when one should be shown and is given. */
    private static void requestAfterRationale(Context context, boolean showRationale, String rationale, final Runnable request,
                                              final Object host, final int requestCode, final String[] perms) {
        // An empty rationale skips the dialog here even when the system asks for one. The library
        // shows its rationale dialog whenever a rationale should be shown.
        if (!showRationale || TextUtils.isEmpty(rationale)) {
            request.run();
            return;
        }
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann == null || ann.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
