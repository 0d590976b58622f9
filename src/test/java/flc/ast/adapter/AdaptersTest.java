/*
 * Binds each list adapter of the app to a RecyclerView inside a Robolectric activity and checks,
 * row by row, the text, picture and selection border each one shows for a few sample beans. Every
 * check goes through show, which hands over the items, lets the main looper lay the list out and
 * returns one row view per item in order. Pictures loaded from a file path may not be set right
 * after binding, so awaitPicture waits for them. Pictures and borders taken from resources are
 * compared by the resource id that the Robolectric shadow records for the drawable.
 */
package flc.ast.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.mlangif.creater.R;

import flc.ast.bean.MyColorBean;
import flc.ast.bean.MyFileBean;
import flc.ast.bean.MyMosaicBean;
import flc.ast.bean.MySpecialBean;
import flc.ast.bean.SelPicShowBean;
import flc.ast.bean.TemplateBean;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import stark.common.bean.StkResBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AdaptersTest {
    /**
     * Gives each test a fresh folder, removed afterwards, for the PNG that the adapters load by
     * path.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Created with each test instance and taken through its lifecycle up to resumed; every call to
     * show replaces its content with a new list.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    /**
     * Returns the bound row views in item order. It reads each row by adapter position after one
     * layout pass, so it relies on every item fitting on the activity's screen; a row that was not
     * laid out has no view holder, and the lookup then fails with a NullPointerException.
     */
    @SafeVarargs
    private final <T> List<View> show(BaseProviderMultiAdapter<T> adapter, T... items) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        adapter.setList(Arrays.asList(items));
        rv.setAdapter(adapter);
        // Runs the posted layout pass that creates and binds the view holders; until it runs, no
        // rows exist.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            views.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return views;
    }

    /**
     * Each round advances the main looper's clock by 20 ms and sleeps 10 ms of real time, for up
     * to 200 rounds (about 2 s of real time), so a load on another thread can post its result; the
     * test fails if no picture has arrived by then.
     */
    private static void awaitPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
    }

    private static int resOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives 0 when the view has no background, which the checks below read as an unselected row;
     * otherwise gives the resource the background came from.
     */
    private static int outline(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachAdapterShowsItsItems() throws Exception {
        // Writes a real 20x20 PNG so that path-based loads decode something, and fixes its
        // modified time at noon of a known day, which the record adapters must show as the date
        // text.
        File pic = tmp.newFile("pic.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pic.setLastModified(new GregorianCalendar(2023, Calendar.MARCH, 4, 12, 0).getTimeInMillis());
        String path = pic.getPath();

        // Both record adapters get the same file bean, and each must show the file's day formatted
        // year-month-day and load its picture.
        for (BaseProviderMultiAdapter<MyFileBean> adapter : Arrays.asList(new CreationRecordAdapter(), new CreationRecordAdapter2())) {
            View item = show(adapter, new MyFileBean(path)).get(0);
            assertEquals("2023-03-04", ((TextView) item.findViewById(R.id.tvTime)).getText().toString());
            awaitPicture(item.findViewById(R.id.ivImg));
        }
        // Checking the second row's resource shows that each row is bound from its own item rather
        // than the first one.
        for (BaseProviderMultiAdapter<TemplateBean> adapter : Arrays.asList(new TemplateAdapter(), new Fragment2Adapter())) {
            List<View> items = show(adapter, new TemplateBean(R.drawable.aa01), new TemplateBean(R.drawable.aa02));
            assertEquals(R.drawable.aa02, resOf(items.get(1).findViewById(R.id.iv_template)));
        }
        awaitPicture(show(new ImgPathAdapter(), path).get(0).findViewById(R.id.ivImgPathItemImg));

        // The boolean marks the selected mosaic: only that row gets the rounded border, and the
        // other has no background.
        List<View> mosaics = show(new MosaicAdapter(), new MyMosaicBean(R.drawable.aa01, false), new MyMosaicBean(R.drawable.aa02, true));
        assertEquals(R.drawable.aa01, resOf(mosaics.get(0).findViewById(R.id.ivMosaicItemImg)));
        assertEquals(0, outline(mosaics.get(0).findViewById(R.id.rlMosaicItemSel)));
        assertEquals(R.drawable.radius_16_miaobian, outline(mosaics.get(1).findViewById(R.id.rlMosaicItemSel)));

        // Here the first template is the selected one, so the border sits on row 0 and row 1 has
        // none.
        List<View> more = show(new MoreAdapter(), new TemplateBean(R.drawable.aa01, true), new TemplateBean(R.drawable.aa02, false));
        assertEquals(R.drawable.aa02, resOf(more.get(1).findViewById(R.id.ivImage)));
        assertEquals(R.drawable.radius_16_miaobian, outline(more.get(0).findViewById(R.id.ll)));
        assertEquals(0, outline(more.get(1).findViewById(R.id.ll)));

        // Selection comes from setSelected and the VIP icon from the third constructor argument.
        // The selected row gets the border, and only the row built with true shows the icon, while
        // the other is GONE.
        MySpecialBean cartoon = new MySpecialBean(R.drawable.aa01, "Cartoon", false);
        cartoon.setSelected(true);
        List<View> effects = show(new SpecialAdapter(), cartoon, new MySpecialBean(R.drawable.aa02, "Sketch", true));
        assertEquals("Sketch", ((TextView) effects.get(1).findViewById(R.id.tvSpecialItemName)).getText().toString());
        assertEquals(R.drawable.aa02, resOf(effects.get(1).findViewById(R.id.ivSpecialItemImg)));
        assertEquals(R.drawable.radius_16_miaobian, outline(effects.get(0).findViewById(R.id.tvSpecialItemSel)));
        assertEquals(0, outline(effects.get(1).findViewById(R.id.tvSpecialItemSel)));
        assertEquals(View.GONE, effects.get(0).findViewById(R.id.ivSpecialItemVip).getVisibility());
        assertEquals(View.VISIBLE, effects.get(1).findViewById(R.id.ivSpecialItemVip).getVisibility());

        // The market row loads its picture from the bean's thumb URL, which here is a local path.
        StkResBean market = new StkResBean();
        market.setThumbUrl(path);
        awaitPicture(show(new MarketAdapter(), market).get(0).findViewById(R.id.iv_market));

        // Each array holds what row i must show. The background is parsed from the hex string. The
        // check mark is VISIBLE only for the bean built with true and INVISIBLE otherwise. The
        // extra white marker shows only for the white swatch.
        List<View> colors = show(new WaterColorAdapter(), new MyColorBean("#FF0000", true), new MyColorBean("#FFFFFF", false), new MyColorBean("#00FF00", false));
        int[] bg = {Color.RED, Color.WHITE, Color.GREEN};
        int[] sel = {View.VISIBLE, View.INVISIBLE, View.INVISIBLE};
        int[] white = {View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            View item = colors.get(i);
            assertEquals(bg[i], ((ColorDrawable) item.findViewById(R.id.tvColorItemBg).getBackground()).getColor());
            assertEquals(sel[i], item.findViewById(R.id.ivColorItemSel).getVisibility());
            assertEquals(white[i], item.findViewById(R.id.tvColorItemWhite).getVisibility());
        }

        // A bean with a picture path shows its item group with no duration label and loads the
        // picture; the bean with an empty path keeps its group INVISIBLE.
        List<View> shown = show(new SelPicShowAdapter(), new SelPicShowBean(path), new SelPicShowBean(""));
        assertEquals(View.VISIBLE, shown.get(0).findViewById(R.id.llSelVideoShowItem).getVisibility());
        assertEquals(View.GONE, shown.get(0).findViewById(R.id.tvSelVideoShowItemDuration).getVisibility());
        awaitPicture(shown.get(0).findViewById(R.id.ivSelVideoShowItemImg));
        assertEquals(View.INVISIBLE, shown.get(1).findViewById(R.id.llSelVideoShowItem).getVisibility());
    }
}
