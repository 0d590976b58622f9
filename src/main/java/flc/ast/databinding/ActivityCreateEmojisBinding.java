/*
 * Hand-written binding for the emoji editor screen. The constructor looks up every view once from
 * the root by id and keeps it in a public final field; findViewById yields null for any id missing
 * from the inflated layout. setClickHandler wires a set of ids to a single handler, and some of
 * those ids have no field here.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;
import com.valtaza.imgedit.view.StickerView;
import com.valtaza.imgedit.view.TextStickerView;
import com.vilyever.drawingview.DrawingView;

import flc.ast.view.EmojiView;
import handler.ClickHandler;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ActivityCreateEmojisBinding extends SimpleBinding {

    /**
     * Ids that share the one click handler: the tool buttons, the confirm and cancel buttons of
     * each panel, and the text add button. Several of them, such as iv_fh, iv_save and
     * ivAdjustConfirm, are looked up only when the handler is set.
     */
    private static final int[] CLICK_IDS = {R.id.iv_fh, R.id.iv_save, R.id.iv_adjust, R.id.iv_brightness,
            R.id.iv_saturation, R.id.iv_contrast, R.id.ivAdjustConfirm, R.id.ivAdjustCancel, R.id.ivDrawBrush,
            R.id.ivDrawEraser, R.id.ivDrawConfirm, R.id.ivDrawCancel, R.id.ivBrush, R.id.ivStickers,
            R.id.ivCharacters, R.id.ivMore, R.id.ivImgCancel, R.id.ivImgConfirm, R.id.ivTextCancel,
            R.id.ivTextConfirm, R.id.ivTextAdd, R.id.ivMoreCancel, R.id.ivMoreConfirm};

    /**
     * Panels for the adjust, brush, sticker, text, more and tool modes, each a LinearLayout.
     */
    public final LinearLayout adjustPanel;
    public final LinearLayout brushPanel;
    public final FrameLayout drawContainer;
    /**
     * DrawingView drawing surface, inside drawContainer and over ivDrawBg.
     */
    public final DrawingView drawingView;
    public final EmojiView emojiView;
    public final EditText etText;
    public final FrameLayout eventContainer;
    public final TextView ivAdjust;
    public final TextView ivBrightness;
    public final TextView ivBrush;
    public final TextView ivCharacters;
    public final TextView ivContrast;
    /**
     * ImageViewTouch that shows the image being drawn over, so it can be zoomed and moved.
     */
    public final ImageViewTouch ivDrawBg;
    public final TextView ivDrawBrush;
    public final TextView ivDrawEraser;
    public final TextView ivMore;
    public final TextView ivSaturation;
    public final TextView ivStickers;
    public final LinearLayout morePanel;
    public final RecyclerView rvColor;
    public final RecyclerView rvMore;
    public final RecyclerView rvSticker;
    public final RecyclerView rvTextColor;
    public final RelativeLayout saveContainer;
    /**
     * The brightness, brush, contrast, eraser and saturation sliders; tvBrightness, tvContrast and
     * tvSaturation are their text labels.
     */
    public final SeekBar sbBrightness;
    public final SeekBar sbBrush;
    public final SeekBar sbContrast;
    public final SeekBar sbEraser;
    public final SeekBar sbSaturation;
    public final LinearLayout stickerPanel;
    /**
     * StickerView and TextStickerView hold image and text stickers over the picture.
     */
    public final StickerView stickerView;
    public final LinearLayout textPanel;
    public final TextStickerView textStickerView;
    public final LinearLayout toolPanel;
    public final TextView tvBrightness;
    public final TextView tvContrast;
    public final TextView tvSaturation;
    public final TextView tvTitle;

    public ActivityCreateEmojisBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        adjustPanel = root.findViewById(R.id.adjustPanel);
        brushPanel = root.findViewById(R.id.brushPanel);
        drawContainer = root.findViewById(R.id.drawContainer);
        drawingView = root.findViewById(R.id.drawingView);
        emojiView = root.findViewById(R.id.emojiView);
        etText = root.findViewById(R.id.etText);
        eventContainer = root.findViewById(R.id.eventContainer);
        // Some fields use snake_case ids (iv_adjust, iv_brightness, iv_contrast, iv_saturation),
        // so renaming a field does not change the id it is bound to.
        ivAdjust = root.findViewById(R.id.iv_adjust);
        ivBrightness = root.findViewById(R.id.iv_brightness);
        ivBrush = root.findViewById(R.id.ivBrush);
        ivCharacters = root.findViewById(R.id.ivCharacters);
        ivContrast = root.findViewById(R.id.iv_contrast);
        ivDrawBg = root.findViewById(R.id.ivDrawBg);
        ivDrawBrush = root.findViewById(R.id.ivDrawBrush);
        ivDrawEraser = root.findViewById(R.id.ivDrawEraser);
        ivMore = root.findViewById(R.id.ivMore);
        ivSaturation = root.findViewById(R.id.iv_saturation);
        ivStickers = root.findViewById(R.id.ivStickers);
        morePanel = root.findViewById(R.id.morePanel);
        rvColor = root.findViewById(R.id.rvColor);
        rvMore = root.findViewById(R.id.rvMore);
        rvSticker = root.findViewById(R.id.rvSticker);
        rvTextColor = root.findViewById(R.id.rvTextColor);
        saveContainer = root.findViewById(R.id.saveContainer);
        sbBrightness = root.findViewById(R.id.sbBrightness);
        sbBrush = root.findViewById(R.id.sbBrush);
        sbContrast = root.findViewById(R.id.sbContrast);
        sbEraser = root.findViewById(R.id.sbEraser);
        sbSaturation = root.findViewById(R.id.sbSaturation);
        stickerPanel = root.findViewById(R.id.stickerPanel);
        stickerView = root.findViewById(R.id.stickerView);
        textPanel = root.findViewById(R.id.textPanel);
        textStickerView = root.findViewById(R.id.textStickerView);
        toolPanel = root.findViewById(R.id.toolPanel);
        tvBrightness = root.findViewById(R.id.tvBrightness);
        tvContrast = root.findViewById(R.id.tvContrast);
        tvSaturation = root.findViewById(R.id.tvSaturation);
        tvTitle = root.findViewById(R.id.tvTitle);
    }

    /**
     * ClickHandler must be a View.OnClickListener, since it is passed to setOnClickListener. Each
     * call looks the ids up again and replaces earlier listeners. Every id in CLICK_IDS must exist
     * in the layout, because the lookup result is used without a check.
     */
    public void setClickHandler(ClickHandler clickHandler) {
        for (int id : CLICK_IDS) {
            getRoot().findViewById(id).setOnClickListener(clickHandler);
        }
    }
}
