/*
 * Binding for the home screen: five action buttons and two RecyclerViews. setClickListener gives
 * all five buttons one listener, so the caller tells them apart by view or id. The RecyclerViews
 * are only exposed.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;

public class ActivityHomeBinding extends SimpleBinding {
    public final Button btnMakeEmoji;
    public final Button btnShootVideo;
    public final Button btnEditVideo;
    public final Button btnPhotoEffects;
    public final Button btnCrop;
    public final RecyclerView rvMarket;
    public final RecyclerView rvWorks;

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnMakeEmoji = root.findViewById(R.id.btnMakeEmoji);
        btnShootVideo = root.findViewById(R.id.btnShootVideo);
        btnEditVideo = root.findViewById(R.id.btnEditVideo);
        btnPhotoEffects = root.findViewById(R.id.btnPhotoEffects);
        btnCrop = root.findViewById(R.id.btnCrop);
        rvMarket = root.findViewById(R.id.rvMarket);
        rvWorks = root.findViewById(R.id.rvWorks);
    }

    /**
     * Must run after construction, because it uses the fields the constructor fills; calling it
     * again replaces all five listeners.
     */
    public void setClickListener(View.OnClickListener listener) {
        btnMakeEmoji.setOnClickListener(listener);
        btnShootVideo.setOnClickListener(listener);
        btnEditVideo.setOnClickListener(listener);
        btnPhotoEffects.setOnClickListener(listener);
        btnCrop.setOnClickListener(listener);
    }
}
