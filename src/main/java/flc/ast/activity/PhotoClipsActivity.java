/*
 * Shows the picture at imgPath under a crop frame and keeps that frame at the ratio picked in a
 * horizontal list. initView decodes the file, builds the six ratio entries and hands the adapter a
 * PhotoClipsRatioListener that holds this activity. After that, every layout change of the picture
 * view lays mCropView over the picture's on-screen rectangle at the selected ratio. The only click
 * handled is the back button.
 */
package flc.ast.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.mlangif.creater.R;
import com.valtaza.imgedit.model.RatioItem;
import com.valtaza.imgedit.view.CropImageView;

import flc.ast.BaseAc;
import flc.ast.adapter.CropAdapter;
import flc.ast.databinding.ActivityPhotoClipsBinding;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.Arrays;

/** Shows the picture at imgPath (set by the caller) under a crop frame whose ratio the list below picks. */
public class PhotoClipsActivity extends BaseAc<ActivityPhotoClipsBinding> {

    /**
     * Static, so the caller must assign it before the screen starts; initView reads it once, and a
     * value left from an earlier launch stays unless it is overwritten.
     */
    public static String imgPath;
    /**
     * Public so PhotoClipsRatioListener can reach the frame through its activity field; it is null
     * until initView runs.
     */
    public CropImageView mCropView;

    @Override
    public int onCreate() {
        return R.layout.activity_photo_clips;
    }

    @Override
    public void initView() {
        mCropView = mDataBinding.cropPanel;
        // FIT_TO_SCREEN scales the whole bitmap into the view, so getBitmapRect later returns the
        // area the frame is fitted to.
        mDataBinding.cropImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Decoded within 2048 by 2048 bounds rather than at full size.
        mDataBinding.cropImageView.setImageBitmap(ImageUtils.getBitmap(imgPath, 2048, 2048));

        // Ratios are width over height: 3:4 gives 0.75 and 16:9 about 1.78, while the free entry
        // passes 0.
        CropAdapter adapter = new CropAdapter(Arrays.asList(
                new RatioItem(getString(R.string.crop_free), R.drawable.ratio_free, 0),
                new RatioItem("1:1", R.drawable.ratio_1_1, 1f),
                new RatioItem("3:4", R.drawable.ratio_3_4, 3 / 4f),
                new RatioItem("4:3", R.drawable.ratio_4_3, 4 / 3f),
                new RatioItem("9:16", R.drawable.ratio_9_16, 9 / 16f),
                new RatioItem("16:9", R.drawable.ratio_16_9, 16 / 9f)));
        adapter.listener = new PhotoClipsRatioListener(this);
        mDataBinding.rvRatio.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvRatio.setAdapter(adapter);

        // Once the picture is laid out, the frame takes the selected ratio over it.
        mDataBinding.cropImageView.setOnLayoutChangeListener((changed, left, top, right, bottom) ->
                mCropView.setCropRatio(mDataBinding.cropImageView.getBitmapRect(),
                        adapter.ratioItems.get(adapter.selectedPosition).getRatio()));
        // Only the back button is given a click listener here, so it is the only view
        // onClickCallback has to handle.
        mDataBinding.ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.iv_back) {
            // Leaves without applying any crop.
            finish();
        }
    }

    /** The screen's ratio listener: CropAdapter reaches the crop frame through its activity. */
    public static class PhotoClipsRatioListener implements CropAdapter.OnRatioSelectListener {

        /**
         * The screen whose crop frame a ratio pick acts on.
         */
        public PhotoClipsActivity activity;

        public PhotoClipsRatioListener(PhotoClipsActivity activity) {
            this.activity = activity;
        }
    }
}
