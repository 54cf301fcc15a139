/*
 * Works out a file's MIME type from its extension and asks the system to show the file. The chosen
 * viewer gets read access through the content URI from FileShare.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a file of the app's share folder in an app that views its type.
 */
public abstract class FileOpener {
    static String mimeType(String path) {
        String name = new File(path).getName();
        // Takes the text after the last dot, so "Data.CSV" gives "csv". A name without a dot
        // yields the whole name, since lastIndexOf returns -1.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) type = "csv".equals(ext) ? "text/csv" : "*/*";
        return type;
    }

    public static void open(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileShare.uriFor(context, path), mimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, new File(path).getName()));
    }
}
