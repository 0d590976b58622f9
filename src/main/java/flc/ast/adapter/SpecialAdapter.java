/*
 * Shows special effect choices from MySpecialBean items. The inner provider reports view type 1
 * and inflates item_special. Each row shows the bean's image and name, an outline when the bean is
 * selected and a VIP badge when the bean is marked VIP.
 */
package flc.ast.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.MySpecialBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class SpecialAdapter extends StkProviderMultiAdapter<MySpecialBean> {

    public SpecialAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(40));
        addItemProvider(new SpecialProvider());
    }

    public class SpecialProvider extends BaseItemProvider<MySpecialBean> {

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MySpecialBean bean) {
            baseViewHolder.setImageResource(R.id.ivSpecialItemImg, bean.getImg());
            baseViewHolder.setText(R.id.tvSpecialItemName, bean.getName());
            if (bean.isSelected()) {
                // tvSpecialItemSel is handled here by id; the other branch reads it as a
                // LinearLayout, so the layout must use that type.
                baseViewHolder.setBackgroundResource(R.id.tvSpecialItemSel, R.drawable.radius_16_miaobian);
            } else {
                LinearLayout linearLayout = baseViewHolder.getView(R.id.tvSpecialItemSel);
                // Clearing the background removes an outline that a recycled row may still show
                // from a selected item.
                linearLayout.setBackgroundResource(0);
            }

            // The badge is set both ways on every bind, and GONE frees its space, so a recycled
            // row never shows a stale badge.
            if (bean.isVip()) {
                baseViewHolder.getView(R.id.ivSpecialItemVip).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.ivSpecialItemVip).setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_special;
        }
    }
}
