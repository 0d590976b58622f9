/*
 * Binding for the video trimming screen: a VideoView with time labels, a BottomTrackView, the
 * play, confirm and back buttons, the 3, 5 and 10 second buttons, and a crop confirm button. Each
 * view is looked up once by id. setClickListener attaches one listener to seven of them and leaves
 * the rest alone.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;

import com.banshengyanyu.bottomtrackviewlib.BottomTrackView;
import com.mlangif.creater.R;

public class ActivityVideoEditBinding extends SimpleBinding {

    public final FrameLayout container;
    /**
     * The 3, 5 and 10 second choices are TextViews despite the iv prefix.
     */
    public final TextView iv10s;
    public final TextView iv3s;
    public final TextView iv5s;
    public final ImageView ivConfirm;
    public final TextView ivConfirmCropping;
    public final ImageView ivFh;
    public final ImageView ivPlay;
    /**
     * Track view below the video.
     */
    public final BottomTrackView trackView;
    public final TextView tvCurrentTime;
    public final TextView tvDuration;
    public final TextView tvTitle;
    public final VideoView videoView;

    public ActivityVideoEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        iv10s = root.findViewById(R.id.iv10s);
        iv3s = root.findViewById(R.id.iv3s);
        iv5s = root.findViewById(R.id.iv5s);
        ivConfirm = root.findViewById(R.id.ivConfirm);
        ivConfirmCropping = root.findViewById(R.id.ivConfirmCropping);
        ivFh = root.findViewById(R.id.ivFh);
        ivPlay = root.findViewById(R.id.ivPlay);
        trackView = root.findViewById(R.id.trackView);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvDuration = root.findViewById(R.id.tvDuration);
        tvTitle = root.findViewById(R.id.tvTitle);
        videoView = root.findViewById(R.id.videoView);
    }

    /**
     * Only the buttons listed here get the listener; trackView and videoView get theirs from the
     * screen.
     */
    public void setClickListener(View.OnClickListener listener) {
        for (View view : new View[]{ivFh, ivConfirm, ivPlay, iv3s, iv5s, iv10s, ivConfirmCropping}) {
            view.setOnClickListener(listener);
        }
    }
}
