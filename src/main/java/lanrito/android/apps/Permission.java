package lanrito.android.apps;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Time;

/**
 * Static helpers that check one runtime permission and ask for it if it is missing. Results arrive
 * later in the activity's onRequestPermissionsResult, keyed by the request code used, so a return
 * from these methods never means the permission was granted.
 */
public class Permission {

    /**
     * Request code for requesting external storage permissions.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Request codes identify each request in onRequestPermissionsResult; besides 1, 2 and 3, the
     * literals 50 and 1234 are used below.
     */
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 2;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 3;
    /**
     * Permissions required to read and write external storage.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };




    /**
     * Asks for the camera at once, with no explanation dialog, under request code 50; nothing
     * happens when it is already granted.
     */
    public static void verifyCameraPermissions(final AppCompatActivity activity) {
        // Check if we have camera permission
        int cameraPermission = ContextCompat.checkSelfPermission(
                activity, Manifest.permission.CAMERA);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA},
                    50
            );
        }
    }

    /**
     * Asks for read storage only, under code 3, with no dialog; nothing happens when it is already
     * granted.
     */
    public static void verifyStorageREADPermissions(final AppCompatActivity activity) {
        // Check if we have read permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_EXTERNAL_STORAGE);
        }
    }
    /**
     * Checks if the app has permission to write to device storage. If the app does not has
     * permission then the user will be prompted to grant permissions
     */
    public static void VerifyStoragePermissions(final AppCompatActivity activity) {

        // Only WRITE_EXTERNAL_STORAGE is checked; when it is granted the method returns without
        // looking at the read permission.
        int permissionStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Index 2 of the thread's stack is the caller of this method and index 0 of a new
        // Throwable is this method, so the log names the calling class and this method.
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", permissionStorage: ").concat(String.valueOf(permissionStorage)) );
        // If storage permission is not given then request for External Storage Permission
        if (permissionStorage != PackageManager.PERMISSION_GRANTED)
        {
            // The request is sent only when the user taps OK; closing the dialog any other way
            // sends none. The builder needs the activity to show a window, and the parameter is
            // final so the listener can capture it.
            new AlertDialog.Builder(activity)
                    .setTitle("Permissions required")
                    .setMessage("This App require permissions for do its job,  thanks very much by agree it.\n\nIf it is a begining install, you can set up permissions below\n\nIf in a previous selection you choiced 'Deny', and you want change it, you can restart app and reassign the permissions\n\nIf in a previous selection you choiced 'Deny & don't as again', and you want change it, please unninstall and reinstall")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Inside the listener, the Throwable's frame 0 is onClick, so the
                            // logged method is onClick rather than the outer method.
                            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", checking storage permissions.... ") );

                            ActivityCompat.requestPermissions(
                                    activity,
                                    PERMISSIONS_STORAGE,
                                    REQUEST_EXTERNAL_STORAGE
                            );
                        }
                    }).show();

        }
    }



    public static void VerifyGoogleContactsPermissions(final AppCompatActivity activity)

    {
                }


    /**
     * Same flow as VerifyStoragePermissions: check first, then ask only after the user taps OK,
     * using request code 2.
     */
    public static void VerifyReadContactsPermissions(final AppCompatActivity activity)
    {


        int permissionReadContacts = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", permissionReadContacts: ").concat(String.valueOf(permissionReadContacts)) );
        // If read contacts permission is not given then request it
        if (permissionReadContacts != PackageManager.PERMISSION_GRANTED)
        {
            new AlertDialog.Builder(activity)
                    .setTitle("Permissions required")
                    .setMessage("This App require permissions for do its job,  thanks very much by agree it.\n\nIf it is a begining install, you can set up permissions below\n\nIf in a previous selection you choiced 'Deny', and you want change it, you can restart app and reassign the permissions\n\nIf in a previous selection you choiced 'Deny & don't as again', and you want change it, please unninstall and reinstall")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", checking contacts permissions.... ") );
                            requestPermissionsReadContacts(activity);
                        }
                    }).show();

        }
    }
    /**
     * Split out so the dialog listener can make the request without repeating the permission list.
     */
    private static void requestPermissionsReadContacts(final AppCompatActivity activity)
    {
        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_CONTACTS},PERMISSIONS_REQUEST_READ_CONTACTS);
    }
    /**
     * Same dialog flow as for reading contacts, applied to WRITE_CONTACTS.
     */
    public static void VerifyWriteContactsPermissions(final AppCompatActivity activity)
    {


        int permissionWriteContacts = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", permissionWriteContacts: ").concat(String.valueOf(permissionWriteContacts)) );
        // If write contacts permission is not given then request it
        if (permissionWriteContacts != PackageManager.PERMISSION_GRANTED)
        {
            new AlertDialog.Builder(activity)
                    .setTitle("Permissions required")
                    .setMessage("This App require permissions for do its job,  thanks very much by agree it.\n\nIf it is a begining install, you can set up permissions below\n\nIf in a previous selection you choiced 'Deny', and you want change it, you can restart app and reassign the permissions\n\nIf in a previous selection you choiced 'Deny & don't as again', and you want change it, please unninstall and reinstall")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", checking contacts permissions.... ") );
                            requestPermissionsWriteContacts(activity);
                        }
                    }).show();

        }
    }
    private static void requestPermissionsWriteContacts(final AppCompatActivity activity)
    {
        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_CONTACTS},PERMISSIONS_REQUEST_READ_CONTACTS);
    }
    /**
     * Only RECORD_AUDIO is checked, but tapping OK asks for it together with both storage
     * permissions in a single prompt.
     */
    public static void VerifyRecordAudioPermissions(final AppCompatActivity activity)
    {


        int permissionRECORD_AUDIO = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", permissionRECORD_AUDIO: ").concat(String.valueOf(permissionRECORD_AUDIO)) );
        // If record audio permission is not given then request it
        if (permissionRECORD_AUDIO != PackageManager.PERMISSION_GRANTED)
        {
            new AlertDialog.Builder(activity)
                    .setTitle("Permissions required")
                    .setMessage("This App require permissions for do its job,  thanks very much by agree it.\n\nIf it is a begining install, you can set up permissions below\n\nIf in a previous selection you choiced 'Deny', and you want change it, you can restart app and reassign the permissions\n\nIf in a previous selection you choiced 'Deny & don't as again', and you want change it, please unninstall and reinstall")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", checking RECORD_AUDIO permissions.... ") );
                            requestPermissionsRecordAudio(activity);
                        }
                    }).show();

        }
    }
    private static void requestPermissionsRecordAudio(final AppCompatActivity activity)
    {
        // All three permissions are requested in one call under code 1234, and the result arrays
        // come back in this same order.
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);

    }
    public static void VerifyUriPermission( final AppCompatActivity activity)
    {

        int permissionReadContacts = ActivityCompat.checkSelfPermission(activity, Manifest.permission.MANAGE_DOCUMENTS);
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", permissionReadContacts: ").concat(String.valueOf(permissionReadContacts)) );
        // If manage documents permission is not given then request it
        if (permissionReadContacts != PackageManager.PERMISSION_GRANTED)
        {
            new AlertDialog.Builder(activity)
                    .setTitle("Permissions required")
                    .setMessage("This App require permissions for do its job,  thanks very much by agree it.\n\nIf it is a begining install, you can set up permissions below\n\nIf in a previous selection you choiced 'Deny', and you want change it, you can restart app and reassign the permissions\n\nIf in a previous selection you choiced 'Deny & don't as again', and you want change it, please unninstall and reinstall")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", checking manage documents permissions.... ") );
                            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.MANAGE_DOCUMENTS},PERMISSIONS_REQUEST_READ_CONTACTS);
                        }
                    }).show();

        }
    }
}
