// Stand-in for the maker's file-store library (not served by any registry).
package com.ellevel.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public class FileUtils {

    /**
     * Writes file.gz beside the file and returns it.
     */
    public static File gzipFile(File file) throws IOException {
        File gzip = new File(file.getPath() + ".gz");
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(gzip.toPath()))) {
            Files.copy(file.toPath(), out);
        }
        return gzip;
    }
}
