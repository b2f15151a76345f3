package com.o3dr.services.android.lib.drone.property;

/** Stand-in for the vehicle library's log entry: a log on the vehicle; e = share once downloaded. */
public class DALogEntry {
    public final int id;
    public final int size;
    public boolean e;
    public String filePath;

    public DALogEntry(int id, int size) {
        this.id = id;
        this.size = size;
    }

    /** The downloaded file's path, null before. */
    public String c() {
        return filePath;
    }
}
