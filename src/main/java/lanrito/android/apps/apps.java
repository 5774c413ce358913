/*
 * Static helpers shared across the app keep one Context, the database names and a license UID in
 * static fields. Other code reads those fields when it sends license requests to a remote server
 * through Volley, sets up and uploads the debug log, swaps or creates SQLite database files, and
 * shows a confirmation dialog. setContext has to run before anything else, because nearly every
 * method dereferences _context. CheckLicense reads the stored "UID" cookie from the app directory.
 * When there is none, CreateLicense asks the server for one, stores the reply and calls the
 * callback; otherwise fetchLicense queries the server with it.
 */
package lanrito.android.apps;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.util.Stack;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanrito.android.configuration.Configuration;
import lanrito.android.network.Network;
import lanrito.android.orm.sqlite.database.DBOpenHelper;
import lanrito.android.utilities.Directory;
import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Session;
import lanrito.java.utilities.Time;
import lanrito.java.utilities.client.UploadFile;

public class apps {

  /**
   * Name of the database file resolved under the context's database directory; createDatabase and
   * areYouSoure build their paths from it.
   */
  protected static String DB_NAME_DEPLOYED;
  /**
   * Name passed as the second argument to Directory.copyDataBase; createDatabase also deletes the
   * file of this name and its journal.
   */
  protected static String DB_NAME;
  /**
   * Written by CheckLicense from the cookie, by fetchLicense and deleteLicense from parsed JSON,
   * and again by their server responses.
   */
  public static String UID;

  public static VolleyCallBack volleyCallBack;
  /**
   * Set only through setContext; methods that call getDatabasePath or startActivity on it throw
   * NullPointerException if it was never set.
   */
  private static Context _context;

  public static boolean replaceDatabase = true;
  /**
   * Set true by either dialog button and by the creation path of createDatabase; nothing in this
   * class sets it back to false.
   */
  public static boolean threadcontinueDialog;
  public static Stack<Pair<String, String>> stackUpLevelName = new Stack<Pair<String, String>>();

  public static void setDB_NAME_DEPLOYED(String dbNameDeployed) {
    DB_NAME_DEPLOYED = dbNameDeployed;
  }

  public static String getDB_NAME_DEPLOYED() {
    return DB_NAME_DEPLOYED;
  }

  public static String getDB_NAME() {
    return DB_NAME;
  }

  public static void setDB_NAME(String pDB_NAME) {
    DB_NAME = pDB_NAME;
  }

  public static void setContext(Context baseContext) {
    _context = baseContext;
    // Directory gets the same context so its path helpers resolve against it.
    Directory.context = baseContext;
  }


  /**
   * Unwraps nested ContextWrappers until it finds an AppCompatActivity, so a theme wrapper around
   * an activity still yields that activity. A null context, or a chain ending in a context that is
   * not a wrapper, yields null.
   */
  public static AppCompatActivity getActivity(Context context) {
    if (context == null)
      return null;
    else if (context instanceof ContextWrapper) {
      if (context instanceof AppCompatActivity)
        return (AppCompatActivity) context;
      else
        return getActivity(((ContextWrapper) context).getBaseContext());
    }
    return null;
  }

  /**
   * The flag is stored first, so isDoDebug reflects the argument; the log file is configured only
   * when debugging is on, and then activity must be non-null.
   */
  public static void debug(AppCompatActivity activity, boolean doDebug) {
    Debug.setDoDebug(doDebug);
    if (Debug.isDoDebug()) {
      Directory.context = activity.getBaseContext();
      setDebug(activity);
    }
  }

  /**
   * Builds the log name as "Debug_<app label>_<MAC>.log", places it in the app directory and
   * writes a header of label plus environment(). activity must be non-null because its base
   * context is read.
   */
  public static void setDebug(AppCompatActivity activity) {
    Debug.setNameDebugFile("Debug_".concat(Configuration.getAppLabel(_context)).concat("_")
        .concat(Network.getMACAddress()).concat(".log"));
    // Reset to _context because debug() may have pointed Directory at the activity's base context
    // just before.
    Directory.context = _context;
    Debug.setPathToDebugFile(Directory.getAppDir().concat(System.getProperty("file.separator"))
        .concat(Debug.getNameDebugFile()));
    Debug.Write(Configuration.getAppLabel(activity.getBaseContext()).concat("_")
        .concat(environment()).concat("_"));
  }

