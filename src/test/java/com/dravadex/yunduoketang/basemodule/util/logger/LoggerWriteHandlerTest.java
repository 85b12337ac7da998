package com.dravadex.yunduoketang.basemodule.util.logger;

import static org.junit.Assert.assertTrue;

import com.dravadex.yunduoketang.AppHost;
import com.orhanobut.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LoggerWriteHandlerTest {

    @Test
    public void theAppsLogLinesGoToTheDaysFileInTheLogDirectory() throws Exception {
        // The handler is made once per process, so its folder is the first Application's.
        Field instance = LoggerWriteHandler.class.getDeclaredField("INSTANCE");
        Field folder = LoggerWriteHandler.class.getDeclaredField("loggerFolder");
        instance.setAccessible(true);
        folder.setAccessible(true);
        Calendar now = Calendar.getInstance();
        File month = new File((String) folder.get(instance.get(null)),
                now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1));
        Logger.i("日志写入检查");

        // Earlier tests of the run may have filled the day's first files up to their size limit.
        AppHost.waitUntil(() -> day(month, now).contains("日志写入检查"));
        assertTrue(day(month, now).contains("日志写入检查"));
    }

    /** The day's log files, "<day>_0.txt", "<day>_1.txt"..., one after the other. */
    private static String day(File month, Calendar now) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; new File(month, now.get(Calendar.DAY_OF_MONTH) + "_" + i + ".txt").exists(); i++) {
            text.append(read(new File(month, now.get(Calendar.DAY_OF_MONTH) + "_" + i + ".txt")));
        }
        return text.toString();
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
