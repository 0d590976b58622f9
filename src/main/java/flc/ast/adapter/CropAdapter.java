/*
 * Shows crop ratio choices as rows, each with an icon and a label from a RatioItem, and tracks one
 * selected row. onBindViewHolder paints the row at selectedPosition with the selected background
 * and red text, and every other row plainly. A click on a different row stores its position and
 * redraws the whole list. When a listener is set, the click also applies that row's ratio to the
 * clip screen's crop view, measured against the image's bitmap rectangle.
 */
package flc.ast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;
import com.valtaza.imgedit.model.RatioItem;

import flc.ast.activity.PhotoClipsActivity;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind; a null list is shown as empty.
     */
    public List<RatioItem> ratioItems;
    //默认选中
    public int selectedPosition;
    /**
     * Assigned by the owner after construction. onClick casts it to
     * PhotoClipsActivity.PhotoClipsRatioListener, so a listener of any other type makes that cast
     * throw.
     */
    public OnRatioSelectListener listener;

    public CropAdapter(List<RatioItem> ratioItems) {
        this.ratioItems = ratioItems;
    }

    @Override
    public int getItemCount() {
        return (ratioItems != null) ? ratioItems.size() : 0;
    }

    @Override
    public CropAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CropAdapter.ViewHolder holder, int position) {
        //先展示默认选中的效果
        //设置选中效果，模型类 ratioItem
        RatioItem ratioItem = ratioItems.get(position);
        // Position and item are stored on the holder for its click handler and rewritten on each
        // bind, because a recycled holder may now show another row.
        holder.position = position;
        holder.ratioItem = ratioItem;
        holder.name.setText(ratioItem.getText());
        holder.icon.setBackgroundResource(ratioItem.getIcon());

        // selectedPosition starts at the int default 0, so the first ratio shows as selected until
        // a click moves it.
        if (selectedPosition == position) {
            holder.background.setSelected(true);
            holder.name.setTextColor(holder.name.getContext().getResources().getColor(R.color.txt_color_red));
        } else {
            holder.background.setSelected(false);
            holder.name.setTextColor(holder.name.getContext().getResources().getColor(R.color.txt_color));
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon;
        public TextView name;
        //背景
        public LinearLayout background;

        public RatioItem ratioItem;
        /**
         * The adapter position from the last bind, compared with selectedPosition in onClick.
         */
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.filter_icon);
            name = itemView.findViewById(R.id.filter_name);
            background = itemView.findViewById(R.id.filter_bg);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //避免点击同一个
            if (selectedPosition == position) {
                // Clicking the row that is already selected causes no redraw and no ratio change.
                return;
            }

            // The position is stored before the redraw, so the rebind moves the highlight from the
            // old row to this one.
            selectedPosition = position;

            //改变选中状态
            notifyDataSetChanged();
            // Without a listener only the highlight moves; no ratio is applied.
            if (null != listener) {

                float ratio = this.ratioItem.getRatio();

                // the listener belongs to the clip screen, whose crop view takes the new ratio
                ((PhotoClipsActivity.PhotoClipsRatioListener) listener).activity.mCropView.setCropRatio(((PhotoClipsActivity.PhotoClipsRatioListener) listener).activity.mDataBinding.cropImageView.getBitmapRect(), ratio);
            }

        }
    }


    /**
     * Declares no methods and only serves as the field's type.
     */
    public interface OnRatioSelectListener {
    }


}
