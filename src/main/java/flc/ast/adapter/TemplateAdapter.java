/*
 * Shows template pictures: the inner provider reports view type 1, inflates recycler_template and
 * draws each TemplateBean's image into iv_template.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.TemplateBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class TemplateAdapter extends StkProviderMultiAdapter<TemplateBean> {

    public TemplateAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(60));
        addItemProvider(new TemplateProvider());
    }

    public class TemplateProvider extends BaseItemProvider<TemplateBean> {

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, TemplateBean bean) {
            // getId() is used directly as the drawable resource id for iv_template, so each bean
            // must carry a valid drawable id.
            baseViewHolder.setImageResource(R.id.iv_template, bean.getId());
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.recycler_template;
        }
    }
}
