/*
 * Tests the apps facade under Robolectric with a fresh AppCompatActivity per test. setUp makes
 * that activity apps's context and clears the static UID, so one test's licence state does not
 * reach the next. A VolleyCallBack counts its calls in an AtomicInteger, so each test can assert
 * whether apps called back and how often. The tests cover the debug log, the licence check,
 * deployment and swapping of the prepackaged database, file intents, the package receiver and the
 * permission requests.
 */
package lanrito.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import lanrito.android.apps.IntentFileOpen;
import lanrito.android.apps.PackageReceiver;
import lanrito.android.apps.Permission;
import lanrito.android.apps.VolleyCallBack;
import lanrito.android.apps.apps;
import lanrito.android.network.Network;
import lanrito.android.utilities.Directory;
import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Session;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    private AppCompatActivity activity;
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * A method reference to the counter serves as the callback, so calls.get() tells how many
     * times apps invoked it.
     */
    private final VolleyCallBack callBack = calls::incrementAndGet;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        apps.setContext(activity);
        apps.UID = null;
    }

    private String appDir() {
        return activity.getFilesDir().getPath();
    }

    @Test
    public void debugLogIsNamedWrittenAndSent() throws Exception {
        apps.debug(activity, true);
        // The log path is built from the app's files folder and the device's MAC address as
        // Network returns it.
        String expected = appDir() + File.separator + "Debug_lanrito_" + Network.getMACAddress() + ".log";
        assertEquals(expected, Debug.getPathToDebugFile());
        Debug.Write("line from the test");
        Debug.GenerateDebug();
        assertTrue(new String(Files.readAllBytes(new File(expected).toPath())).contains("line from the test"));

        String environment = apps.environment();
        // The environment string must contain no space, '%' or ':'.
        assertFalse(environment.contains(" ") || environment.contains("%") || environment.contains(":"));

        // sendingData must invoke the callback exactly once.
        apps.sendingData(callBack);
        assertEquals(1, calls.get());
    }

    @Test
    public void refusedLicenceStoresNothingAndCallsNothingBack() throws Exception {
        apps.CheckLicense(callBack);
        // The main looper is idled twenty times with 50 ms pauses, so work posted back by the
        // licence check can arrive before the assertions.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(Session.GetCookieSession(appDir() + File.separator, "UID"));
        assertEquals(0, calls.get());

        // With a UID cookie stored as a JSON array, CheckLicense takes "abc" from it, still
        // without calling back.
        Session.GuardarCookieSession(appDir() + File.separator, "UID", "[{\"UID\":\"abc\"}]");
        apps.CheckLicense(callBack);
        ShadowLooper.idleMainLooper();
        assertEquals("abc", apps.UID);
        assertEquals(0, calls.get());
    }

    @Test
    public void prepackagedDatabaseIsDeployedAskedForAndSwapped() throws Exception {
        byte[] asset;
        try (InputStream input = activity.getAssets().open("prepackaged.db")) {
            asset = input.readAllBytes();
        }
        apps.setDB_NAME_DEPLOYED("deployed.db");
        apps.setDB_NAME("prepackaged.db");
        // createDatabase copies the asset prepackaged.db under the deployed name. The returned
        // handle must read the shipped row, and the file must match the asset byte for byte.
        SQLiteDatabase database = apps.createDatabase();
        try (android.database.Cursor cursor = database.rawQuery("SELECT NAME FROM Item", null)) {
            cursor.moveToFirst();
            assertEquals("shipped", cursor.getString(0));
        }
        database.close();
        File deployed = activity.getDatabasePath("deployed.db");
        assertArrayEquals(asset, Files.readAllBytes(deployed.toPath()));
        // Once the deployed file exists, a second call returns null.
        assertNull(apps.createDatabase());

        // The deployed file is overwritten with three bytes, and the flag is reset first so the
        // assertion shows that the positive click set it. The click must also write the asset back
        // in place.
        Files.write(deployed.toPath(), new byte[] {1, 2, 3});
        apps.threadcontinueDialog = false;
        apps.areYouSoure();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(apps.threadcontinueDialog);
        assertArrayEquals(asset, Files.readAllBytes(deployed.toPath()));

        Files.write(activity.getDatabasePath("new.db").toPath(), new byte[] {7});
        // SetNewDB keeps the current deployed content under old.db and puts new.db's single byte,
        // 7, in the deployed file.
        apps.SetNewDB("old.db", "deployed.db", "new.db");
        assertArrayEquals(asset, Files.readAllBytes(activity.getDatabasePath("old.db").toPath()));
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(deployed.toPath()));
    }

    @Test
    public void intentsOpenTextFilesAndDocuments() throws Exception {
        assertTrue(apps.isPackageInstalled(activity.getPackageName(), activity.getPackageManager()));
        assertFalse(apps.isPackageInstalled("no.such.package", activity.getPackageManager()));

        File text = new File(activity.getFilesDir(), "notes.txt");
        Files.write(text.toPath(), "hello".getBytes());
        // The content URI is built from the authority plus ".provider", then "/files/" and the
        // file name, and reading is granted to the receiving app.
        apps.ShowTextFiles(text.getPath(), "lanrito.android.utilities");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("content://lanrito.android.utilities.provider/files/notes.txt", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        Uri document = Uri.parse("content://lanrito.android.utilities.provider/files/report.docx");
        // The MIME type is chosen from the .docx extension. The intent must carry both the
        // new-task flag and the read-grant flag.
        IntentFileOpen.openFile(activity, document);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(document, open.getData());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", open.getType());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void receiverCopiesTheLogAndStartsTheApp() throws Exception {
        apps.debug(activity, true);
        Debug.Write("before the broadcast");
        Debug.GenerateDebug();
        PackageReceiver receiver = new PackageReceiver(callBack);

        // On ACTION_USER_PRESENT the receiver copies the debug log under the external Download
        // folder, with the log's full path appended to it, and starts the activity's own class.
        receiver.onReceive(activity, new Intent(Intent.ACTION_USER_PRESENT));
        File copy = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/" + Debug.getPathToDebugFile());
        assertTrue(new String(Files.readAllBytes(copy.toPath())).contains("before the broadcast"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getClass().getName(), started.getComponent().getClassName());

        // On ACTION_PACKAGE_REMOVED the UID held as JSON is reduced to "abc", and the callback is
        // not invoked.
        apps.UID = "[{\"UID\":\"abc\"}]";
        receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:lanrito")));
        assertEquals("abc", apps.UID);
        assertEquals(0, calls.get());
    }

    @Test
    public void permissionsAreRequestedAtOnceOrAfterTheDialog() {
        ShadowActivity shadow = shadowOf(activity);
        // Camera and storage-read permissions are requested at once, the first with request code
        // 50. The other four requests appear only after their dialog is confirmed.
        Permission.verifyCameraPermissions(activity);
        assertEquals(50, shadow.getLastRequestedPermission().requestCode);
        Permission.verifyStorageREADPermissions(activity);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);

        Permission.VerifyStoragePermissions(activity);
        confirmLatestDialog();
        assertEquals(Permission.REQUEST_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestCode);
        Permission.VerifyReadContactsPermissions(activity);
        confirmLatestDialog();
        assertEquals(Permission.PERMISSIONS_REQUEST_READ_CONTACTS, shadow.getLastRequestedPermission().requestCode);
        Permission.VerifyRecordAudioPermissions(activity);
        confirmLatestDialog();
        assertEquals(1234, shadow.getLastRequestedPermission().requestCode);
        Permission.VerifyUriPermission(activity);
        confirmLatestDialog();
        assertArrayEquals(new String[] {Manifest.permission.MANAGE_DOCUMENTS}, shadow.getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Checks that the latest dialog is showing and clicks its positive button. Idling the main
     * looper then runs the permission request that the click posts.
     */
    private void confirmLatestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
