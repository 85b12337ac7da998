/*
 * Checks that a Logger.i line reaches the current day's log files. The handler's folder is read
 * through reflection on its singleton. The month directory is named year-month, with the month
 * counted from 1 and no zero padding. The test then polls the files whose names start with the day
 * number and an underscore until the text appears.
 */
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
        // The underscore keeps day 1 from matching the files of days 10 to 19: 11_0.txt does not
        // start with 1_.
        String day = now.get(Calendar.DAY_OF_MONTH) + "_";
        Logger.i("日志写入检查");

        // A day's log goes on in day_1.txt and so on once day_0.txt is full.
        AppHost.waitUntil(() -> read(month, day).contains("日志写入检查"));
        assertTrue(read(month, day).contains("日志写入检查"));
    }

    private static String read(File month, String day) {
        StringBuilder text = new StringBuilder();
        File[] files = month.listFiles((dir, name) -> name.startsWith(day));
        for (File file : files == null ? new File[0] : files) {
            try {
                text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                // A read failure yields empty text, which only makes waitUntil poll again until
                // its 20 s limit.
                return "";
            }
        }
        return text.toString();
    }
}