  /**
   * Sends a random UUID in a create_license GET request. The body of the response, not the UUID
   * itself, is what gets stored as the UID cookie. On a network error nothing is stored and the
   * callback never runs.
   */
  public static void CreateLicense(VolleyCallBack volleyCallBack) {
    String uniqueID = UUID.randomUUID().toString();
    Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
        .concat(Thread.currentThread().getName()).concat(", Class: ")
        .concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ")
        .concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", Creating license with: ")
        .concat(uniqueID));
    // A new request queue is created on each call.
    RequestQueue queue = Volley.newRequestQueue(_context);
    String url = "https://www.license-server.example/API/test_api.php?action=create_license&uid="
        .concat(uniqueID);
    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            Debug.Write(
                Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                    .concat(Thread.currentThread().getName()).concat(", Class: ")
                    .concat(Thread.currentThread().getStackTrace()[2].getClassName())
                    .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                    .concat(", Creating license response: ").concat(response));
            // Uses the same key and directory that CheckLicense reads, so later calls take its
            // else branch.
            Session.GuardarCookieSession(
                Directory.getAppDir() + System.getProperty("file.separator"), "UID", response);
            volleyCallBack.onSuccess();
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
          }
        });
    queue.add(stringRequest);
  }

  public static void CheckLicense(VolleyCallBack volleyCallBack) {
    // The assignment inside the condition loads the cookie into UID before the null test.
    if ((UID = Session.GetCookieSession(
        Directory.getAppDir() + System.getProperty("file.separator"), "UID")) == null) {
      CreateLicense(volleyCallBack);
    } else {
      // Passes the activity found behind _context; when _context is not an activity this is null,
      // and setDebug reads its base context.
      setDebug(getActivity(_context));
      Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
          .concat(Thread.currentThread().getName()).concat(", Class: ")
          .concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ")
          .concat(new Throwable().getStackTrace()[0].getMethodName())
          .concat(", Session.GetCookieSession(\"UID\"): ").concat(UID));
      // Hands the raw cookie text to fetchLicense, which parses it as a JSON array.
      fetchLicense(UID);
    }
  }


/**
 * The debug file is generated and its upload started on a background thread, so onSuccess fires
 * before the upload finishes.
 */
