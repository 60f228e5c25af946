/*
 * Checks that the app's backup agent, once created, registers a file helper under the key
 * "myfiles" whose first path leads to the database file. The helper's private fields are read by
 * reflection and both paths are made canonical, so the "../databases/" step out of the files
 * folder is resolved before they are compared.
 */
package com.talsaria.kettlebell.Backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupHelper;
import android.content.Context;

import com.talsaria.kettlebell.dbhelpers.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TheBackupAgentTest {

    @Test
    public void agentBacksUpTheDatabaseFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reading the routine names first makes the database file exist on disk, which the final
        // length check relies on.
        new DataBaseHelper(context).getRoutineNames();
        TheBackupAgent agent = new TheBackupAgent();
        agent.attach(context);
        agent.onCreate();

        Map<String, BackupHelper> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        BackupHelper helper = helpers.get("myfiles");
        File filesDir = ReflectionHelpers.getField(helper, "mFilesDir");
        String[] files = ReflectionHelpers.getField(helper, "mFiles");
        File backedUp = new File(filesDir, files[0]).getCanonicalFile();
        assertEquals(context.getDatabasePath("Kettlebell.db").getCanonicalFile(), backedUp);
        assertTrue(backedUp.length() > 0);
    }
}
