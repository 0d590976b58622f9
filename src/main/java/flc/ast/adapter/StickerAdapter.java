/*
 * Lists sticker drawables by resource id and outlines the item whose layout position equals
 * selectedPosition. The constructor registers two item providers; StickerProvider draws each
 * sticker and reports view type 1.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mlangif.creater.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

/** Sticker drawables; the one at selectedPosition is outlined. */
public class StickerAdapter extends StkProviderMultiAdapter<Integer> {

    /**
     * -1 matches no position, so nothing is outlined until a caller sets it, and the caller must
     * refresh the list to redraw the outline.
     */
    public int selectedPosition = -1;

    public StickerAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(50));
        addItemProvider(new StickerProvider());
    }

    public class StickerProvider extends BaseItemProvider<Integer> {

        @Override
        public void convert(@NonNull BaseViewHolder holder, Integer drawableId) {
            holder.setImageResource(R.id.ivSticker, drawableId);
            // Background 0 removes the outline, which matters because recycled views can still
            // carry it from an earlier position.
            holder.setBackgroundResource(R.id.ivSticker,
                    holder.getLayoutPosition() == selectedPosition ? R.drawable.radius_16_miaobian : 0);
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sticker;
        }
    }
}
