/*
 * Loads the picture at the static imgPath and shows one effect at a time in one of three views.
 * The first is a cartoon preview driven by CartoonsController, the second a locally filtered image
 * view, and the third an image view filled by a remote vision AI call. Picking a list entry moves
 * the highlight, swaps the visible view and starts that entry's effect. The save button reads the
 * same oldPosition index to choose the matching save routine. Entries from position 2 up start
 * their effect only from the onPayOk callback of a payEvent call. The controllers are shared
 * across these callbacks and released in onDestroy.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mlangif.creater.R;
import com.valtaza.cartoonutil.lib.BaseController;
import com.valtaza.cartoonutil.lib.CartoonsController;
import com.valtaza.cartoonutil.lib.StyleTransferController;
import com.valtaza.cartoonutil.lib.utils.ImgUtil;

import flc.ast.BaseAc;
import flc.ast.adapter.SpecialAdapter;
import flc.ast.bean.FuncType;
import flc.ast.bean.MySpecialBean;
import flc.ast.databinding.ActivityPicSpecialBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import util.BitmapFileSaver;
import util.StorageDirs;

import stark.common.apis.ApiManager;
import stark.common.apis.visionai.base.ImgStyleType;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.event.usersys.IUserSysEvent;
import stark.common.basic.event.usersys.UserSysEventProxy;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

import filter.FilterEffect;

import callback.ResultCallback;

public class PicSpecialActivity extends BaseAc<ActivityPicSpecialBinding> {

    private SpecialAdapter specialAdapter;
    /**
     * Must be set before this screen starts, because initData turns it into imgUri and
     * paintCartoon reads the file from it.
     */
    public static String imgPath;
    /**
     * Recreated on every paintCartoon call, with the previous one released first, and nulled in
     * onDestroy so the delayed callbacks can tell the screen is gone.
     */
    private CartoonsController cartoonsController;
    private StyleTransferController styleTransferController;
    /**
     * A value of -1 means the preview has not been measured yet. The first paintCartoon run stores
     * the view's size, and later runs keep it. Without this, they would re-read the size that
     * paintCartoon itself shrank to the last bitmap.
     */
    private int defWidth = -1;
    private int defHeight = -1;
    /**
     * Set once any effect has finished; saveSpecialEffect also needs this before it writes
     * anything.
     */
    private boolean hasOpenSpecialEffect;
    private Uri imgUri;
    /**
     * Latest bitmap returned by a remote effect; a failed call leaves the previous one in place.
     */
    private Bitmap mSpecialEffectBmp;

    /**
     * Tells openSpecialEffect which remote call to make, so each effect method sets it before
     * calling openSpecialEffect.
     */
    private FuncType mFuncType = FuncType.FACE_PRETTY;
    /**
     * Index of the highlighted entry, which also selects the save routine in onClickCallback.
     */
    private int oldPosition = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_special;
    }

    @Override
    public void initView() {
        // Font file loaded from the app's assets folder and applied to the title only.
        Typeface tf = Typeface.createFromAsset(getAssets(), "SanJiCuYuanJianTi-2.ttf");
        mDataBinding.titleTv.setTypeface(tf);
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.shotLl);
        mDataBinding.ivPicSpecialBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The save button and the list items use this activity as their listener, and the
        // overridden callbacks below act on them.
        mDataBinding.ivPicSpecialSave.setOnClickListener(this);
        mDataBinding.rvPicSpecialAdapter.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        specialAdapter = new SpecialAdapter();
        mDataBinding.rvPicSpecialAdapter.setAdapter(specialAdapter);
        specialAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        // Index 0 saves through the cartoon controller, 1 captures the filtered view, and any
        // other index saves the remote-effect bitmap.
        if (view.getId() == R.id.ivPicSpecialSave) {
            switch (oldPosition) {
                case 0:
                    savePaintCartoon();
                    break;
                case 1:
                    saveBeautifulCartoon();
                    break;
                default:
                    saveSpecialEffect();
                    break;
            }
        }
    }

    @Override
    public void initData() {
        // The first entry is preselected to match oldPosition 0 and the paintCartoon call below,
        // so the highlight and the shown effect agree when the screen opens.
        List<MySpecialBean> list = new ArrayList<>();
        list.add(new MySpecialBean(R.drawable.ashouhui, getString(R.string.special_1), false));
        list.add(new MySpecialBean(R.drawable.ameishi, getString(R.string.special_2), false));

        list.get(0).setSelected(true);
        specialAdapter.setList(list);

        // Built once here, this uri is what every remote effect call receives.
        imgUri = UriUtils.file2Uri(FileUtils.getFileByPath(imgPath));

        styleTransferController = new StyleTransferController(mContext, mDataBinding.previewIv);
        paintCartoon();
    }


    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only the old and new rows are notified, so just those two rebind their selected state.
        specialAdapter.getItem(oldPosition).setSelected(false);
        specialAdapter.notifyItemChanged(oldPosition);
        oldPosition = position;
        specialAdapter.getItem(position).setSelected(true);
        specialAdapter.notifyItemChanged(position);
        switch (position) {
            case 0:
                paintCartoon();
                break;
            case 1:
                beautifulCartoon();
                break;
            case 2:
                // Positions 2 and 3 both run the age effect, with 70 and 5 passed through as the
                // age parameter.
                UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                    @Override
                    public void onPayOk(boolean isVip) {
                        oldEffect(70);
                    }
                });
                break;
            case 3:
                UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                    @Override
                    public void onPayOk(boolean isVip) {
                        oldEffect(5);
                    }
                });
                break;
            case 4:
                UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                    @Override
                    public void onPayOk(boolean isVip) {
                        psEffect();
                    }
                });
                break;
            case 5:
                UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                    @Override
                    public void onPayOk(boolean isVip) {
                        openEyeEffect();
                    }
                });
                break;
            case 6:
                UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                    @Override
                    public void onPayOk(boolean isVip) {
                        threeDEffect();
                    }
                });
                break;
            case 7:
                UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                    @Override
                    public void onPayOk(boolean isVip) {
                        // Positions 7 and 8 pick style index 0 or 1, which openSpecialEffect maps
                        // through ImgStyleType.get.
                        cropPaperEffect(0);
                    }
                });
                break;
            case 8:
                UserSysEventProxy.getInstance().payEvent(this, new IUserSysEvent.IPayEventCallback() {
                    @Override
                    public void onPayOk(boolean isVip) {
                        cropPaperEffect(1);
                    }
                });
                break;
        }
    }

    /**
     * Hides the other two views, swaps in a fresh controller bound to previewIv and shows the
     * loading dialog. The work waits 500 ms, because before layout getWidth and getHeight return
     * 0, which would make the size stored in defWidth useless.
     */
    private void paintCartoon() {
        mDataBinding.previewIv.setVisibility(View.VISIBLE);
        mDataBinding.mMagixIv.setVisibility(View.GONE);
        mDataBinding.mSpecialIv.setVisibility(View.GONE);
        if (cartoonsController != null) {
            cartoonsController.release();
        }
        cartoonsController = new CartoonsController(mContext, mDataBinding.previewIv);
        showDialog(getString(R.string.loading));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (defWidth < 0) {
                    defWidth = mDataBinding.previewIv.getWidth();
                    defHeight = mDataBinding.previewIv.getHeight();
                }
                Bitmap bmp = null;
                try {
                    // read the EXIF orientation so the decoded image can be rotated upright
                    InputStream exifStream = ImgUtil.Companion.openInputStream(imgPath, false);
                    int degree;
                    if (exifStream != null) {
                        // Every other orientation, including a missing tag, leaves the image as
                        // decoded.
                        int orientation = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            degree = 180;
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            degree = 90;
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            degree = 270;
                        } else {
                            degree = 0;
                        }
                    } else {
                        degree = 0;
                    }
                    if (exifStream != null) {
                        exifStream.close();
                    }
                    // The first pass only reads the dimensions without allocating pixels. Each
                    // decode consumes its stream, so the file is reopened for every pass.
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
                    InputStream boundsStream = ImgUtil.Companion.openInputStream(imgPath, false);
                    BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
                    if (boundsStream != null) {
                        boundsStream.close();
                    }
                    int outWidth = boundsOptions.outWidth;
                    int outHeight = boundsOptions.outHeight;
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // Worked example: a 4000x3000 image in a 1000x1200 preview gives
                    // max(4000/1000, 3000/1200) = max(4, 2) = 4, so it decodes at 1000x750.
                    // BitmapFactory treats values below 1 as 1. A zero preview size throws here
                    // and ends in the catch, with bmp still null.
                    decodeOptions.inSampleSize = Math.max(outWidth / defWidth, outHeight / defHeight);
                    InputStream decodeStream = ImgUtil.Companion.openInputStream(imgPath, false);
                    Bitmap decoded = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
                    if (decodeStream != null) {
                        decodeStream.close();
                    }
                    // Rotating before the fit step lets the fit use the upright size; for 90 and
                    // 270 degrees, width and height swap.
                    if (degree != 0) {
                        Matrix rotateMatrix = new Matrix();
                        rotateMatrix.postRotate(degree);
                        Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(),
                                rotateMatrix, true);
                        // createBitmap can return the same instance, and recycling it then would
                        // destroy the image still in use.
                        if (decoded != rotated) {
                            decoded.recycle();
                        }
                        decoded = rotated;
                    }
                    // scale the bitmap to fit inside the preview size
                    Matrix matrix = new Matrix();
                    float srcWidth = decoded.getWidth();
                    float srcHeight = decoded.getHeight();
                    matrix.setRectToRect(new RectF(0.0F, 0.0F, srcWidth, srcHeight),
                            new RectF(0.0F, 0.0F, defWidth, defHeight), Matrix.ScaleToFit.CENTER);
                    // values[0] and values[4] are the x and y scale factors; with CENTER both
                    // equal the smaller of the two ratios. Example: 1000x750 into 1000x1200 gives
                    // ratios 1.0 and 1.6, so the scale is 1.0 and the result stays 1000x750. A
                    // smaller image is scaled up the same way.
                    float[] values = new float[9];
                    matrix.getValues(values);
                    bmp = Bitmap.createScaledBitmap(decoded, (int) (decoded.getWidth() * values[0]),
                            (int) (decoded.getHeight() * values[4]), true);
                    if (bmp != decoded) {
                        decoded.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A picture that can't be read, or a preview without a size, leaves nothing to show.
                if (bmp == null) {
                    dismissDialog();
                    return;
                }

                // The preview takes the bitmap's exact size, so its width-to-height ratio matches
                // the image, which savePaintCartoon later relies on.
                ViewGroup.LayoutParams layoutParams = mDataBinding.previewIv.getLayoutParams();
                layoutParams.width = bmp.getWidth();
                layoutParams.height = bmp.getHeight();
                mDataBinding.previewIv.setLayoutParams(layoutParams);

                // The view gets its own copy, leaving bmp unchanged.
                mDataBinding.previewIv.setImageSrc(bmp.copy(bmp.getConfig(), bmp.isMutable()), true);
                // A second 500 ms wait runs after the new layout size is applied; the dialog
                // closes and the effect counts as open only when the cartoon model reports it has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy has released the controller if the screen was left meanwhile
                        if (cartoonsController == null) {
                            return;
                        }
                        cartoonsController.applyCartoonsModel(new BaseController.OnFinishCallback() {
                            @Override
                            public void onFinish() {
                                dismissDialog();
                                hasOpenSpecialEffect = true;
                            }
                        });
                    }
                }, 500);
            }
        }, 500);
    }

    /**
     * Entirely local: the filter works on the file directly, with no dialog and no wait, so the
     * effect counts as open at once.
     */
    private void beautifulCartoon() {
        mDataBinding.previewIv.setVisibility(View.GONE);
        mDataBinding.mSpecialIv.setVisibility(View.GONE);
        mDataBinding.mMagixIv.setVisibility(View.VISIBLE);
        mDataBinding.mMagixIv.setImage(FileUtils.getFileByPath(imgPath));
        mDataBinding.mMagixIv.setFilter(new FilterEffect());
        hasOpenSpecialEffect = true;
    }

    /**
     * Linear map from 0 to 100 onto 0 to 5; for example, 40 gives 5 × 40 / 100 = 2.0.
     */
    private float calLineSize(int rawSize) {
        float minLineSize = 0f;
        return minLineSize + (5f * rawSize) / 100f;
    }

    /**
     * Each effect method below follows the same order: set mFuncType, show only mSpecialIv, then
     * call openSpecialEffect with its parameter, or 0 where the effect takes none.
     */
    private void psEffect() {
        mFuncType = FuncType.FACE_PRETTY;
        mDataBinding.previewIv.setVisibility(View.GONE);
        mDataBinding.mMagixIv.setVisibility(View.GONE);
        mDataBinding.mSpecialIv.setVisibility(View.VISIBLE);
        openSpecialEffect(0);
    }

    /**
     * The age goes unchanged to the remote age call.
     */
    private void oldEffect(int age) {
        mFuncType = FuncType.AGE_GENERATION;
        mDataBinding.previewIv.setVisibility(View.GONE);
        mDataBinding.mMagixIv.setVisibility(View.GONE);
        mDataBinding.mSpecialIv.setVisibility(View.VISIBLE);
        openSpecialEffect(age);
    }

    private void threeDEffect() {
        mFuncType = FuncType.F3DCARTOON;
        mDataBinding.previewIv.setVisibility(View.GONE);
        mDataBinding.mMagixIv.setVisibility(View.GONE);
        mDataBinding.mSpecialIv.setVisibility(View.VISIBLE);
        openSpecialEffect(0);
    }

    /**
     * The style is an index, not a style type; openSpecialEffect converts it.
     */
    private void cropPaperEffect(int style) {
        mFuncType = FuncType.IMG_STYLE_CONVERSION;
        mDataBinding.previewIv.setVisibility(View.GONE);
        mDataBinding.mMagixIv.setVisibility(View.GONE);
        mDataBinding.mSpecialIv.setVisibility(View.VISIBLE);
        openSpecialEffect(style);
    }

    private void openEyeEffect() {
        mFuncType = FuncType.EYE_CLOSE2OPEN;
        mDataBinding.previewIv.setVisibility(View.GONE);
        mDataBinding.mMagixIv.setVisibility(View.GONE);
        mDataBinding.mSpecialIv.setVisibility(View.VISIBLE);
        openSpecialEffect(0);
    }

    /**
     * The parameter is an age for AGE_GENERATION and a style index for IMG_STYLE_CONVERSION; the
     * other types ignore it. The callback closes the dialog and shows desc on every result. Only a
     * non-null bitmap replaces mSpecialEffectBmp and the image shown.
     */
    private void openSpecialEffect(@Nullable Integer param) {
        ResultCallback<Bitmap> resultCallback = new ResultCallback<Bitmap>() {
            @Override
            public void onResult(boolean isOk, String desc, @Nullable Bitmap data) {
                dismissDialog();
                ToastUtils.showShort(desc);
                if (data != null) {
                    mSpecialEffectBmp = data;
                    mDataBinding.mSpecialIv.setImageBitmap(data);
                    hasOpenSpecialEffect = true;
                }
            }
        };
        // The dialog is shown before the request starts, and the result callback closes it.
        showDialog(getString(R.string.handle_ing_text));

        switch (mFuncType) {
            case FACE_PRETTY:  //美颜
                ApiManager.visionAiApi().facePretty(this, imgUri, resultCallback);
                break;
            case F3DCARTOON:  //3D动漫
                ApiManager.visionAiApi().f3DGameCartoon(this, imgUri, resultCallback);
                break;
            case IMG_STYLE_CONVERSION:  //图像风格化转换
                ApiManager.visionAiApi().imgStyleConversion(this,
                        imgUri, ImgStyleType.get(param), resultCallback);
                break;
            case AGE_GENERATION:  //年龄变化
                ApiManager.visionAiApi().ageGeneration(this, imgUri, param, resultCallback);
                break;
            case EYE_CLOSE2OPEN:  //闭眼变睁眼
                ApiManager.visionAiApi().eyeClose2Open(this, imgUri, resultCallback);
                break;
        }
    }

    /**
     * The view capture runs in doBackground, and accept receives the bitmap.
     */
    private void saveBeautifulCartoon() {
        RxUtil.create(new RxUtil.Callback<Bitmap>() {
            @Override
            public void doBackground(ObservableEmitter<Bitmap> e) {
                Bitmap bmp = null;
                try {
                    bmp = mDataBinding.mMagixIv.capture();
                    e.onNext(bmp);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    e.onNext(bmp);
                }
            }

            @Override
            public void accept(Bitmap bitmap) {
                dismissDialog();
                ToastUtils.showShort(getString(R.string.save_success));
                // A PNG goes to the album first, then a copy under the same file name goes into
                // the myImage folder under the storage root. The screen finishes one second later.
                File file = BitmapFileSaver.saveToAlbum(bitmap, Bitmap.CompressFormat.PNG);
                FileUtils.copy(file.getPath(), StorageDirs.getRootPath() + "/myImage/" + FileUtils.getFileName(file.getPath()));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });
    }

    private void savePaintCartoon() {
        // The preview was resized to the bitmap in paintCartoon, so this is the image's ratio; for
        // example, 1000x750 gives 1.333.
        float scale = (float) mDataBinding.previewIv.getWidth() / mDataBinding.previewIv.getHeight();
        cartoonsController.save(scale, new BaseController.SaveCallback() {
        });
    }

    private void saveSpecialEffect() {
        // Nothing is saved, and no message shown, until a remote result has arrived.
        if (hasOpenSpecialEffect && mSpecialEffectBmp != null) {
            showDialog(getString(R.string.saving));
            RxUtil.create(new RxUtil.Callback<File>() {
                @Override
                public void doBackground(ObservableEmitter<File> e) {
                    String saveFilePath = FileUtil.generateFilePath("/myImage", ".jpg");
                    // The bitmap is written twice, as a JPEG in myImage and as a JPEG in the
                    // album; the screen finishes one second after both.
                    ImageUtils.save(mSpecialEffectBmp, saveFilePath, Bitmap.CompressFormat.JPEG);
                    // The album file is emitted downstream, and accept only uses it to signal
                    // completion.
                    e.onNext(BitmapFileSaver.saveToAlbum(mSpecialEffectBmp, Bitmap.CompressFormat.JPEG));
                }

                @Override
                public void accept(File file) {
                    dismissDialog();
                    ToastUtils.showShort(getString(R.string.save_success));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cartoonsController != null) {
            cartoonsController.release();
            cartoonsController = null;
        }
        if (styleTransferController != null) {
            styleTransferController.release();
            styleTransferController = null;
        }
    }
}
