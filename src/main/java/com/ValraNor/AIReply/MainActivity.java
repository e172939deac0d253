/*
 * Entry screen that makes sure the app may draw over other apps, then starts FloatingMainService
 * and closes itself. If the permission is already granted, onCreate asks for storage permission
 * without waiting for the answer, starts the service in the foreground and finishes. Otherwise a
 * dialog leads to the system overlay settings screen. On return, onActivityResult rechecks the
 * permission and either starts the service or closes with a message.
 */
package com.ValraNor.AIReply;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MainActivity extends AppCompatActivity {

    Button generateButton;
    int tokens = 250;
    private static final int DRAW_OVER_OTHER_APPS_REQUEST_CODE = 1;
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so it takes effect for this activity's
        // window, including the permission dialog.
        String theme = ThemeUtils.getThemePreference(this);
        int themeId = ThemeUtils.getThemeId(theme);
        setTheme(themeId);
        getTheme().applyStyle(themeId, true);

        Log.d("MainActivity", "Theme applied: " + theme);

        super.onCreate(savedInstanceState);
        Log.d("MainActivity", "SCREEN WIDTH: " + Utility.getScreenWidth(getApplicationContext()));
        Log.d("MainActivity", "SCREEN HEIGHT: " + Utility.getScreenHeight(getApplicationContext()));
        // check if overlay permissions are obtained
        if (!hasOverlayPermission()) {
            Log.d("MainActivity", "DOES NOT HAVE OVERLAY PERMISSION YET");
            showOverlayPermissionDialog();
            Log.d("MainActivity", "DISPLAYED THE REQUEST FOR OVERLAY PERMISSIONS");
        } else {
            Log.d("MainActivity", "HAS THE OVERLAY PERMISSION");

            // The permission request runs asynchronously, so the service start and finish below
            // happen without waiting for the user's answer.
            requestStoragePermission();

            Log.d("MainActivity", "HAS THE STORAGE PERMISSION");

            Intent serviceIntent = new Intent(MainActivity.this, FloatingMainService.class);
            // A service started with startForegroundService must call startForeground soon after
            // it starts.
            startForegroundService(serviceIntent);

            Log.d("MainActivity", "STARTING THE FOREGROUND SERVICE FOR CODE O AND UP");

            finish();
            Log.d("Main", "CALLED FINISH");

        }


    }

    /**
     * Returns true when write access to external storage is already granted. Otherwise it shows
     * the system prompt with request code 1 and returns false at once, before the user answers.
     */
    private boolean requestStoragePermission() {

        Context context = getApplicationContext();

        int permission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this,

                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},

                    1
            );
            return false;
        }
        return true;
    }


    // Check for overlay permission
    private boolean hasOverlayPermission() {
        // Reads the system setting each time, so it reflects a grant the user just made on the
        // settings screen.
        return Settings.canDrawOverlays(this);
    }

    // Request overlay permission
    private void requestOverlayPermission() {
        // Opens the overlay settings page for this package only, using request code 100, which
        // onActivityResult matches.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 100);
    }

    // show dialog saying we need the permission
    private void showOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Required");
        builder.setMessage("To use this feature, please allow overlay permission.");
        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestOverlayPermission();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the user denies permission, show a message and close the activity
                Toast.makeText(MainActivity.this, "Overlay permission denied", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // Not cancelable, so the user has to pick Allow or Cancel, and Cancel closes the activity.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled here, and the permission is read again instead of
        // relying on resultCode.
        if (requestCode == 100) {
            if (hasOverlayPermission()) {

                // This path uses startService, unlike the foreground start in onCreate.
                startService(new Intent(MainActivity.this, FloatingMainService.class));

                finish();
            } else {
                // If the user denies permission, show a message and close the activity
                Toast.makeText(this, "Overlay permission is required to use this feature", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

}
