/*
 * Points StkResApi at a temporary resource root through the stk.res.dir system property. It then
 * checks that getTagResourceList pages the PNG files of the tag's folder, sorted by name. The
 * answer comes through the callback only after the main looper runs, which the list helper checks
 * before it returns the thumb paths it received.
 */
package stark.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import flc.ast.activity.EmojiDetailsActivityTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stark.common.bean.StkResBean;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StkResApiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fails unless the callback waits for the looper and then answers exactly once, with success.
     */
    private List<String> list(String tag, int page, int size) {
        List<String> paths = new ArrayList<>();
        List<Boolean> answered = new ArrayList<>();
        StkResApi.getTagResourceList(null, "http://res.example/api/tag/" + tag, StkResApi.createParamMap(page, size), false,
                (success, msg, data) -> {
                    answered.add(success);
                    for (StkResBean bean : data) paths.add(bean.getThumbUrl());
                });
        assertTrue(answered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answered);
        return paths;
    }

    @Test
    public void pagesThePicturesOfTheTagFolderByName() throws Exception {
        System.setProperty("stk.res.dir", tmp.getRoot().getPath());
        File dir = tmp.newFolder("tag1");
        for (String name : new String[]{"e.png", "a.png", "d.png", "b.png", "c.png"}) {
            EmojiDetailsActivityTest.picture(new File(dir, name), Color.RED, 4, 4);
        }
        new File(dir, "notes.txt").createNewFile();
        // Sorted by name the files run from a to e, and pages count from 0, so page 1 of size 2
        // holds c and d and page 2 holds only e. The text file is left out.
        assertEquals(List.of(dir + "/c.png", dir + "/d.png"), list("tag1", 1, 2));
        assertEquals(List.of(dir + "/e.png"), list("tag1", 2, 2));
        // A tag with no folder still answers with success and an empty list.
        assertEquals(List.of(), list("missing", 0, 10));
    }
}
