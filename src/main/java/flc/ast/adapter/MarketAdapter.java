/*
 * Shows resource thumbnails from StkResBean items. The inner provider reports view type 1,
 * inflates recycler_market and loads each bean's thumbnail URL into a RoundImageView.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.view.RoundImageView;
import stark.common.bean.StkResBean;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class MarketAdapter extends StkProviderMultiAdapter<StkResBean> {

    public MarketAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(7));
        addItemProvider(new MarketProvider());
    }

    public class MarketProvider extends BaseItemProvider<StkResBean> {

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, StkResBean resBean) {
            // The image view is cast to RoundImageView, so iv_market in recycler_market must be
            // that type. Glide fetches the thumbnail URL asynchronously and fills the view when
            // the image is ready.
            Glide.with(getContext()).load(resBean.getThumbUrl()).into((RoundImageView) baseViewHolder.getView(R.id.iv_market));
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.recycler_market;
        }
    }
}
