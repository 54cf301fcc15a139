package util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Looks for a message left in the app's files folder (message.txt).
 */
public class MessageChecker {
    public static final String FILE_NAME = "message.txt";

    /**
     * @param remove true deletes the file once read
     */
    public MessageInfo check(Context context, boolean remove) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        String text = "";
        if (file.isFile()) {
            try {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                text = "";
            }
            if (remove) file.delete();
        }
        return new MessageInfo(text);
    }
}
