package lanrito.android.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

public class IntentFileOpen
{
    public static void openFile(Context context,Uri output) throws IOException
    {
        Intent open = new Intent(Intent.ACTION_VIEW);
        // This MIME type selects viewers for .docx word-processing documents.
        open.setDataAndType(output,"application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        // The context may not be an Activity, and starting an activity from any other context
        // requires a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The viewer may read the document behind a content URI.
        open.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(open);
    }

}
