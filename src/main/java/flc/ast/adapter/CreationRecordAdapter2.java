/*
 * Fills a second list of saved work records from MyFileBean items. The constructor registers two
 * item providers. The inner provider reports view type 1 and inflates item_creation_record2. Each
 * row gets the bean through ItemCreationRecord2Binding and a date label taken from the file the
 * bean's URL points to.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import flc.ast.bean.MyFileBean;
import flc.ast.databinding.ItemCreationRecord2Binding;

import java.io.File;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * 作品记录
 */
public class CreationRecordAdapter2 extends StkProviderMultiAdapter<MyFileBean> {

    public CreationRecordAdapter2() {
        addItemProvider(new StkSingleSpanProvider<>(71));
        addItemProvider(new CreationRecord2Provider());
    }

    public class CreationRecord2Provider extends BaseItemProvider<MyFileBean> {
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, MyFileBean bean) {
            ItemCreationRecord2Binding binding = DataBindingUtil.bind(baseViewHolder.itemView);
            binding.setBean(bean);
            File file = FileUtils.getFileByPath(bean.getUrl());
            // The date comes from the file's last-modified time as yyyy-MM-dd. When FileUtils
            // resolves no File for the URL, -1 is passed instead, and a path naming no existing
            // file gives 0, so neither case shows a real date.
            binding.tvTime.setText(TimeUtils.millis2String(file == null ? -1L : file.lastModified(), "yyyy-MM-dd"));
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_creation_record2;
        }
    }
}
