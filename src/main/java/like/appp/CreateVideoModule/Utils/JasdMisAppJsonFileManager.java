/*
 * Reads a whole file at the given path into one String, decoding its bytes as UTF-8.
 */
package like.appp.CreateVideoModule.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class JasdMisAppJsonFileManager {
    public static String readJsonFile(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }
}
