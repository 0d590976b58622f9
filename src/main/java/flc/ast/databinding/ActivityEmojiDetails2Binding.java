/*
 * Binding for an emoji detail screen: the download, image and return views and the title, each
 * looked up once by snake_case id from the root. It attaches no listeners.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mlangif.creater.R;

/**
 * Holds views only; the screen sets the image and the listeners itself.
 */
public class ActivityEmojiDetails2Binding extends SimpleBinding {

    public final ImageView ivDownload;
    public final ImageView ivImage;
    public final ImageView ivReturn;
    public final TextView tvTitle;

    public ActivityEmojiDetails2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ivDownload = root.findViewById(R.id.iv_download);
        ivImage = root.findViewById(R.id.iv_image);
        ivReturn = root.findViewById(R.id.iv_return);
        tvTitle = root.findViewById(R.id.tv_title);
    }
}
