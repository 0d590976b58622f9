/*
 * Lists images given as plain path strings. The inner provider reports view type 1, inflates
 * item_img_path and loads each path into the row's image view.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ImgPathAdapter extends StkProviderMultiAdapter<String> {

    public ImgPathAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(70));
        addItemProvider(new ImgPathProvider());
    }

    public class ImgPathProvider extends BaseItemProvider<String> {
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, String imgPath) {
            // Glide loads the path asynchronously with the adapter's context, so a row can appear
            // before its picture. Binding a recycled row starts a new request for the new path.
            Glide.with(getContext()).load(imgPath).into((ImageView) baseViewHolder.getView(R.id.ivImgPathItemImg));
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_img_path;
        }
    }
}
