/*
 * Binds a fixed grid of 100 square cells to the box values of a single EntryPanelModel, numbering
 * each cell and showing its value. setData swaps in a new model and asks for a full rebind, so the
 * grid shows whichever model was set last. Cells are recycled, which is why onBindViewHolder first
 * resets text size and padding and then writes every cell's text, hint and background in each
 * branch.
 */
package com.galdario.ms_kalyan.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.galdario.ms_kalyan.R;

import java.util.ArrayList;

public class DivideJantryPanelAdapters extends RecyclerView.Adapter<DivideJantryPanelAdapters.StudentsViewHolder> {
    private LayoutInflater inflater;
    /**
     * Replaced through setData and read on every bind, so it must not be null.
     */
    EntryPanelModel panelModel;
    Context context;
    public boolean is = false;
    String type = "";

    public DivideJantryPanelAdapters(Context context, EntryPanelModel panelModel) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.panelModel = panelModel;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.box_item_square, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(StudentsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A recycled cell first gets back the layout's text size and padding. With an empty box
        // list, cells are shown as inflated. A non-empty list must hold at least 100 entries.
        holder.tv_edit.setTextSize(12);
        holder.tv_edit.setPadding(0, 0, 0, 0);
        if (panelModel.getBox().size() > 0) {
            ArrayList<Integer> integers = panelModel.getBox();
            // Cell numbers have at least two digits: position 0 shows "01", position 8 shows "09",
            // position 9 shows "10" and position 99 shows "100".
            if (position < 9) {
                holder.tv_box_num.setText("0" + (position + 1));
            } else {
                holder.tv_box_num.setText((position + 1) + "");
            }
            if (integers.get(position) != 0) {
                // Values of four or more characters, such as 1250 or -125, get smaller text and
                // extra padding to fit the square; the reset at the top of the method undoes this
                // when the cell later shows a shorter value.
                if (("" + integers.get(position) + "").length() >= 4) {
                    holder.tv_edit.setTextSize(8);
                    holder.tv_edit.setPadding(2, 0, 0, 9);
                }

                holder.tv_edit.setText("" + integers.get(position) + "");
            } else {
                // Recycled views may still show a previous value
                holder.tv_edit.setText("");
            }
            if (position>99 && position < 110){
                holder.tv_edit.setHint("B");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
            }else if (position > 109){
                holder.tv_edit.setHint("A");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
            }else {
                holder.tv_edit.setHint("");
                holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_square));
            }
        } else {
            // With no model values every cell is blanked, its number included, so a recycled cell
            // shows no old content.
            holder.tv_box_num.setText("");
            holder.tv_edit.setText("");
            holder.tv_edit.setHint("");
            holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_square));
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 100 whatever the model's list size, so positions run from 0 to 99.
        return 100;
    }

    /**
     * notifyDataSetChanged makes every visible cell rebind against the new model.
     */
    public void setData(EntryPanelModel panelModel) {
        this.panelModel = panelModel;
        notifyDataSetChanged();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        EditText tv_edit;
        TextView tv_box_num;
        TextView tv_row_total;
        LinearLayout l1;
        LinearLayout l2;

        public StudentsViewHolder(final View itemView) {
            super(itemView);
            tv_edit = itemView.findViewById(R.id.tv_edit_num);
            tv_box_num = itemView.findViewById(R.id.num_count);
            tv_row_total = itemView.findViewById(R.id.row_total);
            l1 = itemView.findViewById(R.id.l1);
            l2 = itemView.findViewById(R.id.l2);
        }
    }
}
