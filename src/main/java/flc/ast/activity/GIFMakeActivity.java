/*
 * Runs the screen where a trimmed video gets text and sticker overlays and is then exported or
 * turned into a GIF. The video at the static videoTailorPath plays in a VideoView, with two
 * overlay views kept at its size, and the colour and sticker grids feed those overlays. Confirm,
 * export and tab-switch actions hand the activity to one of four callback classes. Each callback
 * snapshots overlay views to a PNG and stamps it onto the video with EpEditor, reading videoWidth
 * and videoHeight from the prepared player. A Handler-driven runnable refreshes the time label
 * during playback; stopTime pauses playback and cancels the runnable, and it runs on completion,
 * before the text and export captures, and on destroy. convertToGif shrinks large sources,
 * converts them with GifApi and copies the result to public and private storage.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mlangif.creater.R;

import click.ClickProxy;
import flc.ast.BaseAc;
import flc.ast.adapter.WaterColorAdapter;
import flc.ast.adapter.StickerAdapter;
import flc.ast.bean.MyColorBean;
import flc.ast.databinding.ActivityGifmakeBinding;

import gifapi.GifApi;
import gifconvert.GifConvertListener;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import util.StorageDirs;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

public class GIFMakeActivity extends BaseAc<ActivityGifmakeBinding> {
    /**
     * Bound to the looper of the thread that runs initView, and null until then.
     */
    private Handler mHandler;
    private int filterPos = 0;
    private int musicPos = 0;
    private StickerAdapter mStickerAdapter;
    private int stickerPos = 0;
    private WaterColorAdapter colorAdapter;
    /**
     * Frame size of the trimmed video, set in onPrepared and read by the four callback classes and
     * by convertToGif. Both stay 0 until the player is prepared.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Index of the highlighted colour swatch. It starts at 0 to match the entry that initData
     * marks selected.
     */
    private int colorPos = 0;
    private String savePath;
    private long tailorStartTime;
    private long tailorEndTime;
    /**
     * Static, so the callback classes read it as GIFMakeActivity.videoTailorPath. initView plays
     * from it and computes the duration label from it, so it must hold a playable path before
     * initView runs.
     */
    public static String videoTailorPath = "";
    /**
     * Drawable resource ids for the sticker grid, filled once by getStickerData.
     */
    private List<Integer> mStickerBeans;

    @Override
    public int onCreate() {
        return R.layout.activity_gifmake;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the video and removes the pending label update, so the self-reposting runnable
        // stops.
        stopTime();
    }

    @Override
    public void initView() {
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "SanJiCuYuanJianTi-2.ttf");
        mDataBinding.tvTitle.setTypeface(typeface);
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.setClickProxy(new ClickProxy(this));
        mHandler = new Handler();
        // Eight columns, so the 16 colours from initData fill two rows.
        mDataBinding.rvColor.setLayoutManager(new GridLayoutManager(mContext, 8));
        colorAdapter = new WaterColorAdapter();
        mDataBinding.rvColor.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(this);
        mStickerBeans = new ArrayList<>();
        mStickerAdapter = new StickerAdapter();
        // Four columns, so the 27 stickers from getStickerData fill seven rows, with three in the
        // last.
        mDataBinding.rvSticker.setLayoutManager(new GridLayoutManager(mContext, 4));
        mDataBinding.rvSticker.setAdapter(mStickerAdapter);
        mStickerAdapter.setOnItemClickListener(this);
        mDataBinding.videoView.setVideoPath(videoTailorPath);
        // Seeking to 1 ms gives the view a frame to show before playback starts.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Rewinds to the same 1 ms frame used at start-up, cancels the label updates and
                // resets the clock text.
                mp.seekTo(1);
                stopTime();
                mDataBinding.tvCurrentTime.setText("00:00");
            }
        });
        mDataBinding.tvCurrentTime.setText("00:00");
        // Total length of the file at videoTailorPath, formatted by TimeUtil.getMmss like the
        // current-time label and shown after a " / " separator.
        mDataBinding.tvTotalTime.setText(" / " + TimeUtil.getMmss(MediaUtil.getDuration(videoTailorPath)));
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Until this runs, every overlay capture and convertToGif see a width and height
                // of 0.
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
            }
        });
        mDataBinding.videoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Gives both overlay views the video view's current bounds, so a bitmap captured
                // from either covers the area the video occupies. For example, left 0 and right
                // 1080 give a width of 1080.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDataBinding.stickerView.getLayoutParams();
                lp.width = right - left;
                lp.height = bottom - top;
                mDataBinding.stickerView.setLayoutParams(lp);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mDataBinding.textStickerView.getLayoutParams();
                lp2.width = right - left;
                lp2.height = bottom - top;
                mDataBinding.textStickerView.setLayoutParams(lp2);
            }
        });
    }

    public void onExport() {
        showDialog(getString(R.string.gif_text_loading));
        // Handles are turned off on both overlays, but ExportCallback captures textStickerView
        // only, so only the text overlay goes into the export.
        mDataBinding.stickerView.setShowHelpToolFlag(false);
        mDataBinding.textStickerView.setShowHelpBox(false);
        stopTime();
        mDataBinding.textStickerView.setShowHelpBox(false);
        RxUtil.create(new ExportCallback(this));
    }

    @Override
    public void initData() {
        List<MyColorBean> list = new ArrayList<>();
        // Exactly one entry starts selected, and it has to be index 0. colorPos starts at 0, and
        // onItemClickCallback deselects whatever item sits at colorPos.
        list.add(new MyColorBean("#000000", true));
        list.add(new MyColorBean("#FFFFFF", false));
        list.add(new MyColorBean("#E12D2D", false));
        list.add(new MyColorBean("#FFA8A8", false));
        list.add(new MyColorBean("#FFB652", false));
        list.add(new MyColorBean("#FFF62C", false));
        list.add(new MyColorBean("#79BA56", false));
        list.add(new MyColorBean("#35B9B0", false));
        list.add(new MyColorBean("#3F68BC", false));
        list.add(new MyColorBean("#9F45F1", false));
        list.add(new MyColorBean("#E85C90", false));
        list.add(new MyColorBean("#C0C0C0", false));
        list.add(new MyColorBean("#CA58C9", false));
        list.add(new MyColorBean("#8A72E1", false));
        list.add(new MyColorBean("#46D5AF", false));
        list.add(new MyColorBean("#5E8C4F", false));
        colorAdapter.setList(list);
        // Matches the text colour to the preselected first swatch.
        mDataBinding.textStickerView.setTextColor(Color.parseColor("#000000"));
        getStickerData();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Sticker items are drawable resource ids, so each tap decodes one from resources and adds
        // it to stickerView.
        if (adapter == mStickerAdapter) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mStickerAdapter.getItem(position));
            mDataBinding.stickerView.addSticker(bitmap);
            // The whole grid is refreshed because only the new selectedPosition is known here, not
            // the old one.
            mStickerAdapter.selectedPosition = position;
            mStickerAdapter.notifyDataSetChanged();
        }
        if (adapter == colorAdapter) {
            // The old swatch is cleared before colorPos moves, then the new one is set. For
            // example, with colorPos 0 a tap on 2 clears #000000 and highlights #E12D2D, which
            // also becomes the text colour. Tapping the current swatch clears and reselects it, so
            // it ends up selected.
            colorAdapter.getItem(colorPos).setSelect(false);
            colorAdapter.notifyItemChanged(colorPos);
            colorPos = position;
            colorAdapter.getItem(colorPos).setSelect(true);
            colorAdapter.notifyItemChanged(colorPos);
            mDataBinding.textStickerView.setTextColor(Color.parseColor(colorAdapter.getItem(position).getColor()));
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivFh:
                finish();
                break;
            case R.id.ivConfirm:
                // Confirm goes through saveGIF, which merges text and stickers; ivExport below
                // stamps only the text overlay.
                saveGIF();
                break;
            case R.id.ivExport:
                onExport();
                break;
            case R.id.ivPlay:
                // startTime and stopTime also flip the play button's selected state and start or
                // cancel the label updates.
                if (mDataBinding.videoView.isPlaying()) {
                    stopTime();
                } else {
                    startTime();
                }
                break;
            case R.id.ivCharacters:
                mDataBinding.ivCharacters.setBackgroundResource(R.drawable.radius_16_miaobian);
                mDataBinding.ivStickers.setBackgroundResource(0);
                mDataBinding.textPanel.setVisibility(View.VISIBLE);
                mDataBinding.stickerPanel.setVisibility(View.GONE);
                // The return still leaves the text tab shown, but skips rendering when stickerMap
                // is null or empty.
                if (mDataBinding.stickerView.stickerMap == null || mDataBinding.stickerView.stickerMap.size() <= 0) {
                    return;
                }
                // switching tabs applies the pending stickers
                mDataBinding.stickerView.setShowHelpToolFlag(false);
                videoSticker();
                break;
            case R.id.ivStickers:
                mDataBinding.ivCharacters.setBackgroundResource(0);
                mDataBinding.ivStickers.setBackgroundResource(R.drawable.radius_16_miaobian);
                mDataBinding.textPanel.setVisibility(View.GONE);
                mDataBinding.stickerPanel.setVisibility(View.VISIBLE);
                // The same early exit for the sticker tab; the check reads the input box etText,
                // not the text overlay.
                if (TextUtils.isEmpty(mDataBinding.etText.getText().toString())) return;
                // switching tabs applies the pending text
                mDataBinding.textStickerView.setShowHelpBox(false);
                save(false);
                break;
            case R.id.ivTextAdd:
                // The keyboard is hidden first, so it also closes when the input is empty and the
                // toast appears.
                KeyboardUtils.hideSoftInput(this);
                if (TextUtils.isEmpty(mDataBinding.etText.getText().toString())) {
                    ToastUtils.showShort(R.string.please_input_text);
                    return;
                }
                // Only the overlay changes here; the text reaches the video through ivTextConfirm,
                // ivStickers, ivConfirm or ivExport.
                mDataBinding.textStickerView.setText(mDataBinding.etText.getText().toString());
                break;
            case R.id.ivTextConfirm:
                mDataBinding.textStickerView.setShowHelpBox(false);
                save(false);
                break;
            case R.id.ivStickerConfirm:
                mDataBinding.stickerView.setShowHelpToolFlag(false);
                videoSticker();
                break;
            default:
                break;
        }
    }

    private void getStickerData() {
        // Grid order follows this list: the seven tz_dw drawables, then sticker_1 to sticker_20,
        // 27 in all. onItemClickCallback maps a tapped position back to one of these ids.
        mStickerBeans.add(R.drawable.tz_dw1);
        mStickerBeans.add(R.drawable.tz_dw2);
        mStickerBeans.add(R.drawable.tz_dw3);
        mStickerBeans.add(R.drawable.tz_dw4);
        mStickerBeans.add(R.drawable.tz_dw5);
        mStickerBeans.add(R.drawable.tz_dw6);
        mStickerBeans.add(R.drawable.tz_dw7);
        mStickerBeans.add(R.drawable.sticker_1);
        mStickerBeans.add(R.drawable.sticker_2);
        mStickerBeans.add(R.drawable.sticker_3);
        mStickerBeans.add(R.drawable.sticker_4);
        mStickerBeans.add(R.drawable.sticker_5);
        mStickerBeans.add(R.drawable.sticker_6);
        mStickerBeans.add(R.drawable.sticker_7);
        mStickerBeans.add(R.drawable.sticker_8);
        mStickerBeans.add(R.drawable.sticker_9);
        mStickerBeans.add(R.drawable.sticker_10);
        mStickerBeans.add(R.drawable.sticker_11);
        mStickerBeans.add(R.drawable.sticker_12);
        mStickerBeans.add(R.drawable.sticker_13);
        mStickerBeans.add(R.drawable.sticker_14);
        mStickerBeans.add(R.drawable.sticker_15);
        mStickerBeans.add(R.drawable.sticker_16);
        mStickerBeans.add(R.drawable.sticker_17);
        mStickerBeans.add(R.drawable.sticker_18);
        mStickerBeans.add(R.drawable.sticker_19);
        mStickerBeans.add(R.drawable.sticker_20);
        mStickerAdapter.setList(mStickerBeans);
    }

    private void save(boolean saveVideo) {
        stopTime();
        // The loading string is formatted with two arguments, 0 and a literal "%".
        showDialog(getString(R.string.video_text_loading, 0, "%"));
        mDataBinding.textStickerView.setShowHelpBox(false);
        // SaveCallback captures textStickerView and stamps it onto the video, carrying the
        // saveVideo flag with it.
        RxUtil.create(new SaveCallback(this, saveVideo));
    }

    final void saveVideoText(String path) {
        showDialog(getString(R.string.saving));
        // The dialog opened above is closed in accept, after the copy to public storage has
        // emitted its Uri.
        RxUtil.create(new RxUtil.Callback<Uri>() {
            @Override
            public void doBackground(ObservableEmitter<Uri> emitter) {
                Uri uri = FileP2pUtil.copyPrivateVideoToPublic(mContext, path);
                emitter.onNext(uri);
            }

            @Override
            public void accept(Uri uri) {
                ToastUtils.showShort(R.string.add_text_complete);
                dismissDialog();
            }
        });
    }

    final void startTime() {
        // Posting the task at once updates the label immediately; after that it repeats every 500
        // ms.
        mDataBinding.videoView.start();
        mDataBinding.ivPlay.setSelected(true);
        mHandler.post(mTaskUpdateTime);
    }

    /**
     * Refreshes the current-time label every 500 ms and reposts itself until stopTime removes it,
     * at the latest when the screen is destroyed.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            mHandler.postDelayed(this, 500);
        }
    };

    private void stopTime() {
        // removeCallbacks drops every pending post of mTaskUpdateTime, which ends its reposting
        // loop.
        mDataBinding.videoView.pause();
        mDataBinding.ivPlay.setSelected(false);
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    private void videoSticker() {
        // StickerCallback captures stickerView alone and stamps it onto the video.
        RxUtil.create(new StickerCallback(this));
    }

    public void saveGIF() {
        showDialog(getString(R.string.gif_text_loading));
        // SaveGifCallback draws both overlays into one image before stamping it onto the video.
        RxUtil.create(new SaveGifCallback(this));
    }

    final void convertToGif() {
        // A frame over 720 × 720 = 518 400 pixels has each side halved. For example, 1920 × 1080
        // (2 073 600) becomes 960 × 540, while 720 × 720 stays as it is because the test is
        // strictly greater. Integer division drops odd remainders, so a width of 1281 becomes 640.
        int width = videoWidth;
        int height = videoHeight;
        // halve large videos before converting
        if (videoWidth * videoHeight > 720 * 720) {
            width = videoWidth / 2;
            height = videoHeight / 2;
        }

        int frameRate = 10;
        float scale = 1.0f;
        GifConvertListener listener = new GifConvertListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(final String path) {
                // The GIF is copied to public storage first, and the returned Uri is the source
                // for a second copy under StorageDirs.getBaseDir() + "/myCreateImage/", keeping
                // the file name. For example, out.gif lands at that base followed by
                // /myCreateImage/out.gif.
                RxUtil.create(new RxUtil.Callback<Uri>() {
                    @Override
                    public void doBackground(ObservableEmitter<Uri> emitter) {
                        Uri uri = FileP2pUtil.copyPrivateImgToPublic(mContext, path);
                        FileP2pUtil.copyToPrivate(uri, StorageDirs.getBaseDir() + "/myCreateImage/" + FileUtils.getFileName(path));
                        emitter.onNext(uri);
                    }

                    @Override
                    public void accept(Uri uri) {
                        // The screen closes only after both copies have run and the Uri has been
                        // emitted.
                        ToastUtils.showShort(R.string.save_suc);
                        finish();
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the loading dialog closes and a toast is shown.
                dismissDialog();
                ToastUtils.showShort(R.string.ve_covert_gif_fail_tip);
            }
        };
        // Converts whatever file videoTailorPath names when this runs, at ten frames per second
        // and scale 1.0.
        GifApi.converter.convert(videoTailorPath, width, height, frameRate, scale, listener);
    }
}
