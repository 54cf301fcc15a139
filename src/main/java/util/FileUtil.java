package util;

import android.os.Environment;

import java.io.File;

public abstract class FileUtil {
    /**
     * Creates the folder and its parents when missing.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates a folder of that name at the top of the external storage.
     */
    public static boolean createExternalFolder(String name) {
        return createDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name);
    }
}
