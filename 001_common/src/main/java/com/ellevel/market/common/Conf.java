/*
 * Settings with defaults for the index identifiers, the static symbol file names and the bucket
 * those files are uploaded to.
 */
package com.ellevel.market.common;

import lombok.Data;

@Data
public class Conf {
    private IndexName indexName = new IndexName();
    private String symbolStaticFile = "symbol_static.json";
    private String symbolStaticGzipFile = "symbol_static.gzip";
    private String symbolStaticBucket = "resources";
    /**
     * Has no default, so it stays null unless it is set.
     */
    private com.ellevel.file.Conf fileConfig;

    @Data
    public static class IndexName {
        private String hnx = "HNX";
        private String upcom = "UPCOM";
        private String vn = "VN";
    }
}
