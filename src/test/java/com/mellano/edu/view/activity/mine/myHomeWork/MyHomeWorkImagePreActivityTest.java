/*
 * Robolectric test that goes from the user-centre homework entry through a task's detail to the
 * image preview, long-presses the picture and checks the saved file. The saved path is read from
 * the toast after its prefix. It must be in the download folder under the public Pictures
 * directory and must match, byte for byte, what the backend serves for the first picture. readAll
 * reads the served stream for that comparison.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravadex.yunduoketang.AppHost;
import com.mellano.edu.R;
import com.mellano.edu.view.fragment.base.UserCentreAccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyHomeWorkImagePreActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aLongPressOnAHomeworkPictureSavesItToThePictures() throws Exception {
        // The base URL is kept to fetch the original picture straight from the backend at the end.
        String url = backend.server.getBaseUrl();
        UserCentreAccess centre = UserCentreAccess.signedIn();
        RecyclerView list = centre.tap(1, MyWorkActivity.class).findViewById(R.id.my_msg_list);
        // More than one row means the task list has loaded.
        AppHost.waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        RecyclerView history = UserCentreAccess.open(MyHomeWorkDetailActivity.class).findViewById(R.id.my_home_work_detail_rv);
        // The detail's submission rows and each row's picture list load separately, so the test
        // waits for both before it taps the first picture.
        AppHost.waitUntil(() -> history.getChildCount() > 0
                && ((RecyclerView) history.getChildAt(0).findViewById(R.id.my_homework_item_rv)).getChildCount() > 0);
        ((RecyclerView) history.getChildAt(0).findViewById(R.id.my_homework_item_rv)).getChildAt(0).performClick();
        MyHomeWorkImagePreActivity preview = UserCentreAccess.open(MyHomeWorkImagePreActivity.class);
        ViewPager pager = preview.findViewById(R.id.my_home_work_image_pager);
        View picture = pager.getChildAt(0);

        // performLongClick returns true only if a long-click listener handled the press.
        assertTrue(picture.performLongClick());
        // String.valueOf turns a missing toast into "null", so startsWith never runs on null while
        // no toast has shown yet.
        AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到:"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存到:".length()));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "download");
        assertEquals(folder.getAbsoluteFile(), saved.getParentFile());
        // The saved bytes must equal the backend's copy of the first submission's first picture.
        try (InputStream served = new URL(url + "temp/homework/601-1.png").openStream()) {
            assertArrayEquals(readAll(served), Files.readAllBytes(saved.toPath()));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, and each chunk of up to 4096 bytes is copied
        // by its real length n, so a short last read adds no stale bytes.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
