/*
 * Binding for the crop screen: the zoomable picture, the crop frame laid over it, the back button
 * and the ratio list. Each view is looked up once by id, and crop_panel, iv_back and rv_ratio are
 * snake_case.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;
import com.valtaza.imgedit.view.CropImageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ActivityPhotoClipsBinding extends SimpleBinding {

    /**
     * ImageViewTouch, so the picture can be zoomed and panned under the frame.
     */
    public final ImageViewTouch cropImageView;
    /**
     * The frame PhotoClipsActivity keeps as mCropView.
     */
    public final CropImageView cropPanel;
    public final ImageView ivBack;
    public final RecyclerView rvRatio;

    public ActivityPhotoClipsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        cropImageView = root.findViewById(R.id.cropImageView);
        cropPanel = root.findViewById(R.id.crop_panel);
        ivBack = root.findViewById(R.id.iv_back);
        rvRatio = root.findViewById(R.id.rv_ratio);
    }
}
