/*
 * Binding for the photo effects screen. It exposes three image surfaces that can show the picture,
 * an effect list and back and save buttons, each looked up once from the root by id. It attaches
 * no listeners, so the screen wires the back and save buttons itself.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;
import com.valtaza.cartoonutil.lib.view.PreviewImageView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ActivityPicSpecialBinding extends SimpleBinding {

    public final TextView titleTv;
    public final LinearLayout shotLl;
    public final ImageView ivPicSpecialBack;
    public final ImageView ivPicSpecialSave;
    public final RecyclerView rvPicSpecialAdapter;
    /**
     * PreviewImageView from the cartoon library.
     */
    public final PreviewImageView previewIv;
    /**
     * GPUImageView, which renders the picture through GPU filters.
     */
    public final GPUImageView mMagixIv;
    /**
     * Plain ImageView, the third surface.
     */
    public final ImageView mSpecialIv;

    public ActivityPicSpecialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleTv = root.findViewById(R.id.titleTv);
        shotLl = root.findViewById(R.id.shotLl);
        ivPicSpecialBack = root.findViewById(R.id.ivPicSpecialBack);
        ivPicSpecialSave = root.findViewById(R.id.ivPicSpecialSave);
        rvPicSpecialAdapter = root.findViewById(R.id.rvPicSpecialAdapter);
        previewIv = root.findViewById(R.id.previewIv);
        mMagixIv = root.findViewById(R.id.mMagixIv);
        mSpecialIv = root.findViewById(R.id.mSpecialIv);
    }
}
