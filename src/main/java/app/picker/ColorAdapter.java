/*
 * Shows a list of color swatches, each a card filled with its item's hex color, and keeps one
 * selected position. A tap on a card stores that position, reports it to the ColorSelectListener
 * and rebinds every row, so the outline moves from the old card to the new one. Every position
 * reports view type 0, so onCreateViewHolder inflates item_color and onBindViewHolder always takes
 * the card branch.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.qualetix.onenote.notes.R;

import java.util.ArrayList;

import model.ColorItem;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Starts at 0 by default field initialisation, so the first swatch is outlined before any tap.
     */
    private int selectedPosition;
    private ArrayList<ColorItem> colors;
    private ColorSelectListener listener;
    /**
     * The one view type returned for every position; onCreateViewHolder compares against it, while
     * onBindViewHolder matches the literal 0 it holds.
     */
    private int viewType = 0;

    public class ColorHolder extends RecyclerView.ViewHolder {
        private MaterialCardView card;

        public ColorHolder(View v) {
            super(v);
            this.card = v.findViewById(R.id.card);
        }
    }

    public interface ColorSelectListener {
        void onColorSelected(int position);
    }

    public ColorAdapter(Activity activity, ArrayList<ColorItem> colors, ColorSelectListener listener) {
        this.activity = activity;
        this.colors = colors;
        this.listener = listener;
    }

    public int getItemCount() {
        return this.colors.size();
    }

    public int getItemViewType(int position) {
        return this.viewType;
    }

    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                ColorHolder holder = (ColorHolder) rawHolder;
                final ColorItem colorItem = this.colors.get(position);
                // getHex() must hold a string Color.parseColor accepts, such as "#RRGGBB"; any other
                // text throws IllegalArgumentException.
                holder.card.setCardBackgroundColor(Color.parseColor(colorItem.getHex()));
                holder.card.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The selection is stored before notifying, so the rebind triggered below
                        // already sees the new position.
                        ColorAdapter.this.selectedPosition = position;
                        ColorAdapter.this.listener.onColorSelected(position);
                        // A full rebind is what clears the stroke on the previously selected card,
                        // since only the new position is known here.
                        ColorAdapter.this.notifyDataSetChanged();
                    }
                });
                // the selected color gets an outline
                if (this.selectedPosition == position) {
                    holder.card.setStrokeWidth(5);
                    holder.card.setStrokeColor(this.activity.getColor(R.color.colorPrimary));
                    return;
                }
                // A recycled card may still carry the stroke from an earlier bind, so it is reset
                // for every unselected row.
                holder.card.setStrokeWidth(0);
                return;
            default:
                return;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
        }
        // Any view type other than the stored one yields null.
        return null;
    }
}
