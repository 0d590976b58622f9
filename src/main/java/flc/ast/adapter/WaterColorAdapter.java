/*
 * Shows color swatches from MyColorBean items. The inner provider reports view type 1 and inflates
 * item_water_color. Each swatch is painted from the bean's color string. A selected swatch shows
 * the selection mark; an unselected white swatch shows a separate white marker instead.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.MyColorBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class WaterColorAdapter extends StkProviderMultiAdapter<MyColorBean> {

    public WaterColorAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(40));
        addItemProvider(new WaterColorProvider());
    }

    public class WaterColorProvider extends BaseItemProvider<MyColorBean> {
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MyColorBean bean) {
            // Color.parseColor needs a form such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on any other string, so each bean's color must be in that
            // form.
            baseViewHolder.setBackgroundColor(R.id.tvColorItemBg, Color.parseColor(bean.getColor()));
            if (bean.isSelect()) {
                baseViewHolder.getView(R.id.ivColorItemSel).setVisibility(View.VISIBLE);
                // A selected swatch shows the selection mark and never the white marker, which a
                // recycled view may still show from its last bind.
                baseViewHolder.getView(R.id.tvColorItemWhite).setVisibility(View.GONE);
            } else {
                // INVISIBLE keeps the mark's space, so selected and unselected swatches stay the
                // same size.
                baseViewHolder.getView(R.id.ivColorItemSel).setVisibility(View.INVISIBLE);
                // The check is an exact, case-sensitive string match: #FFFFFF shows the marker,
                // but #ffffff or #FFFFFFFF do not, although they parse to the same white.
                if (bean.getColor().equals("#FFFFFF")) {
                    baseViewHolder.getView(R.id.tvColorItemWhite).setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.getView(R.id.tvColorItemWhite).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_water_color;
        }
    }
}
