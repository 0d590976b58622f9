/*
 * Shows template pictures: the inner provider reports view type 1, inflates recycler_fragment2 and
 * puts each TemplateBean's image into iv_template.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.TemplateBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class Fragment2Adapter extends StkProviderMultiAdapter<TemplateBean>{

    public Fragment2Adapter() {
        addItemProvider(new StkSingleSpanProvider<>(60));
        addItemProvider(new Fragment2Provider());
    }


    public class Fragment2Provider extends BaseItemProvider<TemplateBean> {
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, TemplateBean bean) {
            // getId() is passed straight to setImageResource, so each bean must hold a drawable
            // resource id, not a list index.
            baseViewHolder.setImageResource(R.id.iv_template, bean.getId());
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.recycler_fragment2;
        }
    }
}
