// Stands in for the app framework's StkProviderMultiAdapter (stark.common.basic.adaptermutil).
package stark.common.basic.adaptermutil;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

/** Every data item is bound by the provider of view type 1. */
public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {

    @Override
    protected int getItemType(List<? extends T> data, int position) {
        return 1;
    }
}
