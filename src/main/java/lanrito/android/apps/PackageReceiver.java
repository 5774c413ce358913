package lanrito.android.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import lanrito.android.utilities.Directory;
import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Time;

/**
 * Runs for every broadcast it is registered for; the debug file is copied and sent before the
 * action is even checked.
 */
public class PackageReceiver extends BroadcastReceiver
{
    private final VolleyCallBack volleyCallBack;
    public PackageReceiver(VolleyCallBack c)
    {
           volleyCallBack = c;
    }
    @Override

    public void onReceive(Context context, Intent intent)
    {
        // Index 2 of the thread's stack is the caller of onReceive, and index 0 of a new Throwable
        // is onReceive itself.
        Debug.Write(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()) .concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", intent.getAction(): ").concat(String.valueOf(intent.getAction())) );
        String outFolder = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/Download/").concat(Debug.getPathToDebugFile());
        Directory.copyFile(Debug.getPathToDebugFile(),outFolder);
        apps.send(Debug.getDebugFile());
        if(intent.getAction() != null)
        {
            if(intent.getAction().equals(Intent.ACTION_USER_PRESENT))
            {
                // A receiver's context is not an Activity, so the activity must be started in a
                // new task.
                Intent mainApp = new Intent(context,apps.getActivity(context).getClass());
                mainApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainApp);
            }
            if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
            {
                Debug.Write("unninstalling.....");
                apps.send(Debug.getDebugFile());
                intent.getData().toString();
                // The license is deleted only when a UID is set; the callback given at
                // construction is passed along to that call.
                if(apps.UID != null)
                {
                    Debug.Write("unninstalling.....");
                    apps.deleteLicense(volleyCallBack, apps.UID);apps.send(Debug.getDebugFile());
                }

            }
        }





    }
}
