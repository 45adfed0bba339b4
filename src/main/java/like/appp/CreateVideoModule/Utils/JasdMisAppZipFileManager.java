/*
 * Unpacks a zip archive into a target folder by streaming its entries one at a time. Directory
 * entries become folders, and each file entry's bytes are copied through one shared 8 KB buffer.
 */
package like.appp.CreateVideoModule.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class JasdMisAppZipFileManager {
    /**
     * Extracts every entry of zip under targetDirectory, keeping the entries' folders.
     */
    public static void unzip(File zip, File targetDirectory) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            // getNextEntry moves the stream to that entry's data, so in.read below returns only
            // that entry's bytes until it gives -1.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(targetDirectory, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made first because an archive may list a file before its
                // directory entry, or without one.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
                }
            }
        }
    }
}
