/*
 * Binding for one creation record row: an image and a time label. setBean loads the bean's url
 * into the image with Glide and does not touch the time label, so the caller fills that.
 * ItemCreationRecord2Binding reuses these views for its layout.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.Glide;
import com.mlangif.creater.R;

import flc.ast.bean.MyFileBean;

public class ItemCreationRecordBinding extends SimpleBinding {
    public final ImageView ivImg;
    public final TextView tvTime;

    public ItemCreationRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ivImg = root.findViewById(R.id.ivImg);
        tvTime = root.findViewById(R.id.tvTime);
    }

    /**
     * Glide.with(ivImg) ties the request to the view's lifecycle. A null url or bean does not stop
     * the label from keeping its old text, and for a null bean the call fails.
     */
    public void setBean(MyFileBean bean) {
        Glide.with(ivImg).load(bean.getUrl()).into(ivImg);
    }
}
