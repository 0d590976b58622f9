/*
 * Binding for the video-to-GIF editor: a VideoView with current and total time labels, a text
 * panel and a sticker panel with their StickerView layers, and the export and confirm buttons. The
 * constructor looks up all views by camelCase id. setClickProxy then attaches one listener to nine
 * of them. etText, the RecyclerViews and the panels get no listener from it.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;
import com.valtaza.imgedit.view.StickerView;
import com.valtaza.imgedit.view.TextStickerView;

import click.ClickProxy;

public class ActivityGifmakeBinding extends SimpleBinding {

    /**
     * Holds the text typed for the text layer.
     */
    public final EditText etText;
    public final FrameLayout eventContainer;
    public final TextView ivCharacters;
    public final ImageView ivConfirm;
    public final TextView ivExport;
    public final ImageView ivFh;
    public final ImageView ivPlay;
    /**
     * ivStickerConfirm and ivTextConfirm end the sticker and text panels, and ivTextAdd adds the
     * typed text.
     */
    public final TextView ivStickerConfirm;
    public final TextView ivStickers;
    public final TextView ivTextAdd;
    public final TextView ivTextConfirm;
    public final RecyclerView rvColor;
    public final RecyclerView rvSticker;
    public final LinearLayout stickerPanel;
    public final StickerView stickerView;
    public final LinearLayout textPanel;
    public final TextStickerView textStickerView;
    public final TextView tvCurrentTime;
    public final TextView tvTitle;
    public final TextView tvTotalTime;
    /**
     * The clip being edited is shown here.
     */
    public final VideoView videoView;

    public ActivityGifmakeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        etText = root.findViewById(R.id.etText);
        eventContainer = root.findViewById(R.id.eventContainer);
        ivCharacters = root.findViewById(R.id.ivCharacters);
        ivConfirm = root.findViewById(R.id.ivConfirm);
        ivExport = root.findViewById(R.id.ivExport);
        ivFh = root.findViewById(R.id.ivFh);
        ivPlay = root.findViewById(R.id.ivPlay);
        ivStickerConfirm = root.findViewById(R.id.ivStickerConfirm);
        ivStickers = root.findViewById(R.id.ivStickers);
        ivTextAdd = root.findViewById(R.id.ivTextAdd);
        ivTextConfirm = root.findViewById(R.id.ivTextConfirm);
        rvColor = root.findViewById(R.id.rvColor);
        rvSticker = root.findViewById(R.id.rvSticker);
        stickerPanel = root.findViewById(R.id.stickerPanel);
        stickerView = root.findViewById(R.id.stickerView);
        textPanel = root.findViewById(R.id.textPanel);
        textStickerView = root.findViewById(R.id.textStickerView);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        videoView = root.findViewById(R.id.videoView);
    }

    /**
     * ClickProxy must be a View.OnClickListener. A later call replaces the listener on all nine
     * views, and any view missing from the layout makes the loop fail on a null field.
     */
    public void setClickProxy(ClickProxy clickProxy) {
        for (View view : new View[]{ivFh, ivExport, ivConfirm, ivPlay, ivCharacters, ivStickers, ivTextAdd,
                ivTextConfirm, ivStickerConfirm}) {
            view.setOnClickListener(clickProxy);
        }
    }
}
