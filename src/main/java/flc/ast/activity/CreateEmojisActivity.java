/*
 * Lets the user build an emoji picture from two stacked images in emojiView: a face bitmap passed
 * in through the static sBitmap and shown in the tf view, over a template whose drawable id
 * arrives in templateIDrid and is set as the model view's background. Colour tuning retunes both
 * images live. Drawing, the text sticker, image stickers and the template picker each end, on
 * confirm, by capturing a view into a bitmap that becomes the model view's image and the static
 * templateID, which later steps use as their base. Opening any tool panel hides the others and
 * discards unconfirmed stickers and text. initView reads sBitmap and templateIDrid, so callers set
 * them before the activity starts, and initData needs the adapters that initView creates.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mlangif.creater.R;
import com.valtaza.imgedit.model.ColorTuneRange;
import com.valtaza.imgedit.view.StickerView;
import com.vilyever.drawingview.brush.drawing.PenBrush;

import flc.ast.BaseAc;
import flc.ast.adapter.WaterColorAdapter;
import flc.ast.adapter.MoreAdapter;
import flc.ast.adapter.StickerAdapter;
import flc.ast.bean.MyColorBean;
import flc.ast.bean.TemplateBean;
import flc.ast.databinding.ActivityCreateEmojisBinding;

import handler.ClickHandler;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.BitmapFileSaver;
import util.ImageOps;
import util.StorageDirs;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.RxUtil;
import imgutil.ColorTuneUtil;
import imgutil.MatrixHelper;

public class CreateEmojisActivity extends BaseAc<ActivityCreateEmojisBinding> {
    /**
     * Face image supplied by the caller. Nothing here assigns it; it is the untuned source for
     * colour tuning and is put back on template change and on adjust cancel.
     */
    public static Bitmap sBitmap;
    /**
     * Current flattened model image. setText, setSticker, setDraw and a template tap replace it,
     * and colour tuning and the More cancel read it, so it must always hold the latest committed
     * picture.
     */
    public static Bitmap templateID;
    /**
     * Drawable id of the starting template background, also the first committed value of saveMore.
     */
    public static int templateIDrid;
    /**
     * Index of the last template tapped in the More grid, read by ivMoreConfirm to commit that
     * template.
     */
    public static int pos;
    /**
     * Last tuned copy of templateID. It keeps its old value when templateID is null, so the model
     * view then stays unchanged.
     */
    private Bitmap modelBitmap;
    private Bitmap tfBitmap;
    /**
     * Tuning values start neutral (brightness 1, contrast 0, saturation 1), the same values initSb
     * resets them to.
     */
    private float myBrightness = 1.f;
    private float myContrast = 0.f;
    private float mySaturation = 1.f;
    private MoreAdapter moreAdapter;
    private StickerAdapter mStickerAdapter;
    private List<Integer> mStickerBeans;
    private WaterColorAdapter colorAdapter;
    private WaterColorAdapter textColorAdapter;
    /**
     * Drawable id of the committed template background, which ivMoreCancel puts back.
     */
    private int saveMore;
    /**
     * Snapshot of templateID taken when the More panel opens.
     */
    private Bitmap saveTemplateID;
    private PenBrush penBrush;
    private int cutPos = 0;
    private int filterPos = 0;
    /**
     * Selection indices. Each mirrors the one item whose select flag is true in its adapter, so
     * the old item can be cleared without scanning the list.
     */
    private int colorPos = 0;
    private int textColorPos = 0;
    private int morePos = 0;
    /**
     * 15 matches the seekbar start of 5 through the width formula 5 * 2 + 5.
     */
    private int paintWidth = 15;
    private int eraserWidth = 15;



    @Override
    public int onCreate() {
        return R.layout.activity_create_emojis;
    }

    @Override
    public void initView() {
        // The title uses a font loaded from the app assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SanJiCuYuanJianTi-2.ttf");
        mDataBinding.tvTitle.setTypeface(typeface);
        EventStatProxy.getInstance().statEvent1(this,mDataBinding.eventContainer);
        // Shows the face and the starting template before any tool has run.
        mDataBinding.emojiView.getTfImgView().setImageBitmap(sBitmap);
        mDataBinding.emojiView.getModelImgView().setBackgroundResource(templateIDrid);
        // The starting template is the committed one until ivMoreConfirm changes it.
        saveMore = templateIDrid;
        // Eight columns give two rows for the 16 colours that initData adds.
        mDataBinding.rvColor.setLayoutManager(new GridLayoutManager(mContext, 8));
        colorAdapter = new WaterColorAdapter();
        mDataBinding.rvColor.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(this);
        mDataBinding.rvTextColor.setLayoutManager(new GridLayoutManager(mContext, 8));
        textColorAdapter = new WaterColorAdapter();
        mDataBinding.rvTextColor.setAdapter(textColorAdapter);
        // The activity is the click listener for every grid; onItemClickCallback tells them apart
        // by adapter identity.
        textColorAdapter.setOnItemClickListener(this);

        mStickerBeans = new ArrayList<>();
        mStickerAdapter = new StickerAdapter();
        mDataBinding.rvSticker.setLayoutManager(new GridLayoutManager(mContext, 4));
        mDataBinding.rvSticker.setAdapter(mStickerAdapter);
        mStickerAdapter.setOnItemClickListener(this);
        moreAdapter = new MoreAdapter();
        mDataBinding.rvMore.setLayoutManager(new GridLayoutManager(mContext, 3));
        mDataBinding.rvMore.setAdapter(moreAdapter);
        // The template grid is filled here, but the colour and sticker grids are filled in
        // initData.
        moreAdapter.setList(getEmojiTemplate());
        moreAdapter.setOnItemClickListener(this);

        mDataBinding.stickerView.setCountMode(StickerView.CountMode.SINGLE);

        mDataBinding.setClickHandler(new ClickHandler(this));
        // Order matters: initSb sets the tune seekbars before adjustImg attaches their listeners,
        // so that first reset does not retune. updateImageViewBitmap is then called once directly.
        // setDraw does nothing while drawContainer is gone, and setText and setSticker flatten the
        // still empty text and sticker layers, which also sets templateID.
        initPen();
        initSb();
        adjustImg();
        updateImageViewBitmap();
        setDraw();
        setText();
        setSticker();
    }

    /**
     * A single PenBrush serves both the pen and the eraser. It starts black at size 15, matching
     * the selected first colour and paintWidth.
     */
    private void initPen() {
        penBrush = PenBrush.defaultBrush();
        penBrush.setColor(Color.parseColor("#000000"));
        penBrush.setSize(15);
        mDataBinding.drawingView.setBrush(penBrush);

        // With max 50 the width formula gives 5 to 105 pixels. Progress 5 gives 15, and progress
        // 20 gives 45.
        mDataBinding.sbBrush.setMax(50);
        mDataBinding.sbBrush.setProgress(5);
        mDataBinding.sbBrush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                paintWidth = progress * 2 + 5;
                penBrush.setSize(paintWidth);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mDataBinding.sbEraser.setMax(50);
        mDataBinding.sbEraser.setProgress(5);
        mDataBinding.sbEraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This listener resizes the shared brush as well, so ivDrawBrush and ivDrawEraser
                // reapply paintWidth or eraserWidth when the mode changes.
                eraserWidth = progress * 2 + 5;
                penBrush.setSize(eraserWidth);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Builds a new list of 35 templates on each call. Positions from the grid index straight into
     * a fresh list, so this order must match what the adapter was given.
     */
    public List<TemplateBean> getEmojiTemplate(){
        List<TemplateBean> image = new ArrayList<>();
        image.add(new TemplateBean(R.drawable.aa01,false));
        image.add(new TemplateBean(R.drawable.aa02));
        image.add(new TemplateBean(R.drawable.aa03));
        image.add(new TemplateBean(R.drawable.aa04));
        image.add(new TemplateBean(R.drawable.aa05));
        image.add(new TemplateBean(R.drawable.aa06));
        image.add(new TemplateBean(R.drawable.aa07));
        image.add(new TemplateBean(R.drawable.aa08));
        image.add(new TemplateBean(R.drawable.aa09));
        image.add(new TemplateBean(R.drawable.aa10));
        image.add(new TemplateBean(R.drawable.aa11));
        image.add(new TemplateBean(R.drawable.aa12));
        image.add(new TemplateBean(R.drawable.aa13));
        image.add(new TemplateBean(R.drawable.aa14));
        image.add(new TemplateBean(R.drawable.aa15));
        image.add(new TemplateBean(R.drawable.aa16));
        image.add(new TemplateBean(R.drawable.aa17));
        image.add(new TemplateBean(R.drawable.aa18));
        image.add(new TemplateBean(R.drawable.aa19));
        image.add(new TemplateBean(R.drawable.aa20));
        image.add(new TemplateBean(R.drawable.aa21));
        image.add(new TemplateBean(R.drawable.aa22));
        image.add(new TemplateBean(R.drawable.aa23));
        image.add(new TemplateBean(R.drawable.aa24));
        image.add(new TemplateBean(R.drawable.aa25));
        image.add(new TemplateBean(R.drawable.aa26));
        image.add(new TemplateBean(R.drawable.aa27));
        image.add(new TemplateBean(R.drawable.aa28));
        image.add(new TemplateBean(R.drawable.aa29));
        image.add(new TemplateBean(R.drawable.aa30));
        image.add(new TemplateBean(R.drawable.aa31));
        image.add(new TemplateBean(R.drawable.aa32));
        image.add(new TemplateBean(R.drawable.aa33));
        image.add(new TemplateBean(R.drawable.aa34));
        image.add(new TemplateBean(R.drawable.aa35));
        return image;
    }

    @Override
    public void initData() {
        // 16 colours, with only black selected, matching colorPos 0 and the pen's starting colour.
        List<MyColorBean> myColorBeanList = new ArrayList<>();
        myColorBeanList.add(new MyColorBean("#000000", true));
        myColorBeanList.add(new MyColorBean("#FFFFFF", false));
        myColorBeanList.add(new MyColorBean("#E12D2D", false));
        myColorBeanList.add(new MyColorBean("#FFA8A8", false));
        myColorBeanList.add(new MyColorBean("#FFB652", false));
        myColorBeanList.add(new MyColorBean("#FFF62C", false));
        myColorBeanList.add(new MyColorBean("#79BA56", false));
        myColorBeanList.add(new MyColorBean("#35B9B0", false));
        myColorBeanList.add(new MyColorBean("#3F68BC", false));
        myColorBeanList.add(new MyColorBean("#9F45F1", false));
        myColorBeanList.add(new MyColorBean("#E85C90", false));
        myColorBeanList.add(new MyColorBean("#C0C0C0", false));
        myColorBeanList.add(new MyColorBean("#CA58C9", false));
        myColorBeanList.add(new MyColorBean("#8A72E1", false));
        myColorBeanList.add(new MyColorBean("#46D5AF", false));
        myColorBeanList.add(new MyColorBean("#5E8C4F", false));
        colorAdapter.setList(myColorBeanList);
        // The text colour adapter gets its own beans of the same colours, so each grid keeps its
        // own selection. Item 0 starts selected, which matches colorPos and textColorPos at 0.
        List<MyColorBean> textColorBeanList = new ArrayList<>();
        for (MyColorBean bean : myColorBeanList) {
            textColorBeanList.add(new MyColorBean(bean.getColor(), bean.isSelect()));
        }
        textColorAdapter.setList(textColorBeanList);
        // The text sticker starts in the colour of item 0, black.
        mDataBinding.textStickerView.setTextColor(Color.parseColor(textColorAdapter.getItem(0).getColor()));
        getStickerData();

    }

    /**
     * The four blocks are independent and each matches one adapter. Clicks from any other adapter
     * do nothing.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter == colorAdapter){
            // Deselects the old item and selects the new one, refreshing both rows. Tapping the
            // selected item again deselects it and then reselects it, so it stays selected.
            colorAdapter.getItem(colorPos).setSelect(false);
            colorAdapter.notifyItemChanged(colorPos);
            colorPos = position;
            colorAdapter.getItem(colorPos).setSelect(true);
            colorAdapter.notifyItemChanged(colorPos);
            penBrush.setColor(Color.parseColor(colorAdapter.getItem(position).getColor()));
        }
        if (adapter == textColorAdapter){
            textColorAdapter.getItem(textColorPos).setSelect(false);
            textColorAdapter.notifyItemChanged(textColorPos);
            textColorPos = position;
            textColorAdapter.getItem(textColorPos).setSelect(true);
            textColorAdapter.notifyItemChanged(textColorPos);
            mDataBinding.textStickerView.setTextColor(Color.parseColor(textColorAdapter.getItem(textColorPos).getColor()));
        }
        if (adapter == mStickerAdapter){
            // Decodes the sticker drawable at full resource size and adds it as a new sticker on
            // stickerView.
            Bitmap bm = BitmapFactory.decodeResource(getResources(),
                    mStickerAdapter.getItem(position));
            mDataBinding.stickerView.addSticker(bm);
            mStickerAdapter.selectedPosition = position;
            // The sticker adapter highlights by selectedPosition, so the whole list is refreshed.
            mStickerAdapter.notifyDataSetChanged();
        }
        if (adapter == moreAdapter){
            // Same single-selection pattern as the colour grids, using morePos.
            moreAdapter.getItem(morePos).setSelect(false);
            moreAdapter.notifyItemChanged(morePos);
            morePos = position;
            moreAdapter.getItem(morePos).setSelect(true);
            moreAdapter.notifyItemChanged(morePos);
            ImageView imageView = view.findViewById(R.id.ivImage);
            // Sets the new template as background and removes the foreground bitmap so only the
            // template shows. The view is then captured into templateID so drawing, text, stickers
            // and tuning work from the new template.
            mDataBinding.emojiView.getModelImgView().setBackgroundResource(getEmojiTemplate().get(position).getId());
            mDataBinding.emojiView.getModelImgView().setImageBitmap(null);
            templateID = ImageOps.viewToBitmap(mDataBinding.emojiView.getModelImgView());
            // Puts the untuned face back, dropping any tuning shown in the tf view.
            mDataBinding.emojiView.getTfImgView().setImageBitmap(sBitmap);
            // Only recorded here; saveMore changes only when ivMoreConfirm is pressed.
            pos = position;
        }
    }

    // Draws the text sticker onto a copy of the model image.
    public void setText(){
        // Captures the model view and makes a mutable ARGB_8888 copy, because a Canvas can only
        // draw into a mutable bitmap. The text is drawn in the space of ivDrawBg's image matrix:
        // matrix indices 2 and 5 are the x and y translation, and 0 and 4 are the x and y scale.
        // For example, scale 2 with translation 10.7 and 20 moves text at view point (5, 5) to
        // (20, 30), since the translation is cut to the int 10.
        RxUtil.create(new RxUtil.Callback<Bitmap>() {

            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) throws Throwable {
                Bitmap bitmap = ImageOps.viewToBitmap(mDataBinding.emojiView.getModelImgView());
                Matrix matrix = mDataBinding.ivDrawBg.getImageViewMatrix();
                Bitmap textBitmap = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(textBitmap);
                float[] matrixValueTemp = new float[9];
                matrix.getValues(matrixValueTemp);
                MatrixHelper fixedMatrixHelper = new MatrixHelper(matrixValueTemp);
                fixedMatrixHelper = fixedMatrixHelper.fix();
                float[] matrixValue = fixedMatrixHelper.toArray();
                int x = (int) matrixValue[2];
                int y = (int) matrixValue[5];
                float scaleX = matrixValue[0];
                float scaleY = matrixValue[4];
                canvas.save();
                canvas.translate(x, y);
                canvas.scale(scaleX, scaleY);
                mDataBinding.textStickerView.drawText(canvas,
                        mDataBinding.textStickerView.currentX,
                        mDataBinding.textStickerView.currentY,
                        mDataBinding.textStickerView.scale,
                        mDataBinding.textStickerView.rotateAngle);
                canvas.restore();
                emitter.onNext(textBitmap);

            }

            @Override
            public void accept(Bitmap bitmap) {
                // The text is now part of the bitmap, so the live text sticker is cleared to avoid
                // drawing it twice. The result becomes the model image and templateID.
                mDataBinding.textStickerView.clearTextContent();
                mDataBinding.textStickerView.resetView();
                mDataBinding.emojiView.getModelImgView().setImageBitmap(bitmap);
                templateID = bitmap;
            }
        });
    }

    // Merges the sticker layer onto the model image.
    public void setSticker(){
        // Hides the sticker handles before the capture so they are not baked in. Both captures are
        // drawn at (0, 0) on a bitmap sized and configured like the model capture, so sticker
        // pixels beyond the model's size are cut off.
        RxUtil.create(new RxUtil.Callback<Bitmap>() {

            @Override
            public void doBackground(ObservableEmitter<Bitmap> emitter) throws Throwable {
                mDataBinding.stickerView.setShowHelpToolFlag(false);
                Bitmap modelCapture = ImageOps.viewToBitmap(mDataBinding.emojiView.getModelImgView());
                Bitmap stickerCapture = ImageOps.viewToBitmap(mDataBinding.stickerView);
                Bitmap bmp = Bitmap.createBitmap(modelCapture.getWidth(), modelCapture.getHeight(), modelCapture.getConfig());
                Canvas canvas = new Canvas(bmp);
                canvas.drawBitmap(modelCapture, 0, 0, null);
                canvas.drawBitmap(stickerCapture, 0, 0, null);
                emitter.onNext(bmp);

            }

            @Override
            public void accept(Bitmap bitmap) {
                // Stickers are baked into the new templateID, so the live layer is emptied.
                mDataBinding.stickerView.clear();
                mDataBinding.emojiView.getModelImgView().setImageBitmap(bitmap);
                templateID = bitmap;
            }
        });
    }

    /**
     * Fills the sticker grid with 27 drawable ids. A grid position is passed straight to
     * decodeResource as a resource id.
     */
    private void getStickerData() {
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

    @Override
    public void onClickCallback(View v) {
        // Tool buttons iv_adjust, ivBrush, ivStickers, ivCharacters and ivMore first call
        // clearHorizontalScrollView and then open their own panel. All of them except ivBrush also
        // clear drawingView.
        switch (v.getId()) {
            case R.id.iv_fh:
                onBackPressed();
                break;
            case R.id.iv_save:
                savePic();
                break;
            case R.id.iv_adjust:
                clearHorizontalScrollView();
                mDataBinding.drawingView.clear();
                mDataBinding.ivAdjust.setBackgroundResource(R.drawable.radius_16_miaobian);
                mDataBinding.adjustPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_brightness:
                // clearAdjustView hides all three tuning controls, so only the chosen one's icon
                // highlight, label and seekbar are shown.
                clearAdjustView();
                mDataBinding.ivBrightness.setBackgroundResource(R.drawable.radius_16);
                mDataBinding.ivBrightness.setVisibility(View.VISIBLE);
                mDataBinding.tvBrightness.setVisibility(View.VISIBLE);
                mDataBinding.sbBrightness.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_saturation:
                clearAdjustView();
                mDataBinding.ivSaturation.setBackgroundResource(R.drawable.radius_16);
                mDataBinding.ivSaturation.setVisibility(View.VISIBLE);
                mDataBinding.tvSaturation.setVisibility(View.VISIBLE);
                mDataBinding.sbSaturation.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_contrast:
                clearAdjustView();
                mDataBinding.ivContrast.setBackgroundResource(R.drawable.radius_16);
                mDataBinding.ivContrast.setVisibility(View.VISIBLE);
                mDataBinding.tvContrast.setVisibility(View.VISIBLE);
                mDataBinding.sbContrast.setVisibility(View.VISIBLE);
                break;
            // Confirm only hides the panel. The tuned bitmaps stay on screen, while templateID and
            // sBitmap keep their untuned pixels.
            case R.id.ivAdjustConfirm:
                mDataBinding.toolPanel.setVisibility(View.GONE);
                break;
            case R.id.ivAdjustCancel:
                mDataBinding.toolPanel.setVisibility(View.GONE);
                // Cancelling the adjustment puts back the neutral sliders and the untuned
                // templateID and sBitmap. Each view is left unchanged when its source is null.
                initSb();
                if (templateID != null) {
                    mDataBinding.emojiView.getModelImgView().setImageBitmap(templateID);
                }
                if (sBitmap != null) {
                    mDataBinding.emojiView.getTfImgView().setImageBitmap(sBitmap);
                }
                break;
            case R.id.ivDrawBrush:
                // clearView resets both mode highlights and seekbars. Then only the brush seekbar
                // is shown, and paintWidth is reapplied because the eraser seekbar may have
                // resized the shared brush.
                clearView();
                mDataBinding.ivDrawBrush.setBackgroundResource(R.drawable.radius_16);
                mDataBinding.sbBrush.setVisibility(View.VISIBLE);
                penBrush.setIsEraser(false);
                penBrush.setSize(paintWidth);
                break;
            case R.id.ivDrawEraser:
                clearView();
                mDataBinding.ivDrawEraser.setBackgroundResource(R.drawable.radius_16);
                mDataBinding.sbEraser.setVisibility(View.VISIBLE);
                penBrush.setIsEraser(true);
                penBrush.setSize(eraserWidth);
                break;
            case R.id.ivDrawConfirm:
                // setDraw is called before drawContainer is hidden because it only captures while
                // that container is not GONE. In the other order the strokes would be lost.
                setDraw();
                mDataBinding.toolPanel.setVisibility(View.GONE);
                mDataBinding.drawContainer.setVisibility(View.GONE);
                break;
            case R.id.ivDrawCancel:
                // Cancel discards the strokes and keeps the current templateID.
                mDataBinding.drawingView.clear();
                mDataBinding.toolPanel.setVisibility(View.GONE);
                mDataBinding.drawContainer.setVisibility(View.GONE);
                break;
            case R.id.ivBrush:
                clearHorizontalScrollView();
                mDataBinding.ivBrush.setBackgroundResource(R.drawable.radius_16_miaobian);
                mDataBinding.drawContainer.setVisibility(View.VISIBLE);
                // The current model image becomes the drawing background ivDrawBg. setDraw
                // captures it together with the strokes, and setText reads its image matrix.
                Bitmap bitmap = ImageOps.viewToBitmap(mDataBinding.emojiView.getModelImgView());
                mDataBinding.ivDrawBg.setImageBitmap(bitmap);
                mDataBinding.brushPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.ivStickers:
                clearHorizontalScrollView();
                mDataBinding.drawingView.clear();
                mDataBinding.stickerPanel.setVisibility(View.VISIBLE);
                mDataBinding.ivStickers.setBackgroundResource(R.drawable.radius_16_miaobian);
                break;
            case R.id.ivCharacters:
                clearHorizontalScrollView();
                mDataBinding.drawingView.clear();
                mDataBinding.ivCharacters.setBackgroundResource(R.drawable.radius_16_miaobian);
                // The text sticker's help box is turned off while its panel opens.
                mDataBinding.textStickerView.setShowHelpBox(false);
                mDataBinding.textPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.ivMore:
                clearHorizontalScrollView();
                mDataBinding.drawingView.clear();
                mDataBinding.ivMore.setBackgroundResource(R.drawable.radius_16_miaobian);
                mDataBinding.morePanel.setVisibility(View.VISIBLE);
                // kept so that ivMoreCancel can put the picture back as it was
                saveTemplateID = templateID;
                break;
            // Cancel throws away the stickers. Confirm flattens them into templateID with
            // setSticker.
            case R.id.ivImgCancel:
                mDataBinding.toolPanel.setVisibility(View.GONE);
                mDataBinding.stickerView.clear();
                break;
            case R.id.ivImgConfirm:
                mDataBinding.toolPanel.setVisibility(View.GONE);
                setSticker();
                break;
            case R.id.ivTextCancel:
                // Cancel drops the text sticker. Confirm flattens it into templateID with setText.
                mDataBinding.toolPanel.setVisibility(View.GONE);
                mDataBinding.textStickerView.clearTextContent();
                mDataBinding.textStickerView.resetView();
                break;
            case R.id.ivTextConfirm:
                mDataBinding.toolPanel.setVisibility(View.GONE);
                setText();
                break;
            case R.id.ivTextAdd:
                // The keyboard is hidden even when the input is empty. Empty input shows a toast
                // and returns, leaving the text sticker as it was.
                KeyboardUtils.hideSoftInput(this);
                if (TextUtils.isEmpty(mDataBinding.etText.getText().toString())) {
                    ToastUtils.showShort(R.string.please_input_text);
                    return;
                }
                mDataBinding.textStickerView.setText(mDataBinding.etText.getText().toString());
                break;
            case R.id.ivMoreCancel:
                // Restores the committed background and the snapshot taken when the panel opened.
                // If that snapshot was null, the foreground image is cleared.
                mDataBinding.toolPanel.setVisibility(View.GONE);
                mDataBinding.emojiView.getModelImgView().setBackgroundResource(saveMore);
                templateID = saveTemplateID;
                mDataBinding.emojiView.getModelImgView().setImageBitmap(templateID);
                break;
            case R.id.ivMoreConfirm:
                mDataBinding.toolPanel.setVisibility(View.GONE);
                // Commits the template at pos. If none was tapped in this session, pos still holds
                // whatever the last tap or a caller left in it.
                saveMore = getEmojiTemplate().get(pos).getId();
                break;
        }
    }

    /**
     * Shows toolPanel, hides every tool panel and drawContainer, removes all tool-button
     * highlights, and drops unconfirmed stickers and text. Each tool button calls it before
     * opening its own panel.
     */
    private void clearHorizontalScrollView() {
        mDataBinding.toolPanel.setVisibility(View.VISIBLE);
        mDataBinding.stickerView.clear();
        mDataBinding.textStickerView.clearTextContent();
        mDataBinding.textStickerView.resetView();
        mDataBinding.ivAdjust.setBackgroundResource(0);
        mDataBinding.ivBrush.setBackgroundResource(0);
        mDataBinding.ivCharacters.setBackgroundResource(0);
        mDataBinding.ivStickers.setBackgroundResource(0);
        mDataBinding.ivMore.setBackgroundResource(0);
        mDataBinding.adjustPanel.setVisibility(View.GONE);
        mDataBinding.brushPanel.setVisibility(View.GONE);
        mDataBinding.textPanel.setVisibility(View.GONE);
        mDataBinding.stickerPanel.setVisibility(View.GONE);
        mDataBinding.morePanel.setVisibility(View.GONE);
        mDataBinding.drawContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the labels and seekbars of all three tuning options and clears their icon highlights.
     */
    private void clearAdjustView() {
        mDataBinding.ivBrightness.setBackgroundResource(0);
        mDataBinding.ivContrast.setBackgroundResource(0);
        mDataBinding.ivSaturation.setBackgroundResource(0);
        mDataBinding.sbBrightness.setVisibility(View.GONE);
        mDataBinding.sbContrast.setVisibility(View.GONE);
        mDataBinding.sbSaturation.setVisibility(View.GONE);
        mDataBinding.tvBrightness.setVisibility(View.GONE);
        mDataBinding.tvContrast.setVisibility(View.GONE);
        mDataBinding.tvSaturation.setVisibility(View.GONE);
    }

    /**
     * Clears both draw-mode highlights and hides both width seekbars.
     */
    private void clearView(){
        mDataBinding.ivDrawBrush.setBackgroundResource(0);
        mDataBinding.ivDrawEraser.setBackgroundResource(0);
        mDataBinding.sbBrush.setVisibility(View.GONE);
        mDataBinding.sbEraser.setVisibility(View.GONE);
    }

    /**
     * Resets the values to neutral and moves the seekbars to match. The labels show raw progress
     * with a percent unit, not the value itself. When called from ivAdjustCancel the listeners are
     * already attached, so setProgress can retune, and truncated progress can map back to a value
     * slightly off neutral.
     */
    private void initSb() {
        myBrightness = 1.f;
        mySaturation = 1.f;
        myContrast = 0.f;
        mDataBinding.sbBrightness.setProgress(calSeekBarProgress(mDataBinding.sbBrightness, 1.f, ColorTuneRange.BRIGHTNESS));
        mDataBinding.sbSaturation.setProgress(calSeekBarProgress(mDataBinding.sbSaturation, mySaturation, ColorTuneRange.SATURATION));
        mDataBinding.sbContrast.setProgress(calSeekBarProgress(mDataBinding.sbContrast, myContrast, ColorTuneRange.CONTRAST));
        mDataBinding.tvBrightness.setText(mDataBinding.sbBrightness.getProgress() + getString(R.string.unit_percent));
        mDataBinding.tvContrast.setText(mDataBinding.sbContrast.getProgress() + getString(R.string.unit_percent));
        mDataBinding.tvSaturation.setText(mDataBinding.sbSaturation.getProgress() + getString(R.string.unit_percent));
    }

    /**
     * Each listener turns progress into a value, updates its label and retunes both images. The
     * source is always the untuned templateID and sBitmap, so repeated moves never stack.
     */
    private void adjustImg() {

        mDataBinding.sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                myBrightness = calSeekBarRealValue(mDataBinding.sbBrightness, progress, ColorTuneRange.BRIGHTNESS);
                mDataBinding.tvBrightness.setText(mDataBinding.sbBrightness.getProgress() + getString(R.string.unit_percent));
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mDataBinding.sbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mySaturation = calSeekBarRealValue(mDataBinding.sbSaturation, progress, ColorTuneRange.SATURATION);
                mDataBinding.tvSaturation.setText(mDataBinding.sbSaturation.getProgress() + getString(R.string.unit_percent));
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mDataBinding.sbContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                myContrast = calSeekBarRealValue(mDataBinding.sbContrast, progress, ColorTuneRange.CONTRAST);
                mDataBinding.tvContrast.setText(mDataBinding.sbContrast.getProgress() + getString(R.string.unit_percent));
                updateImageViewBitmap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Maps a value linearly onto the bar: progress = max * (value - min) / span, truncated toward
     * zero. For example, with min 0, span 2 and max 100, a value of 1 gives 50. Values outside the
     * range give progress outside 0..max, and SeekBar clamps that.
     */
    private int calSeekBarProgress(SeekBar seekBar, float realValue, ColorTuneRange range) {
        float realProgress = (realValue - range.getMin()) / range.getRange();
        return (int) (seekBar.getMax() * realProgress);
    }

    /**
     * Inverse of calSeekBarProgress: value = min + span * progress / max. With min 0, span 2 and
     * max 100, progress 25 gives 0.5.
     */
    private float calSeekBarRealValue(SeekBar seekBar, int progress, ColorTuneRange range) {
        float realProgress = progress * 1.f / seekBar.getMax();
        return range.getMin() + realProgress * range.getRange();
    }

    /**
     * Tunes the model image and the face image from their untuned sources with the current three
     * values. A view is updated only when its tuned result is non-null.
     */
    private void updateImageViewBitmap() {
        if (templateID != null) {
            modelBitmap = ColorTuneUtil.applyColorTune(templateID, myBrightness, mySaturation, myContrast);
        }
        tfBitmap = ColorTuneUtil.applyColorTune(sBitmap, myBrightness, mySaturation, myContrast);
        if (modelBitmap != null) {
            mDataBinding.emojiView.getModelImgView().setImageBitmap(modelBitmap);
        }
        if (tfBitmap != null) {
            mDataBinding.emojiView.getTfImgView().setImageBitmap(tfBitmap);
        }

    }

    /**
     * Captures drawContainer, meaning the background snapshot plus the strokes, as the new model
     * image and templateID. It does nothing while that container is GONE, as it is when initView
     * calls this.
     */
    private void setDraw() {
        if (mDataBinding.drawContainer.getVisibility() != View.GONE) {
            Bitmap bitmap = ImageOps.viewToBitmap(mDataBinding.drawContainer);
            mDataBinding.emojiView.getModelImgView().setImageBitmap(bitmap);
            templateID = bitmap;
        }
    }

    /**
     * Shows a saving dialog and then captures saveContainer. The capture is saved as a PNG in the
     * album and copied under the same file name into myCreateImage under StorageDirs' base
     * directory. accept closes the dialog and shows the gallery toast.
     */
    private void savePic() {
        showDialog(getString(R.string.saving));
        RxUtil.create(new RxUtil.Callback<File>() {
            @Override
            public void doBackground(ObservableEmitter<File> emitter) {
                Bitmap bitmap = ImageOps.viewToBitmap(mDataBinding.saveContainer);
                File file = BitmapFileSaver.saveToAlbum(bitmap, Bitmap.CompressFormat.PNG);
                String saveFile = StorageDirs.getBaseDir() + "/myCreateImage/" + FileUtils.getFileName(file.getPath());
                FileUtils.copy(file.getPath(), saveFile);
                emitter.onNext(file);
            }

            @Override
            public void accept(File file) {
                dismissDialog();
                ToastUtils.showShort(R.string.save_sys_gallery_tip);
            }
        });
    }

    @Override
    public boolean isStatusBarTextDark() {
        return true;
    }
}
