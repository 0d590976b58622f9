// Stands in for the app framework's StkSingleSpanProvider (stark.common.basic.adaptermutil).
package stark.common.basic.adaptermutil;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The framework's provider for full-span rows. Its view type is one no data item of
 * StkProviderMultiAdapter uses (they all use 1), so it never binds an item here.
 */
public class StkSingleSpanProvider<T> extends BaseItemProvider<T> {

    public StkSingleSpanProvider(int spanSize) {
    }

    @Override
    public int getItemViewType() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void convert(BaseViewHolder holder, T item) {
    }
}
