/*
 * Shows the image at the static url under a title drawn in a font bundled in the app's assets. The
 * caller must set url before launch. Download passes url to FileOps.downloadFile and closes the
 * screen straight away, and the return button goes back.
 */
package flc.ast.activity;

import android.graphics.Typeface;
import android.view.View;

import com.bumptech.glide.Glide;
import com.mlangif.creater.R;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityEmojiDetails2Binding;

import util.FileOps;

public class EmojiDetailsActivity2 extends BaseAc<ActivityEmojiDetails2Binding> {

    public static String url;

    @Override
    public int onCreate() {
        return R.layout.activity_emoji_details2;
    }

    @Override
    public void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SanJiCuYuanJianTi-2.ttf");
        mDataBinding.tvTitle.setTypeface(typeface);
        Glide.with(mContext).load(url).into(mDataBinding.ivImage);

        mDataBinding.ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOps.downloadFile(url);
                // The screen closes right after handing off the url, without waiting for any
                // result from downloadFile.
                finish();
            }
        });
    }

    @Override
    public boolean isStatusBarTextDark() {
        // This asks for light status bar text, unlike EmojiDetailsActivity, which asks for dark.
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        // No view is registered with this callback; both buttons use their own listeners.
        switch (v.getId()) {
        }
    }
}
