/*
 * Tests two parts of the CourseManager taken from the app component. The first feeds getTypeData a
 * flat list of course types in mixed order and checks the two-level tree it returns. The second
 * checks which filter flags and sort order genFiltrateParams puts in for each course type and
 * order code.
 */
package com.dravadex.yunduoketang.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.view.bean.CourseTypeBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseManagerTest {

    private final CourseManager manager = YunApplation.getYunApplation().getAppComponent().getCourseManager();

    private static List<String> names(List<CourseTypeBean> beans) {
        List<String> names = new ArrayList<>();
        for (CourseTypeBean bean : beans) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void typeDataIsATwoLevelTreeUnderAllWithAnAllChildPerTopLevel() {
        // The input covers the edge cases. Parent ids null and 0 both count as top level, and a
        // child (Java) can come before its parent. A third-level type (Spring) and one whose
        // parent is missing (无主, parent 7) appear in none of the checked levels.
        ArrayList<CourseTypeBean> tree = manager.getTypeData(Arrays.asList(
                new CourseList(11L, "Java", 1L),
                new CourseList(1L, "IT", null),
                new CourseList(2L, "考研", 0L),
                new CourseList(111L, "Spring", 11L),
                new CourseList(21L, "英语", 2L),
                new CourseList(99L, "无主", 7L)));

        assertEquals(Arrays.asList("全部", "IT", "考研"), names(tree));
        // The root 全部 entry has id -1. Each top-level type starts its children with its own 全部
        // entry, whose parent id is that type's id, here 1 for IT.
        assertEquals(-1, tree.get(0).getId());
        assertEquals(Arrays.asList("全部", "Java"), names(tree.get(1).getChildren()));
        assertEquals(Long.valueOf(1), tree.get(1).getChildren().get(0).getParentId());
        assertEquals(Arrays.asList("全部", "英语"), names(tree.get(2).getChildren()));
        // Index 1 of IT's children is Java; its empty child list shows the tree stops at two
        // levels and leaves Spring out.
        assertEquals(0, tree.get(1).getChildren().get(1).getChildren().size());
    }

    @Test
    public void filtrateParamsCarryOneFlagPerTypeAndTheSortOrder() {
        String[] flags = {"faceFlag", "liveFlag", "videoFlag", "remoteFlag", "mixedFlag", "meetFlag", "memberFlag"};
        // Types 0 to 6 each set exactly their own flag to 1 and none of the others; type 10 sets
        // no flag at all.
        for (int type = 0; type < flags.length; type++) {
            JsonObject params = manager.genFiltrateParams(type, 1001);
            assertEquals(flags[type], 1, params.get(flags[type]).getAsInt());
            for (String other : flags) {
                assertEquals(other.equals(flags[type]), params.has(other));
            }
        }
        JsonObject all = manager.genFiltrateParams(10, 1001);
        for (String flag : flags) {
            assertFalse(all.has(flag));
        }
        assertEquals(1, all.get("cusorder").getAsInt());
        // Order codes 1001 to 1004 map to cusorder 1 to 4, and 1005 gives 1, the same as 1001.
        assertEquals(2, manager.genFiltrateParams(10, 1002).get("cusorder").getAsInt());
        assertEquals(3, manager.genFiltrateParams(10, 1003).get("cusorder").getAsInt());
        assertEquals(4, manager.genFiltrateParams(10, 1004).get("cusorder").getAsInt());
        assertEquals(1, manager.genFiltrateParams(10, 1005).get("cusorder").getAsInt());
    }
}
