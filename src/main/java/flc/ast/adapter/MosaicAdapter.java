/*
 * Shows mosaic style choices from MyMosaicBean items. The inner provider reports view type 1 and
 * inflates item_mosaic. Each bind draws the bean's image and outlines the row's container only
 * when the bean is selected.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.MyMosaicBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.view.container.StkRelativeLayout;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class MosaicAdapter extends StkProviderMultiAdapter<MyMosaicBean> {

    public MosaicAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(55));
        addItemProvider(new MosaicProvider());
    }

    public class MosaicProvider extends BaseItemProvider<MyMosaicBean> {
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MyMosaicBean bean) {
            // The container is read as StkRelativeLayout, so rlMosaicItemSel in item_mosaic must
            // be that type.
            StkRelativeLayout relativeLayout = baseViewHolder.getView(R.id.rlMosaicItemSel);
            baseViewHolder.setImageResource(R.id.ivMosaicItemImg, bean.getImg());
            // Resource 0 removes the outline on unselected rows, so a recycled row that showed a
            // selected item loses it.
            relativeLayout.setBackgroundResource(bean.isSelect() ? R.drawable.radius_16_miaobian : 0);
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mosaic;
        }
    }
}
