package com.talsaria.kettlebell.Backup;

import android.app.backup.BackupAgentHelper;

public class TheBackupAgent extends BackupAgentHelper {

    // The name of the database file to back up.
    final static String WORKOUTS_DB_FILENAME = "Kettlebell.db";

    // A key to uniquely identify the set of backup data
    static final String FILES_BACKUP_KEY = "myfiles";

    @Override
    public void onCreate() {
        DbBackupHelper helper = new DbBackupHelper(this, WORKOUTS_DB_FILENAME);
        // The key labels this helper's data in the backup set, so changing it leaves earlier
        // backups unmatched on restore.
        addHelper(FILES_BACKUP_KEY, helper);
    }

}
