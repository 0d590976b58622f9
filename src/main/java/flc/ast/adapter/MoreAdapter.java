/*
 * Shows selectable template images: each TemplateBean's id is drawn as the row image, and a
 * selected bean also gets an outline. The inner provider reports view type 1 and inflates
 * item_more.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.TemplateBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class MoreAdapter extends StkProviderMultiAdapter<TemplateBean> {

    public MoreAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(6));
        addItemProvider(new MoreProvider());
    }

    public class MoreProvider extends BaseItemProvider<TemplateBean> {

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, TemplateBean bean) {
            baseViewHolder.setImageResource(R.id.ivImage, bean.getId());
            // Unselected rows get background 0, which clears it. Without that, a recycled row that
            // showed a selected item would keep the radius_16_miaobian outline.
            baseViewHolder.setBackgroundResource(R.id.ll, bean.isSelect() ? R.drawable.radius_16_miaobian : 0);
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_more;
        }
    }
}
