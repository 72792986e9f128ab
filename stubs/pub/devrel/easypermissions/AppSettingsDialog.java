// Stand-in for easypermissions' AppSettingsDialog (support-library 1.x): sends the user to the
// app's system settings screen, after a dialog with the title and rationale when they are set.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final Fragment fragment;
    private final String title;
    private final String rationale;

    private AppSettingsDialog(Activity activity, Fragment fragment, String title, String rationale) {
        this.activity = activity;
        this.fragment = fragment;
        this.title = title;
        this.rationale = rationale;
    }

    public void show() {
        Context context = activity != null ? activity : fragment.getActivity();
        // With both title and rationale empty, the settings screen opens without any dialog. The
        // library's build() fills an empty title and rationale with its default strings, so it
        // always asks first.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(rationale)) {
            openSettings(context);
            return;
        }
        final Context dialogContext = context;
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings(dialogContext);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (activity != null) {
            activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        } else {
            fragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private String title;
        private String rationale;

        public Builder(@NonNull Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(@NonNull Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, fragment, title, rationale);
        }
    }
}
