/*
 * Drives the home screen under Robolectric and checks which screen each button or list click
 * starts and with what input. A button's picker is answered through pick, then assertStarted idles
 * the main looper until the next screen appears, since the picked file is copied in the background
 * before that screen starts. The static fields set on the started screens are the input they are
 * checked for, and the list test seeds the folders the home screen reads before it is created.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mlangif.creater.R;

import flc.ast.activity.CreateEmojisActivity;
import flc.ast.activity.EmojiDetailsActivity;
import flc.ast.activity.EmojiDetailsActivity2;
import flc.ast.activity.PicSpecialActivity;
import flc.ast.activity.ShootingVideosActivity;
import flc.ast.activity.VideoEditActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import util.StorageDirs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    /** The README's start command: opens the home screen and writes a picture of it. */
    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        View root = home.getWindow().getDecorView();
        // The window is measured and laid out at 480x800 by hand, so the capture below has a fixed
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The picture goes to target/home.png, a path relative to the working directory, created
        // first if missing.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The button must be visible on screen and carry the home_make_emoji string.
        assertTrue(home.mDataBinding.btnMakeEmoji.isShown());
        assertEquals(home.getString(R.string.home_make_emoji), home.mDataBinding.btnMakeEmoji.getText().toString());
    }

    @Test
    public void buttonsStartTheirScreensWithTheirInput() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ShadowActivity shadow = shadowOf(home);
        home.mDataBinding.btnShootVideo.performClick();
        assertStarted(shadow, ShootingVideosActivity.class);

        // A 40x30 PNG in the cache folder serves as the picked file; its width is checked later.
        File png = new File(home.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a picker that returns nothing starts nothing
        pick(home, home.mDataBinding.btnMakeEmoji, null);
        // Cancelling the picker must start nothing.
        assertNull(shadow.getNextStartedActivity());
        // what the last emoji left: its tuned template and the last one picked
        CreateEmojisActivity.templateID = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        CreateEmojisActivity.pos = 3;
        pick(home, home.mDataBinding.btnMakeEmoji, Uri.fromFile(png));
        assertStarted(shadow, CreateEmojisActivity.class);
        assertEquals(40, CreateEmojisActivity.sBitmap.getWidth());
        // After the pick, the leftover template and position must be reset: templateIDrid is aa01,
        // templateID matches aa01 decoded again, and pos is back to 0.
        assertEquals(R.drawable.aa01, CreateEmojisActivity.templateIDrid);
        assertTrue(CreateEmojisActivity.templateID.sameAs(BitmapFactory.decodeResource(home.getResources(), R.drawable.aa01)));
        assertEquals(0, CreateEmojisActivity.pos);

        pick(home, home.mDataBinding.btnPhotoEffects, Uri.fromFile(png));
        assertStarted(shadow, PicSpecialActivity.class);
        // Equal lengths show the picked file was copied in full, and the copy must sit under the
        // app's base folder.
        assertEquals(png.length(), new File(PicSpecialActivity.imgPath).length());
        assertTrue(PicSpecialActivity.imgPath.startsWith(StorageDirs.getBaseDir()));

        pick(home, home.mDataBinding.btnEditVideo, Uri.fromFile(png));
        assertStarted(shadow, VideoEditActivity.class);
        assertEquals(png.length(), new File(VideoEditActivity.videoTailorPath).length());
    }

    @Test
    public void listsOpenTheDetailScreens() throws Exception {
        // The stk.res.dir system property overrides the resource folder, else files/stkres is
        // used, and the two PNGs go into the subfolder named below, which the market list reads.
        File market = new File(System.getProperty("stk.res.dir",
                RuntimeEnvironment.getApplication().getFilesDir() + "/stkres"), "lfo897wX4jI");
        market.mkdirs();
        Bitmap pic = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(market, name))) {
                pic.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // One file in myCreateImage makes up the works list.
        File works = new File(StorageDirs.getBaseDir() + "/myCreateImage");
        works.mkdirs();
        File work = new File(works, "w.png");
        try (FileOutputStream out = new FileOutputStream(work)) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Idling lets the lists load on the main looper before their sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(home);
        assertEquals(2, home.mDataBinding.rvMarket.getAdapter().getItemCount());
        // Position 1 is the second market file, so the detail screen must get b.png's path with
        // type 1.
        home.onItemClick((BaseQuickAdapter<?, ?>) home.mDataBinding.rvMarket.getAdapter(), home.mDataBinding.rvMarket, 1);
        assertStarted(shadow, EmojiDetailsActivity.class);
        assertEquals(new File(market, "b.png").getPath(), EmojiDetailsActivity.url);
        assertEquals(1, EmojiDetailsActivity.type);

        assertEquals(1, home.mDataBinding.rvWorks.getAdapter().getItemCount());
        // Position 0 is the only work, so its path is handed to the second detail screen.
        home.onItemClick((BaseQuickAdapter<?, ?>) home.mDataBinding.rvWorks.getAdapter(), home.mDataBinding.rvWorks, 0);
        assertStarted(shadow, EmojiDetailsActivity2.class);
        assertEquals(work.getPath(), EmojiDetailsActivity2.url);
    }

    public static void pick(HomeActivity home, View button, Uri uri) {
        button.performClick();
        // The click must start the picker for a result with ACTION_GET_CONTENT.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // The picker's intent is also taken off the plain started queue, so a later assertStarted
        // sees only the screen the result starts.
        shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // A null uri answers as a cancelled pick with no data; any other uri answers OK with the
        // uri as the result's data.
        shadowOf(home).receiveResult(request, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri));
    }

    /** Waits for the background copy to hand over, then checks the screen that was started. */
    public static void assertStarted(ShadowActivity shadow, Class<?> screen) throws InterruptedException {
        Intent next = null;
        // Up to 100 tries with 20 ms sleeps give the copy about two seconds.
        for (int i = 0; i < 100 && next == null; i++) {
            // Each round runs the main-looper tasks posted by the background copy before checking
            // for a started screen.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadow.getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
