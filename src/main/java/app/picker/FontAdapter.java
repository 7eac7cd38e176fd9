/*
 * Lists font names, drawing each row's text in the Typeface at the same index of a parallel list,
 * and keeps one selected row. A tap goes through selectFont, which notifies the old and new rows
 * and passes name and position to the FontSelectListener; the click handler then also rebinds all
 * rows. The selected row gets primary-colored text and a border drawable, the others gray text and
 * no background.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.onenote.notes.R;

import java.util.ArrayList;

import model.FontItem;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<FontItem> fonts;
    private FontSelectListener listener;
    /**
     * Defaults to 0, so the first font is highlighted before any tap.
     */
    private int selectedPosition;
    private int viewType = 0;
    /**
     * Indexed in step with fonts: it needs an entry for every position below fonts.size(), or
     * binding throws IndexOutOfBoundsException.
     */
    private ArrayList<Typeface> typefaces;

    public class FontHolder extends RecyclerView.ViewHolder {
        ImageView background;
        private TextView fontText;

        public FontHolder(View v) {
            super(v);
            this.fontText = v.findViewById(R.id.tvFont);
            this.background = v.findViewById(R.id.img_bg);
        }
    }

    public interface FontSelectListener {
        void onFontSelected(String font, int position);
    }

    public FontAdapter(Activity activity, ArrayList<FontItem> fonts, ArrayList<Typeface> typefaces, FontSelectListener listener) {
        this.activity = activity;
        this.fonts = fonts;
        this.typefaces = typefaces;
        this.listener = listener;
    }

    public int getItemCount() {
        return this.fonts.size();
    }

    public int getItemViewType(int position) {
        return this.viewType;
    }

    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                FontHolder holder = (FontHolder) rawHolder;
                // Captured as a final local so the click handler reports the name of the row it
                // was bound to.
                final String fontName = this.fonts.get(position).getName();
                holder.fontText.setTypeface(this.typefaces.get(position));
                holder.fontText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        FontAdapter.this.selectFont(fontName, position);
                        FontAdapter.this.selectedPosition = position;
                        FontAdapter.this.notifyDataSetChanged();
                    }
                });
                // the selected font is highlighted and framed
                if (this.selectedPosition == position) {
                    holder.fontText.setTextColor(this.activity.getResources().getColor(R.color.colorPrimary));
                    holder.background.setBackgroundResource(R.drawable.border_view);
                    return;
                }
                holder.fontText.setTextColor(this.activity.getResources().getColor(R.color.gray));
                // Clearing the background stops a recycled row from keeping the border of a
                // previously selected font.
                holder.background.setBackground(null);
                return;
            default:
                return;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false));
        }
        return null;
    }

    /**
     * Public, so the selection can also be set from outside the adapter. Example: with row 2
     * selected and row 5 tapped, row 2 is notified, selectedPosition becomes 5, row 5 is notified,
     * and the listener gets the name and 5.
     */
    public void selectFont(String font, int position) {
        // Must run before selectedPosition is overwritten, otherwise the previously highlighted
        // row would never be redrawn plain.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = position;
        notifyItemChanged(position);
        this.listener.onFontSelected(font, position);
    }
}
