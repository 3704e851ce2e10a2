/*
 * Name, version and asset folder of the district database, plus the key and SP.FILE_NAME value for
 * its loaded flag.
 */
package cn.fennoto.lanci.db;

public class Configuration {
    public static int oldVersion = -1;
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "district.db";
    public static final String DB_PATH = "db";
    public static final String DB_STATUS = "db_status";
    public static final String DB_STATUS_FILE = "db";
}
