package com.talsaria.kettlebell.Backup;

import android.app.backup.FileBackupHelper;
import android.content.Context;

/**
 * Backs up a database file. FileBackupHelper names files relative to the files folder, so the
 * database is reached from there.
 */
public class DbBackupHelper extends FileBackupHelper {

    public DbBackupHelper(Context context, String dbName) {
        super(context, "../databases/" + dbName);
    }
}
