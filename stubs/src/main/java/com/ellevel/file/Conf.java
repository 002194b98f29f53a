// Stand-in for the maker's file-store library (not served by any registry).
package com.ellevel.file;

import lombok.Data;

/**
 * Where FileService keeps its buckets.
 */
@Data
public class Conf {
    private String localFolder = "file-store";
}
