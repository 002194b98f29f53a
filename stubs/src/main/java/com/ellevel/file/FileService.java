// Stand-in for the maker's file-store library (not served by any registry): the bucket store is a
// local folder that com.ellevel.file.Conf names, each object under bucket/key.
package com.ellevel.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileService {
    private final Conf conf;

    public FileService(Conf conf) {
        this.conf = conf;
    }

    /**
     * Copies the file to bucket/key and returns where it now is; the store has no access rights,
     * so publicRead changes nothing.
     */
    public String uploadFile(File file, String bucket, String key, boolean publicRead) {
        Path target = Paths.get(conf.getLocalFolder(), bucket, key);
        try {
            Files.createDirectories(target.getParent());
            Files.copy(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return target.toUri().toString();
    }

    public String uploadGzip(File file, String bucket, String key, boolean publicRead) {
        return uploadFile(file, bucket, key, publicRead);
    }
}
