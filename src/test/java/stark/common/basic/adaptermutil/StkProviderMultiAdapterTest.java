/*
 * Builds a StkProviderMultiAdapter from a StkSingleSpanProvider and a plain provider registered
 * for view type 1. It checks that the list shows its two strings through the plain provider, whose
 * layout and binding come from the platform's simple list item.
 */
package stark.common.basic.adaptermutil;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StkProviderMultiAdapterTest {

    @Test
    public void itemsAreBoundByTheProviderOfViewType1() {
        StkProviderMultiAdapter<String> adapter = new StkProviderMultiAdapter<>();
        adapter.addItemProvider(new StkSingleSpanProvider<>(70));
        adapter.addItemProvider(new BaseItemProvider<String>() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void convert(BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        });
        adapter.setList(Arrays.asList("a", "b"));
        // The list is attached to no window, so it is measured and laid out by hand at 500 x 1000
        // to create its rows.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);

        // Both strings get a row, and the second row's text1 holds "b", which only the view type 1
        // provider's convert sets.
        assertEquals(2, list.getChildCount());
        assertEquals("b", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }
}
