package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.onenote.notes.R;
import com.qualetix.onenote.notes.controller.Todo_Activity;

import java.util.List;

import model.TodoItem;

public class TodoAdapter extends RecyclerView.Adapter<TodoAdapter.TodoHolder> {
    /**
     * Six hex color strings, public and static, shared by all instances.
     */
    public static String[] colorHexes = new String[]{"#DC3545", "#28A745", "#007BFF", "#17A2B8", "#FD7E14", "#6F42C1"};
    private Context context;
    /**
     * Held by reference: each bind and item count reads the list as it stands at that moment.
     */
    private List<TodoItem> todos;
    private TodoCheckListener listener;

    public class TodoHolder extends RecyclerView.ViewHolder {
        CardView card;
        CheckBox checkBox;
        ImageView deleteButton;
        private TextView titleText;

        public TodoHolder(View v) {
            super(v);
            this.titleText = v.findViewById(R.id.titleText);
            this.card = v.findViewById(R.id.materialCardView);
            this.checkBox = v.findViewById(R.id.ic_check);
            this.deleteButton = v.findViewById(R.id.delete);
        }
    }

    public interface TodoCheckListener {
        void onTodoChecked(int position);
    }

    public TodoAdapter(Todo_Activity context, List<TodoItem> todos, TodoCheckListener listener) {
        this.context = context;
        this.todos = todos;
        this.listener = listener;
    }

    @SuppressLint({"ResourceType"})
    public void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("Deleting Todo");
        builder.setMessage("Do you want to delete this Todo?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((Todo_Activity) TodoAdapter.this.context).deleteTodo(position);
                TodoAdapter.this.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling closes the dialog and leaves the list unchanged.
                dialog.cancel();
            }
        });
        builder.show();
    }

    public int getItemCount() {
        return this.todos.size();
    }

    public void onBindViewHolder(TodoHolder holder, final int position) {
        final TodoItem todo = this.todos.get(position);
        holder.titleText.setText(todo.getTitle());
        holder.checkBox.setOnCheckedChangeListener(null); // a recycled holder still has the last item's listener
        // done todos are shown struck through
        if (todo.isDone()) {
            // With the listener cleared above, these setChecked calls do not reach onTodoChecked
            // during binding.
            holder.checkBox.setChecked(true);
            // OR adds the strikethrough bit while keeping every other paint flag; the AND with the
            // complement below removes only that bit.
            holder.titleText.setPaintFlags(holder.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.checkBox.setChecked(false);
            holder.titleText.setPaintFlags(holder.titleText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TodoAdapter.this.showDeleteDialog(position);
            }
        });
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The display is set from the item's stored state rather than isChecked: a done
                // item is shown unchecked and plain, an open one checked and struck through, so
                // the row shows the opposite of what is stored until onTodoChecked updates the
                // item.
                if (todo.isDone()) {
                    holder.checkBox.setChecked(false);
                    holder.titleText.setPaintFlags(holder.titleText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.checkBox.setChecked(true);
                    holder.titleText.setPaintFlags(holder.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // Reports the position captured at bind time, not the holder's current adapter
                // position.
                TodoAdapter.this.listener.onTodoChecked(position);
            }
        });
    }

    public TodoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.todo_item, parent, false));
    }
}
