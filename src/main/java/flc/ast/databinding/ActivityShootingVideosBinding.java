/*
 * Binding for the video shooting screen: a CameraView, the back, flip, flash and timer buttons,
 * the 3, 5 and 10 second choices inside llTime, and a confirm button. The constructor looks up
 * each view once by id. setClickListener gives eight of them a single listener, and the caller
 * separates them by view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mlangif.creater.R;
import com.otaliastudios.cameraview.CameraView;

public class ActivityShootingVideosBinding extends SimpleBinding {

    /**
     * Camera preview and capture view from the otaliastudios library.
     */
    public final CameraView cameraView;
    public final FrameLayout container;
    public final ImageView ivReversal;
    public final ImageView ivShotBack;
    public final ImageView ivShotConfirm;
    public final ImageView ivShotFlashLamp;
    public final ImageView ivTime;
    /**
     * Row holding tv3s, tv5s and tv10s; tvSeconds is a separate label.
     */
    public final LinearLayout llTime;
    public final TextView tv10s;
    public final TextView tv3s;
    public final TextView tv5s;
    public final TextView tvSeconds;
    public final TextView tvTitle;

    public ActivityShootingVideosBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        cameraView = root.findViewById(R.id.cameraView);
        container = root.findViewById(R.id.container);
        ivReversal = root.findViewById(R.id.ivReversal);
        ivShotBack = root.findViewById(R.id.ivShotBack);
        ivShotConfirm = root.findViewById(R.id.ivShotConfirm);
        ivShotFlashLamp = root.findViewById(R.id.ivShotFlashLamp);
        ivTime = root.findViewById(R.id.ivTime);
        llTime = root.findViewById(R.id.llTime);
        tv10s = root.findViewById(R.id.tv10s);
        tv3s = root.findViewById(R.id.tv3s);
        tv5s = root.findViewById(R.id.tv5s);
        tvSeconds = root.findViewById(R.id.tvSeconds);
        tvTitle = root.findViewById(R.id.tvTitle);
    }

    /**
     * Each call replaces the listener on all eight views. container, llTime, tvSeconds and tvTitle
     * are left without one.
     */
    public void setClickListener(View.OnClickListener listener) {
        for (View view : new View[]{ivShotBack, ivReversal, ivShotFlashLamp, ivTime, tv3s, tv5s, tv10s, ivShotConfirm}) {
            view.setOnClickListener(listener);
        }
    }
}
