package com.weldevex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.engine.DYEngine;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DY's two rotating log files: which one is active survives a process restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DYLogFilesTest {

    @Test
    public void theSavedActiveLogFileIsUsedAfterARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field context = DYEngine.class.getDeclaredField("sContext");
        context.setAccessible(true);
        Object before = context.get(null);
        context.set(null, app);
        new DYPreferencesHelper(app).saveString("DYFileName", "#2.txt");

        // A new process: the class default suffix, then the paths are built.
        Field suffix = DYFilePaths.class.getDeclaredField("sLogFileSuffix");
        suffix.setAccessible(true);
        suffix.set(null, "#1.txt");
        Method build = DYFilePaths.class.getDeclaredMethod("build");
        build.setAccessible(true);
        build.invoke(null);
        context.set(null, before);

        assertEquals("DYFileName#2.txt", DYFilePaths.getLogFilePath().getName());
    }
}
