/*
 * Binds the stored clients into a RecyclerView of save_item rows: the client's name, its rates as
 * one string and its add date. The rows reuse the layout of saved items with the check box and
 * delete icon hidden, so they only show data and report taps. A tap calls the EventListener given
 * to the constructor with the client and its position.
 */
package com.galdario.ms_kalyan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.R;

import java.util.ArrayList;

/**
 * The saved clients with their rates. Tapping a row hands its client to the listener.
 */
public class AllClientsAdapters extends RecyclerView.Adapter<AllClientsAdapters.StudentsViewHolder> {

    /**
     * Receives the tapped client together with its adapter position at the time of the tap.
     */
    public interface EventListener {
        void onEvent(ClientModel clientModel, int position);
    }

    private final LayoutInflater inflater;
    ArrayList<ClientModel> clientModelArrayList;
    String type;
    EventListener listener;

    public AllClientsAdapters(Context context, ArrayList<ClientModel> clientModelArrayList, String type, EventListener listener) {
        inflater = LayoutInflater.from(context);
        this.clientModelArrayList = clientModelArrayList;
        this.type = type;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.save_item, parent, false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentsViewHolder holder, int position) {
        // For pair 90 with commission 5, dp 9.5 with commission 5 and patti 10 the data line reads
        // 90/5-9.5/5-10%; dp_rate is a float, so a whole dp of 9 shows as 9.0.
        ClientModel model = clientModelArrayList.get(position);
        holder.tv_name.setText(model.getName());
        // Same rate text as the Kalyan client rows: pair, dp and patti.
        holder.tv_data.setText(model.getPair_rate() + "/" + model.getPair_comissio() + "-" + model.getDp_rate() + "/" + model.getDp_commision() + "-" + model.getPatti() + "%");
        // The amount view of the shared layout holds the add date here.
        holder.tv_amount.setText(model.getAddDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position when the tap happens rather than when the row was bound, so a
                // row that has moved since binding still reports the right client.
                listener.onEvent(clientModelArrayList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return clientModelArrayList.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_amount, tv_name, tv_data;

        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_data = itemView.findViewById(R.id.tv_data);
            // Hidden once when the holder is made; binding never shows them again.
            itemView.findViewById(R.id.check).setVisibility(View.GONE);
            itemView.findViewById(R.id.ic_del).setVisibility(View.GONE);
        }
    }
}
