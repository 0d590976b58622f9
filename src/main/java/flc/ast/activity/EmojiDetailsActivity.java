/*
 * Displays a remote image and lets the user save it to the album as a JPEG or share it. The caller
 * sets the static url and type before launch. When type is non-zero, the screen also fetches up to
 * a page of resources from the resource service into a horizontal list, and tapping one swaps the
 * main image for that item's thumbnail. Save and share both turn whatever ivImage currently shows
 * into a bitmap on the main thread, then write the file in background work through RxUtil, with a
 * progress dialog shown until the result comes back.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mlangif.creater.R;

import flc.ast.BaseAc;
import flc.ast.adapter.MarketAdapter;
import flc.ast.databinding.ActivityEmojiDetailsBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.List;

import util.BitmapFileSaver;
import util.ImageOps;

import stark.common.api.StkResApi;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.bean.StkResBean;

import callback.ResultCallback;

public class EmojiDetailsActivity extends BaseAc<ActivityEmojiDetailsBinding> {

    /** The resource service's market list; the home screen asks for the same. */
    public static final String MARKET_URL = "http://resapi.example/api/tag/getTagResourceList/lfo897wX4jI";
    /**
     * The caller sets this before starting the activity, and initView reads it once as the Glide
     * source.
     */
    public static String url;
    /**
     * 0 shows only the image and hides the market list; any other value also sets up and loads the
     * list.
     */
    public static int type;
    private MarketAdapter adapter;
    /**
     * This is the same list handed to the adapter, so an item position indexes it directly; it
     * stays null until a non-empty page arrives.
     */
    private List<StkResBean> results;

    //处理点击下载
    private void handleClickDownload() {
        showDialog(getString(R.string.saving));

        // The bitmap is captured before the background work starts, so it reflects what ivImage
        // shows at click time, such as a market thumbnail picked earlier.
        Bitmap bitmap = ImageOps.viewToBitmap(mDataBinding.ivImage);
        RxUtil.create(new RxUtil.Callback<File>() {
            @Override
            public void doBackground(ObservableEmitter<File> emitter) {
                // A null file from the saver is passed on and becomes the failure toast.
                emitter.onNext(BitmapFileSaver.saveToAlbum(bitmap, Bitmap.CompressFormat.JPEG));
            }

            @Override
            public void accept(File file) {
                dismissDialog();
                ToastUtils.showShort(file == null ? "保存失败" : "已保存");
            }
        });
    }

    //处理点击分享
    private void handleClickShare() {
        // A rapid repeat tap on share is ignored; save has no such guard.
        if (FastClickUtil.isFastClick()) return;
        showDialog(getString(R.string.handling));

        Bitmap bitmap = ImageOps.viewToBitmap(mDataBinding.ivImage);
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // The timestamp in the name gives each share its own file.
                String tempFilePath = FileUtil.generateFilePathByName("avatar", System.currentTimeMillis() + ".jpg");
                ImageUtils.save(bitmap, tempFilePath, Bitmap.CompressFormat.JPEG);
                emitter.onNext(tempFilePath);
            }

            @Override
            public void accept(String path) {
                dismissDialog();
                // This runs only after doBackground has written the file and emitted its path.
                IntentUtil.shareImage(mContext, "", path);
            }
        });
    }

    @Override
    public int onCreate() {
        return R.layout.activity_emoji_details;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.container);
        if (type == 0) {
            Glide.with(mContext).load(url).into(mDataBinding.ivImage);
            mDataBinding.rvMarket.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(url).into(mDataBinding.ivImage);
            mDataBinding.rvMarket.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            adapter = new MarketAdapter();
            mDataBinding.rvMarket.setAdapter(adapter);

            // The activity itself receives item taps, which are routed to onItemClickCallback.
            adapter.setOnItemClickListener(this);
            getEmojiDrawables();
        }

        mDataBinding.ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both buttons go through onClickCallback, which switches on the view id.
        mDataBinding.ivShare.setOnClickListener(this);
        mDataBinding.ivSave.setOnClickListener(this);
    }

    @Override
    public boolean isStatusBarTextDark() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.iv_save:
                handleClickDownload();
                break;
            case R.id.iv_share:
                handleClickShare();
                break;
        }
    }

    public void getEmojiDrawables() {
        // Results arrive through the callback; a failed, null or empty result leaves both the
        // adapter and results untouched.
        StkResApi.getTagResourceList(null, MARKET_URL,
                StkResApi.createParamMap(0, 10), false, new ResultCallback<List<StkResBean>>() {
                    @Override
                    public void onResult(boolean success, String msg, @Nullable List<StkResBean> data) {
                        if (success && data != null && data.size() > 0) {
                            results = data;
                            adapter.setList(data);
                        }
                    }
                });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the displayed image changes, so later saves and shares capture this thumbnail once
        // Glide has loaded it.
        Glide.with(mContext).load(results.get(position).getThumbUrl()).into(mDataBinding.ivImage);
    }
}
