/*
 * Lists client entries with their rates and totals, and sets up each row according to the activity
 * that hosts it. In KalyanEntryPanelActivity a row shows a delete icon that passes the entry and
 * its position to the activity's ConfirmDeleteOption. In KalyanMasterPanelActivity a row shows a
 * checkbox instead. Checkbox state lives in check_list, one flag per entry in list order, and the
 * whole list goes to Update_Check on every toggle so the activity can see which entries are
 * chosen.
 */
package com.galdario.ms_kalyan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.EntryPanelActivity;
import com.galdario.ms_kalyan.KalyanEntryPanelActivity;
import com.galdario.ms_kalyan.KalyanMasterPanelActivity;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.galdario.ms_kalyan.R;

import java.util.ArrayList;

public class KalyanAllClientsAdapters extends RecyclerView.Adapter<KalyanAllClientsAdapters.StudentsViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    ArrayList<EntryPanelModel> clientModelArrayList;
    String type="";
    /**
     * Flags run parallel to clientModelArrayList by index: 1 for checked and 0 for unchecked. The
     * list gets its length only in the constructor, so the client list must keep that size while
     * the master panel uses this adapter.
     */
    ArrayList<Integer> check_list=new ArrayList<>();
    public KalyanAllClientsAdapters(Context context, ArrayList<EntryPanelModel> clientModelArrayList) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.clientModelArrayList=clientModelArrayList;
        check_list.clear();
        // every client starts checked
        for(int i=0;i<clientModelArrayList.size();i++){
            check_list.add(1);
        }
    }

    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.save_item,parent,false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentsViewHolder holder, int position) {
        if (clientModelArrayList.size()>0){
            EntryPanelModel model= clientModelArrayList.get(position);
            // For example, client A on game G shows "A( G )".
            holder.tv_name.setText(model.getClientName()+"( "+model.getClientGame()+" )");
            // With pair rate 90, pair commission 5, dp rate 9, dp commission 5 and patti 10, this
            // reads "90/5-9/5-10%".
            holder.tv_data.setText(model.getPair_rate()+"/"+model.getPair_comissio()+"-"+model.getDp_rate()+"/"+model.getDp_commision()+"-"+model.getPatti()+"%");
            holder.tv_amount.setText(model.getTotal());
            // A host other than the two checked here gets no row setup beyond the texts.
            if (context instanceof KalyanEntryPanelActivity ){
                // Here the edit icon is removed from the layout and the checkbox is hidden, so
                // only the delete icon and the texts show.
                holder.ic_edit.setVisibility(View.GONE);
                holder.ic_del.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);

                holder.ic_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((EntryPanelActivity)context).ClientEditClick(clientModelArrayList.get(holder.getAdapterPosition()),holder.getAdapterPosition(),model.getClientName());

                    }
                });


                // The entry and index are looked up through getAdapterPosition when the icon is
                // tapped. A row that has moved after earlier deletions therefore still passes its
                // current entry to ConfirmDeleteOption.
                holder.ic_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((KalyanEntryPanelActivity) context).ConfirmDeleteOption(clientModelArrayList.get(holder.getAdapterPosition()),holder.getAdapterPosition());

                    }
                });

            }else if (context instanceof KalyanMasterPanelActivity){
               holder.checkBox.setVisibility(View.VISIBLE);
               // The box is set from check_list because the holder may have shown another row
               // before. A value of 0 unchecks it and any other value checks it.
               if (check_list.get(position)==0){
                   holder.checkBox.setChecked(false);
               }else {
                   holder.checkBox.setChecked(true);
               }
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            // The index is read at toggle time through getAdapterPosition rather
                            // than from the bound position. Update_Check receives the whole flag
                            // list and that index.
                            check_list.set(holder.getAdapterPosition(),1);
                            ((KalyanMasterPanelActivity)context).Update_Check(check_list,holder.getAdapterPosition());
                        }else {
                            check_list.set(holder.getAdapterPosition(),0);
                            ((KalyanMasterPanelActivity)context).Update_Check(check_list,holder.getAdapterPosition());
                        }
                    }
                });
                holder.ic_edit.setVisibility(View.GONE);
                // INVISIBLE hides the delete icon but still reserves its space, while GONE on the
                // edit icon removes it from the layout.
                holder.ic_del.setVisibility(View.INVISIBLE) ;

            }




        }

    }


    @Override
    public int getItemCount() {
        return  clientModelArrayList.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_amount,tv_name, tv_data;
        ImageView ic_edit,ic_del;
        CheckBox checkBox;
        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_amount=itemView.findViewById(R.id.tv_amount);
            tv_name=itemView.findViewById(R.id.tv_name);
            checkBox=itemView.findViewById(R.id.check);
            tv_data =itemView.findViewById(R.id.tv_data);
            ic_edit=itemView.findViewById(R.id.ic_edit);
            ic_del=itemView.findViewById(R.id.ic_del);
        }
    }
}
