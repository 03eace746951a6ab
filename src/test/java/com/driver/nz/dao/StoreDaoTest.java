/*
 * Under Robolectric, checks that StoreDao stores per-category practice records and the test record
 * and reads them back. The latest save for a basetype wins, an empty record reads back with usable
 * empty lists, and Util's "#" splitting parses the stored strings.
 */
package com.driver.nz.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.driver.nz.pojo.CategoryPracticeStore;
import com.driver.nz.pojo.TestStore;
import com.driver.nz.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoreDaoTest {

    /**
     * Robolectric supplies the Application, so StoreDao gets a Context without a device.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedListsReadBackTheSameOneRowPerCategory() {
        StoreDao dao = new StoreDao(app);
        // Nothing is saved yet, so basetype 3 reads back as null.
        assertNull(dao.getCategoryPracticeStore(3));

        CategoryPracticeStore saved = new CategoryPracticeStore();
        saved.init();
        saved.basetype = 3;
        saved.right_ids.addAll(Arrays.asList(0, 2));
        saved.wrong_ids.add(1);
        saved.options.addAll(Arrays.asList("1#0#0", "0#1", "0#1#1#0"));
        saved.is_right.addAll(Arrays.asList(1, 0, 1));
        saved.start_id = 2;
        dao.saveCategoryPractice(saved);
        saved.options.set(0, "0#0#1");
        dao.saveCategoryPractice(saved);
        CategoryPracticeStore empty = new CategoryPracticeStore();
        empty.init();
        empty.basetype = 4;
        dao.saveCategoryPractice(empty);

        CategoryPracticeStore read = dao.getCategoryPracticeStore(3);
        assertEquals(saved.right_ids, read.right_ids);
        assertEquals(saved.wrong_ids, read.wrong_ids);
        assertEquals(saved.options, read.options);
        assertEquals(saved.is_right, read.is_right);
        assertEquals(2, read.start_id);
        // Splitting "0#0#1" on "#" gives {0, 0, 1}.
        assertArrayEquals(new int[] {0, 0, 1}, Util.StringToInt(read.options.get(0), "#"));

        read = dao.getCategoryPracticeStore(4);
        read.options.add("1#0");
        read.is_right.add(1);
        assertEquals(Arrays.asList("1#0"), read.options);
        assertEquals(0, read.right_ids.size() + read.wrong_ids.size());
        // Empty or null input gives null rather than an empty array.
        assertNull(Util.StringToInt("", "#"));
        assertNull(Util.StringToInt(null, "#"));

        TestStore test = new TestStore();
        test.init();
        test.ids = "3#60#140";
        dao.saveTestPractice(test);
        // The ids string "3#60#140" survives the round trip and splits to [3, 60, 140].
        assertEquals(Arrays.asList(3, 60, 140), Util.StringToIntegerList(dao.getTestPracticeStore().ids, "#"));
    }
}
