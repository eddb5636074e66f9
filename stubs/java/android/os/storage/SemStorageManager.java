// Stand-in for the vendor framework's StorageManager.semMoveFileAtData, which android-all lacks:
// moves the file itself, replacing the destination, and tells whether it moved.
package android.os.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public final class SemStorageManager {
    private SemStorageManager() {
    }

    public static boolean semMoveFileAtData(StorageManager manager, String sourcePath, String destPath) {
        try {
            Files.move(Paths.get(sourcePath), Paths.get(destPath), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