public static void sendingData(VolleyCallBack volleyCallBack) {
    Debug.GenerateDebug();
    send(Debug.getDebugFile());
    volleyCallBack.onSuccess();
 }

  /**
   * Expects text such as [{"UID":"abc"}], which sets UID to "abc". If parsing fails, the exception
   * is only printed and UID keeps its previous value. The response then replaces UID, and no
   * callback is made.
   */
  private static void fetchLicense(String strJson) {
    Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
        .concat(Thread.currentThread().getName()).concat(", Class: ")
        .concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ")
        .concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", fetching License for ")
        .concat(strJson));

    try {
      JSONArray jsonArr = new JSONArray(strJson);
      JSONObject jsonObj = jsonArr.getJSONObject(0);
      UID = jsonObj.getString("UID");
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    RequestQueue queue = Volley.newRequestQueue(_context);
    String url =
        "https://www.license-server.example/API/test_api.php?action=fetch_license&uid=".concat(UID);
    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            Debug.Write(
                Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                    .concat(Thread.currentThread().getName()).concat(", Class: ")
                    .concat(Thread.currentThread().getStackTrace()[2].getClassName())
                    .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                    .concat(", fetching License response  ").concat(response));
            UID = response;
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
          }
        });
    queue.add(stringRequest);
  }

  /**
   * Same JSON parsing as fetchLicense but sends delete_license. UID is replaced by the response
   * and the callback runs only after a successful response.
   */
  static void deleteLicense(VolleyCallBack volleyCallBack, String strJson) {

    Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
        .concat(Thread.currentThread().getName()).concat(", Class: ")
        .concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ")
        .concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", delete License for ")
        .concat(strJson));

    try {
      JSONArray jsonArr = new JSONArray(strJson);
      JSONObject jsonObj = jsonArr.getJSONObject(0);
      UID = jsonObj.getString("UID");
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    RequestQueue queue = Volley.newRequestQueue(_context);
    String url =
        "https://www.license-server.example/API/test_api.php?action=delete_license&uid=".concat(UID);
    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            Debug.Write(
                Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
                    .concat(Thread.currentThread().getName()).concat(", Class: ")
                    .concat(Thread.currentThread().getStackTrace()[2].getClassName())
                    .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName())
                    .concat(", delete License response  ").concat(response));
            UID = response;
            volleyCallBack.onSuccess();
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
          }
        });
    queue.add(stringRequest);
  }

  public static void send(final String sourceFileURI) {
    // Each call starts its own thread so the network upload stays off the caller's thread; any
    // exception is only printed.
    new Thread(new Runnable() {
      public void run() {
        try {
          String upLoadServerUri = "https://www.license-server.example/UploadToServer.php";
          // The upload target is a static setting on UploadFile and is set again before every
          // upload.
          UploadFile.setUpLoadServerUri(upLoadServerUri);
          UploadFile.uploadFile(sourceFileURI);
        } catch (Exception e) {
          e.getMessage();
          e.printStackTrace();
        }
      }
    }).start();
  }

  // Keeps the current database as db_name_old and moves db_name_new into its place.
  public static void SetNewDB(String db_name_old, String db_name, String db_name_new) {
    // All three files resolve in the directory holding db_name, so db_name_new must already sit
    // there. The first rename clears the db_name path that the second rename fills. With
    // ("app_old.db", "app.db", "app_new.db"), app.db becomes app_old.db and app_new.db becomes
    // app.db.
    String rootDir = _context.getDatabasePath(db_name).getParent();
    File to = new File(rootDir, db_name_old);
    File ant_db = new File(_context.getDatabasePath(db_name).getPath());
    ant_db.renameTo(to);
    to = new File(rootDir, db_name);
    File new_db = new File(_context.getDatabasePath(db_name_new).getPath());
    new_db.renameTo(to);
  }

  public static String environment() {
    // Spaces become underscores, '%' becomes 'p' and ':' becomes '-'. For example, "Google_Pixel
    // 5_33_13_..._aa:bb" turns into "Google_Pixel_5_33_13_..._aa-bb".
    return android.os.Build.MANUFACTURER.concat("_").concat(android.os.Build.MODEL).concat("_")
        .concat(String.valueOf(android.os.Build.VERSION.SDK_INT)).concat("_")
        .concat(android.os.Build.VERSION.RELEASE).concat("_").concat(Network.getCurrentIP())
        .concat("_").concat(Network.getMACAddress()).replace(" ", "_").replace("%", "p")
        .replace(":", "-");
  }

  /**
   * Flags 0 ask for basic package info; a successful lookup means installed, and
   * NameNotFoundException maps to false.
   */
  public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
    try {
      packageManager.getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
  public static void areYouSoure() {
    // The dialog is built on _context, and Android needs an activity context to show an
    // AlertDialog window.
    new AlertDialog.Builder(_context).setTitle("Confirm").setMessage("Are you sure?")
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // On "Yes", the deployed database path and DB_NAME go to Directory.copyDataBase.
            String DB_PATH = _context.getDatabasePath(getDB_NAME_DEPLOYED()).getPath();
            try {
              Directory.copyDataBase(DB_PATH, getDB_NAME(), _context);
            } catch (IOException e) {
              e.printStackTrace();
            }
            // Set even when the copy threw, so whatever waits on the flag continues either way.
            threadcontinueDialog = true;

            dialog.cancel();
          }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            threadcontinueDialog = true;
            dialog.cancel();
          }
        }).show();
  }


  /**
   * Logs the call, wraps the file in a content URI and asks the system to open it as plain text.
   */
  public static void ShowTextFiles(String stringFileDebug, String packageName) {
    Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:")
        .concat(Thread.currentThread().getName()).concat(", Class: ")
        .concat(new Throwable().getStackTrace()[0].getClassName()).concat(", Method: ")
        .concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", ")
        .concat(" ShowTextFiles..."));
    File file = new File(stringFileDebug);
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // The authority packageName + ".provider" must match a provider declared in the manifest;
      // otherwise getUriForFile throws IllegalArgumentException, which is not caught here.
      intent.setDataAndType(
          FileProvider.getUriForFile(_context, packageName + ".provider", file),
          "text/plain");
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The read grant lets the viewer app open the content URI, and NEW_TASK is required when
      // starting an activity from a context that is not an activity.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      _context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
    }
  }

  /**
   * Acts only when the deployed database file does not exist yet. In that case DBOpenHelper
   * creates and opens it, its path and DB_NAME go to Directory.copyDataBase, and the DB_NAME file
   * plus its "-journal" file are deleted. Returns the open database, or null when the file already
   * existed or the copy threw IOException.
   */
  public static SQLiteDatabase createDatabase() {
    try {
      String DB_PATH = _context.getDatabasePath(getDB_NAME_DEPLOYED()).getPath();
      File fileDB = new File(DB_PATH);
      if (!fileDB.exists()) {
        DBOpenHelper helper = new DBOpenHelper(_context, getDB_NAME_DEPLOYED());
        SQLiteDatabase database = helper.getWritableDatabase();
        Directory.copyDataBase(database.getPath(), getDB_NAME(), _context);
        fileDB = new File(_context.getDatabasePath(getDB_NAME()).getPath());
        fileDB.delete();
        fileDB = new File(
            _context.getDatabasePath(getDB_NAME()).getPath().concat("-journal"));
        fileDB.delete();
        threadcontinueDialog = true;
        return database;
      }
    } catch (IOException e) {

    }
    return null;
  }
}
