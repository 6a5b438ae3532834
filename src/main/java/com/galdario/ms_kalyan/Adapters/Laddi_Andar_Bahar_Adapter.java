/*
 * Shows number boxes built from a list of integers and lets the user toggle each box between
 * selected and unselected. Each box's text repeats its integer three times, or four times from
 * position 10 on. Selection is kept only in the text view's tag, colour and background; this
 * adapter neither writes it to the list nor passes it on. Recycling is turned off, so a toggled
 * box is not moved to another position.
 */
package com.galdario.ms_kalyan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.galdario.ms_kalyan.R;

import java.util.ArrayList;

public class Laddi_Andar_Bahar_Adapter extends RecyclerView.Adapter<Laddi_Andar_Bahar_Adapter.StudentsViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    ArrayList<Integer> integers;
    EntryPanelModel panelModel;
    String type="";
    public Laddi_Andar_Bahar_Adapter(Context context, ArrayList<Integer> integers) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.integers=integers;
    }

    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.laddi_box_item,parent,false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StudentsViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        if (integers.size()>0){
            // This string is used only to measure how long the number is.
            String temp=""+ String.valueOf(integers.get(position));
            // A value with more than four characters, such as 12345, gets the smaller 12.1 text
            // size. The size is not set back for shorter values.
            if (temp.length()>4){
                holder.tv_row_total.setTextSize(12.1f);
            }
            // For example, value 7 at position 3 shows "777", and at position 12 it shows "7777".
            if(position>9) {
                holder.tv_row_total.setText(String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)));
            }else {
                holder.tv_row_total.setText(String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)) + String.valueOf(integers.get(position)));
            }
            // tag marks selection state: "u" unselected, "c" selected
            holder.tv_row_total.setTag("u");
            holder.tv_row_total.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the only record of selection. A "c" box goes back to the
                    // unselected drawable and teal text; any other tag switches it to the selected
                    // drawable and white text.
                    if (holder.tv_row_total.getTag().equals("c")){

                        holder.tv_row_total.setBackground(context.getResources().getDrawable(R.drawable.bg_unselect_laddi));

                        holder.tv_row_total.setTextColor(context.getResources().getColor(R.color.teal_700));
                        holder.tv_row_total.setTag("u");



                    }else {

                        holder.tv_row_total.setTag("c");
                        holder.tv_row_total.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_row_total.setBackground(context.getResources().getDrawable(R.drawable.bg_select_ab));

                    }

                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return  integers.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {

        TextView tv_row_total;
        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_row_total=itemView.findViewById(R.id.row_total);

        }
    }
}
