/*
 * Shows chosen pictures from SelPicShowBean items in the video-show item layout. The inner
 * provider reports view type 1 and inflates item_sel_video_show. A bean with a path fills the row
 * with that picture; a bean with a null or empty path leaves the row blank but still taking up its
 * slot.
 */
package flc.ast.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.SelPicShowBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class SelPicShowAdapter extends StkProviderMultiAdapter<SelPicShowBean> {

    public SelPicShowAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(66));
        addItemProvider(new SelPicShowProvider());
    }

    public class SelPicShowProvider extends BaseItemProvider<SelPicShowBean> {

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, SelPicShowBean bean) {
            // An empty or null path makes the row INVISIBLE, not GONE, so it keeps its size in the
            // layout.
            if (TextUtils.isEmpty(bean.getPath())) {
                baseViewHolder.getView(R.id.llSelVideoShowItem).setVisibility(View.INVISIBLE);
            } else {
                // The row is made visible again here because a recycled row may still be hidden
                // from an empty bean.
                baseViewHolder.getView(R.id.llSelVideoShowItem).setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(bean.getPath()).into((ImageView) baseViewHolder.getView(R.id.ivSelVideoShowItemImg));
                // The duration label in this shared layout is always hidden for pictures, because
                // they have no length.
                baseViewHolder.getView(R.id.tvSelVideoShowItemDuration).setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_video_show;
        }
    }
}
