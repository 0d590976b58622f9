/*
 * Home screen. initView wires the two grids, initData loads the market list from the resource
 * service, and onResume relists the files in myCreateImage each time the screen returns. A button
 * click records which button asked and opens a system picker for a video or an image, and onPicked
 * routes the chosen item by that id. Other than for the emoji maker, the picked item is first
 * copied into the app's own storage on a background thread. Each target screen gets its input
 * through public static fields set just before startActivity.
 */
package flc.ast;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mlangif.creater.R;

import flc.ast.activity.CreateEmojisActivity;
import flc.ast.activity.EmojiDetailsActivity;
import flc.ast.activity.EmojiDetailsActivity2;
import flc.ast.activity.PhotoClipsActivity;
import flc.ast.activity.PicSpecialActivity;
import flc.ast.activity.ShootingVideosActivity;
import flc.ast.activity.VideoEditActivity;
import flc.ast.adapter.CreationRecordAdapter;
import flc.ast.adapter.MarketAdapter;
import flc.ast.bean.MyFileBean;
import flc.ast.databinding.ActivityHomeBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.StorageDirs;

import callback.ResultCallback;
import stark.common.api.StkResApi;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.bean.StkResBean;

/**
 * The launcher: each button fills the static input of its screen and starts it; the market lists
 * the resource service's emojis and "my works" the pictures saved in myCreateImage.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    private MarketAdapter marketAdapter;
    private CreationRecordAdapter recordAdapter;
    // the button whose picker is open
    private int pickFor;
    /**
     * Registered as a field initializer, before the activity is created, as the Activity Result
     * API requires; a cancelled pick delivers a null Uri.
     */
    private final ActivityResultLauncher<String> picker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    onPicked(uri);
                }
            });

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        mDataBinding.setClickListener(this);
        marketAdapter = new MarketAdapter();
        mDataBinding.rvMarket.setLayoutManager(new GridLayoutManager(mContext, 4));
        mDataBinding.rvMarket.setAdapter(marketAdapter);
        // Both adapters report item clicks to this screen, and onItemClickCallback tells them
        // apart by comparing the adapter.
        marketAdapter.setOnItemClickListener(this);
        recordAdapter = new CreationRecordAdapter();
        mDataBinding.rvWorks.setLayoutManager(new GridLayoutManager(mContext, 3));
        mDataBinding.rvWorks.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        StkResApi.getTagResourceList(this, EmojiDetailsActivity.MARKET_URL,
                StkResApi.createParamMap(0, 10), false, new ResultCallback<List<StkResBean>>() {
                    @Override
                    public void onResult(boolean success, String msg, @Nullable List<StkResBean> data) {
                        // The list is filled only on success with non-null data; a failure leaves
                        // the market as it was, with no message.
                        if (success && data != null) {
                            marketAdapter.setList(data);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so works saved by another screen appear when the user comes
        // back. A missing folder makes listFiles return null, which gives an empty list.
        List<MyFileBean> works = new ArrayList<>();
        File[] files = new File(StorageDirs.getBaseDir() + "/myCreateImage").listFiles();
        if (files != null) {
            // Sorted by path, so the order stays the same from one listing to the next.
            Arrays.sort(files);
            for (File file : files) {
                works.add(new MyFileBean(file.getPath()));
            }
        }
        recordAdapter.setList(works);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.btnShootVideo) {
            startActivity(ShootingVideosActivity.class);
            return;
        }
        // Every button except the shoot button opens a picker; only btnEditVideo asks for video,
        // the rest for images.
        pickFor = view.getId();
        picker.launch(pickFor == R.id.btnEditVideo ? "video/*" : "image/*");
    }

    private void onPicked(Uri uri) {
        if (uri == null) {
            return;
        }
        // The emoji maker gets a bitmap decoded straight from the Uri, while every other choice is
        // copied to a file first.
        if (pickFor == R.id.btnMakeEmoji) {
            try {
                CreateEmojisActivity.sBitmap = ImageUtils.getBitmap(getContentResolver().openInputStream(uri));
            } catch (Exception e) {
                // If the Uri cannot be opened or decoded, the pick ends without starting the
                // screen.
                return;
            }
            CreateEmojisActivity.templateIDrid = R.drawable.aa01;
            // each emoji starts from the template it shows, not from the last one's
            CreateEmojisActivity.templateID = BitmapFactory.decodeResource(getResources(), R.drawable.aa01);
            CreateEmojisActivity.pos = 0;
            startActivity(CreateEmojisActivity.class);
            return;
        }
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // The extension follows the picked type: .mp4 for video, .jpg otherwise.
                String path = FileUtil.generateFilePath("/myPick", pickFor == R.id.btnEditVideo ? ".mp4" : ".jpg");
                FileP2pUtil.copyToPrivate(uri, path);
                emitter.onNext(path);
            }

            @Override
            public void accept(String path) {
                // accept runs after the copy. btnPhotoEffects goes to the effects screen, and any
                // other image button goes to cropping.
                if (pickFor == R.id.btnEditVideo) {
                    VideoEditActivity.videoTailorPath = path;
                    VideoEditActivity.videoTailorDuration = MediaUtil.getDuration(path);
                    startActivity(VideoEditActivity.class);
                } else if (pickFor == R.id.btnPhotoEffects) {
                    PicSpecialActivity.imgPath = path;
                    startActivity(PicSpecialActivity.class);
                } else {
                    PhotoClipsActivity.imgPath = path;
                    startActivity(PhotoClipsActivity.class);
                }
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter == marketAdapter) {
            // A market item passes its thumbnail URL with type 1, while a work opens the second
            // details screen with its file's url.
            EmojiDetailsActivity.url = marketAdapter.getItem(position).getThumbUrl();
            EmojiDetailsActivity.type = 1;
            startActivity(EmojiDetailsActivity.class);
        } else {
            EmojiDetailsActivity2.url = recordAdapter.getItem(position).getUrl();
            startActivity(EmojiDetailsActivity2.class);
        }
    }

    @Override
    public boolean isStatusBarTextDark() {
        // Opts this screen in to the light status bar flag set in BaseAc.onCreate.
        return true;
    }
}
