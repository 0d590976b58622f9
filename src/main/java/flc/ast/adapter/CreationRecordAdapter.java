/*
 * Fills a list of saved work records, one row per MyFileBean, through the item layout's data
 * binding. The constructor registers two item providers. The inner provider draws the rows: it
 * reports view type 1, inflates item_creation_record, binds the bean and fills the time label from
 * the file at the bean's URL.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.MyFileBean;
import flc.ast.databinding.ItemCreationRecordBinding;

import java.io.File;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * 作品记录
 */
public class CreationRecordAdapter extends StkProviderMultiAdapter<MyFileBean> {

    public CreationRecordAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(70));
        addItemProvider(new CreationRecordProvider());
    }

    public class CreationRecordProvider extends BaseItemProvider<MyFileBean> {
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MyFileBean bean) {
            ItemCreationRecordBinding binding = DataBindingUtil.bind(baseViewHolder.itemView);
            binding.setBean(bean);
            File file = FileUtils.getFileByPath(bean.getUrl());
            // If no File is resolved for the URL, -1 is formatted in place of a modification time,
            // so the label never shows a real date. A path whose file does not exist gives 0 from
            // lastModified and formats as the epoch day.
            binding.tvTime.setText(TimeUtils.millis2String(file == null ? -1L : file.lastModified(), "yyyy-MM-dd"));
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_creation_record;
        }
    }
}
