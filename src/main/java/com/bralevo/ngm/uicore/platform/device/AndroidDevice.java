/*
 * Connects the device layer to a PlayN Android GameViewController. Construction stores the
 * controller, gathers device info and registers features through init, then attaches an
 * AndroidDisplay. Static helpers reach the current handler through Device.getHandler, so they work
 * only while an AndroidDevice is installed there. The Activity comes from the controller's context
 * and is used for system services, screen configuration and alert dialogs.
 */
package com.bralevo.ngm.uicore.platform.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;

import com.bralevo.ngm.uicore.platform.device.features.AndroidMedia;
import com.bralevo.ngm.uicore.platform.device.features.AndroidTTS;
import com.bralevo.ngm.uicore.platform.device.features.AndroidVibration;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.platform.device.features.TTS;
import com.bralevo.ngm.uicore.platform.device.features.Vibration;
import com.bralevo.ngm.uicore.project.Device;

import playn.android.GameViewController;

public class AndroidDevice extends DeviceHandler {

    private final GameViewController viewController;

    /**
     * The controller must be assigned before init, because init calls obtainDeviceInfo, which
     * reaches isTablet and then activity(), and that reads this field.
     */
    public AndroidDevice(GameViewController viewController) {
        this.viewController = viewController;
        init();
        setDisplay(new AndroidDisplay(viewController));
    }

    /**
     * Casts the global handler, so calling this when another handler type is installed throws
     * ClassCastException.
     */
    public static AndroidDevice get() {
        return (AndroidDevice) Device.getHandler();
    }

    public static boolean hasPermission(String permission) {
        return get().viewController().hasPermission(permission);
    }

    /**
     * Unchecked cast: choosing a T that does not match the service throws ClassCastException at
     * the caller's assignment.
     */
    public static <T> T getSystemService(String service) {
        return (T) get().activity().getSystemService(service);
    }

    public static Activity getActivity() {
        return get().activity();
    }

    public GameViewController viewController() {
        return viewController;
    }

    public Activity activity() {
        return viewController().getContext();
    }

    /**
     * Fills the info from android.os.Build constants. The device type comes from the screen size
     * class, and the OS record gets its architecture, release version and build ID.
     */
    @Override
    protected DeviceInfo obtainDeviceInfo() {
        DeviceInfo.Modifiable info = new DeviceInfo.Modifiable();

        info.setType(isTablet() ? DeviceInfo.Type.TABLET : DeviceInfo.Type.PHONE);
        info.setName(android.os.Build.PRODUCT);
        info.setModel(android.os.Build.MODEL);
        info.setVendor(android.os.Build.MANUFACTURER);
        info.setSerial(android.os.Build.SERIAL);

        OS.Modifiable os = new OS.Modifiable();
        os.setType(OS.Type.ANDROID);
        os.setArch(android.os.Build.CPU_ABI);
        os.setVersion(android.os.Build.VERSION.RELEASE);
        os.setDistr(android.os.Build.ID);
        info.setOS(os);

        return info;
    }

    private boolean isTablet() {
        // Keeps the low four bits of screenLayout, which hold the screen size class; large and
        // xlarge count as a tablet, and small or normal count as a phone.
        int sizeMask = activity().getResources().getConfiguration().screenLayout & 0x0f;
        return sizeMask == Configuration.SCREENLAYOUT_SIZE_LARGE
                || sizeMask == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Calls super first to get the default features, then replaces HID, Media, Vibration and TTS
     * by putting new values under the same keys. GPS, Clipboard and SpeechRecognizer keep their
     * defaults.
     */
    @Override
    protected void registerFeatures() {
        super.registerFeatures();

        setFeature(HID.class, new HID.Touch());
        setFeature(Media.class, new AndroidMedia());
        setFeature(Vibration.class, new AndroidVibration());
        setFeature(com.bralevo.ngm.uicore.platform.device.features.TTS.class, new AndroidTTS());
    }

    @Override
    public void alert(final String message, final String title) {
        // Android dialogs must be built on the UI thread, so the dialog is posted there and this
        // method returns at once.
        activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(AndroidDevice.this.activity())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // The OK button needs no action of its own; clicking it only closes
                            // the dialog.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }
}
