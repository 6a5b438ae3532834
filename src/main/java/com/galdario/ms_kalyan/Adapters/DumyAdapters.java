/*
 * Lists entries as rows, each showing the model's total and its entry string, with a delete icon.
 * Tapping delete hands the row's model and current adapter position to KalyanEntryPanelActivity's
 * GetPreSheetForDelete, and does nothing when the adapter runs under any other context. The
 * constructor fills list_numbers from Utils.GetKalyanList, and binding indexes that list by box
 * position.
 */
package com.galdario.ms_kalyan.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.KalyanEntryPanelActivity;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.galdario.ms_kalyan.R;
import com.galdario.ms_kalyan.Utils;

import java.util.ArrayList;

public class DumyAdapters extends RecyclerView.Adapter<DumyAdapters.StudentsViewHolder> {
    private LayoutInflater inflater;
    ArrayList<EntryPanelModel> clientModelArrayList;
    Context context;
    /**
     * Index i pairs with model box i, so whenever a model has a positive box, this list needs an
     * entry at that box's index.
     */
    ArrayList<String> list_numbers = new ArrayList<>();

    public DumyAdapters(Context context, ArrayList<EntryPanelModel> clientModelArrayList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.clientModelArrayList = clientModelArrayList;
        // addAll puts the elements into this adapter's own list, so later additions or removals on
        // the returned list do not reach it.
        this.list_numbers.addAll(Utils.GetKalyanList());
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.kalyan_entry_panel_item, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StudentsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Non-recyclable, so the delete listener set below stays with this row's model.
        holder.setIsRecyclable(false);
        if (clientModelArrayList.size() > 0) {
            EntryPanelModel model = clientModelArrayList.get(position);
            // A total of 300 makes the row read "Total - 300".
            holder.tv_total.setText("Total - " + model.getTotal());
            String str_numbers = "";
            for (int i = 0; i < model.getBox().size(); i++) {
                if (model.getBox().get(i) > 0) {
                    str_numbers = str_numbers + list_numbers.get(i) + " ";
                }
            }
            holder.tv_string.setText(str_numbers + " x " + model.getBox_Value());
            holder.tv_string.setText(model.getEntry_str());
            holder.ic_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The instanceof check makes the delete icon do nothing outside that activity
                    // instead of throwing on the cast.
                    if (context instanceof KalyanEntryPanelActivity) {
                        ((KalyanEntryPanelActivity) context).GetPreSheetForDelete(model, holder.getAdapterPosition());

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, in which case no row is bound.
        return clientModelArrayList.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_total;
        TextView tv_string;
        ImageView ic_del;

        public StudentsViewHolder(final View itemView) {
            super(itemView);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_string = itemView.findViewById(R.id.tv_string);
            ic_del = itemView.findViewById(R.id.ic_del);
        }
    }
}
