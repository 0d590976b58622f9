/*
 * Binding for the emoji detail screen that has save and share actions and a RecyclerView list.
 * Each view is looked up once from the root by its snake_case id. It attaches no listeners.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;

public class ActivityEmojiDetailsBinding extends SimpleBinding {

    /**
     * The FrameLayout found by the id container.
     */
    public final FrameLayout container;
    public final ImageView ivImage;
    public final ImageView ivReturn;
    public final ImageView ivSave;
    public final ImageView ivShare;
    /**
     * RecyclerView found by rv_market; its adapter and layout manager are set by the screen.
     */
    public final RecyclerView rvMarket;

    public ActivityEmojiDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        ivImage = root.findViewById(R.id.iv_image);
        ivReturn = root.findViewById(R.id.iv_return);
        ivSave = root.findViewById(R.id.iv_save);
        ivShare = root.findViewById(R.id.iv_share);
        rvMarket = root.findViewById(R.id.rv_market);
    }
}
