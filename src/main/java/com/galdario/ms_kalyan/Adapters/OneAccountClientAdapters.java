/*
 * Builds one settlement row for each entry of a single client and works out that entry's
 * deductions and net amount. A bind takes the entry total and subtracts commission on the box
 * amounts. It then subtracts the payouts for the declared pair and for the in/out digits, read
 * from declared results stored as JSON in shared preferences. Finally it takes a patti share of
 * what is left. Each row's deductions go into the static sub_total_list at its position, and
 * binding the last row calls Set_Grand_Total on the hosting OneClientData_Activity.
 */
package com.galdario.ms_kalyan.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdario.ms_kalyan.Fragments.OneClientData_Activity;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.galdario.ms_kalyan.R;
import com.galdario.ms_kalyan.Utils;

import java.util.ArrayList;
import java.util.List;

public class OneAccountClientAdapters extends RecyclerView.Adapter<OneAccountClientAdapters.StudentsViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    ArrayList<EntryPanelModel> clientModelArrayList;
/**
 * The list is static, so every instance shares it, and building a new adapter resets it. It is
 * index-aligned with clientModelArrayList and filled with 0 in the constructor, and a slot is
 * overwritten only when its row is bound.
 */
public static    ArrayList<Float> sub_total_list=new ArrayList<>();
    String type="";
ClientModel Selected_Client;
    public OneAccountClientAdapters(Context context, ArrayList<EntryPanelModel> clientModelArrayList, ClientModel selected_Client) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.clientModelArrayList=clientModelArrayList;
        Selected_Client=selected_Client;
        sub_total_list.clear();
        for (int i=0;i<clientModelArrayList.size();i++){
            sub_total_list.add(0f);
        }
    }

    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.one_client_data_row_item,parent,false);
        return new StudentsViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final StudentsViewHolder holder, int position) {
        // With recycling off, each position is bound on its own holder. Only positions that have
        // been bound have their slot in sub_total_list set.
        holder.setIsRecyclable(false);
        if (clientModelArrayList.size()>0){
            float sub_total=0;
            EntryPanelModel model= clientModelArrayList.get(position);
            // The date is split on '-' and its three parts are reversed, so "a-b-c" becomes
            // "c-b-a". The date needs at least three parts, or the indexing below throws.
            String[] date_arr1 = model.getLastModified().split("-");
            String date1=date_arr1[2]+"-"+date_arr1[1]+"-"+date_arr1[0];
            holder.tv_detail.setText(model.getClientGame());
            holder.tv_date.setText(date1);
            holder.tv_total.setText(""+model.getTotal());
               // The total must be a plain integer string; otherwise parseInt throws
               // NumberFormatException.
               int t=Integer.parseInt(model.getTotal());
               int com1=Selected_Client.getPair_comissio();
               int j_t=0,h_t=0;
         // boxes below index 100 count towards j_t, the rest towards h_t
         for (int m=0;m<model.getBox().size();m++){
             if (m<100){
                 j_t=j_t+model.getBox().get(m);
             }else {
                 h_t=h_t+model.getBox().get(m);
             }
         }
         // Integer division drops fractions: a 5% commission on a j_t of 250 gives 1250/100 = 12,
         // not 12.5.
         int com_p=com1*j_t/100;
         int com_h=com1*h_t/100;
         sub_total=sub_total+com_p;
         sub_total=sub_total+com_h;
         int t_com=com_p+com_h;
         holder.tv_com.setText(com1+"%");
         holder.tv_com_amount.setText(com_p+"/"+com_h);
         // This second setText replaces the "com_p/com_h" text, so the row shows the combined
         // commission t_com.
         holder.tv_com_amount.setText(""+t_com);
         holder.tv_in_out_num.setText(""+Selected_Client.getDp_rate());
         holder.tv_jodi_num.setText(""+ Selected_Client.getPair_rate());
         holder.tv_jodi_amount.setText("0");
         holder.tv_patti_rate.setText(Selected_Client.getPatti()+"%");


            Gson gson=new Gson();

            // Without the Utils.Declare key, no payouts are added: the pair amount stays "0" and
            // the in/out text shows only the dp rate.
            SharedPreferences preferences = context.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE);
            String response =preferences.getString(Utils.Declare,null);
            if (response!=null) {
                ArrayList<ClientModel> lstArrayList =gson.fromJson(response, new TypeToken<List<ClientModel>>(){}.getType());

                if (lstArrayList.size()!=0){
                    for(int i=0;i<lstArrayList.size();i++){
                        // A declaration applies only when its name equals the entry's game and its
                        // key equals the entry's key2. Each matching declaration adds its own
                        // payouts.
                        if (lstArrayList.get(i).getName().equals(model.getClientGame())&&model.getKey2().equals(lstArrayList.get(i).getKey())){
                            int dec_box_no_int=lstArrayList.get(i).getDeclare();
                            String dec_box_no=String.valueOf(dec_box_no_int);
                            // Padding to two digits lets the code below split the number into an
                            // in digit and an out digit, so declare 7 becomes "07".
                            if (dec_box_no.length()==1){
                                dec_box_no="0"+dec_box_no;
                            }
                            // A declared number n reads box n-1, so 1..99 map to indices 0..98 and
                            // 0 reads index 99. For example, declare 7 with box[6]=20 and pair
                            // rate 90 adds 1800.
                            if (dec_box_no_int!=0) {
                                int box_value=model.getBox().get(dec_box_no_int - 1);
                                int pair_am=Selected_Client.getPair_rate()*box_value;
                                sub_total=sub_total+pair_am;
                                holder.tv_jodi_amount.setText(""+pair_am);
                                holder.tv_jodi_num.setText(Selected_Client.getPair_rate()+"( "+dec_box_no + "/"+box_value+")");
                            }else {
                                int box_value=model.getBox().get(99);
                                int pair_am=Selected_Client.getPair_rate()*box_value;
                                sub_total=sub_total+pair_am;
                                holder.tv_jodi_amount.setText(""+pair_am);
                                holder.tv_jodi_num.setText(Selected_Client.getPair_rate()+"( "+dec_box_no + "/"+box_value+")");

                            }

                            // in is every digit except the last and out is the last digit, so "07"
                            // gives in 0 and out 7, and "45" gives in 4 and out 5.
                            int in = Integer.parseInt(dec_box_no.substring(0, dec_box_no.length() - 1));
                            int in_box_value=0;
                            int out = Integer.parseInt(dec_box_no.substring(dec_box_no.length() - 1,dec_box_no.length()));
                            int out_box_value;
                            // The B boxes 100..109 and the A boxes 110..119 hold the digits 1..9
                            // then 0: out digit d reads index 100+d-1 and in digit d 110+d-1, so
                            // digit 0 reads 109 and 119. So box needs at least 120 entries.
                            if (out==0){
                                Log.e("mytag","bahir "+out+String.valueOf(model.getBox().get(100)));
                                out_box_value= model.getBox().get(109);
                            }else {
                                out_box_value= model.getBox().get(100+out-1);
                            }
                            if (in==0){
                                Log.e("mytag","andar "+in+String.valueOf(model.getBox().get(110)));
                                in_box_value= model.getBox().get(119);
                            }else {
                                in_box_value= model.getBox().get(110+in-1);
                            }

                            holder.tv_in_out_num.setText(Selected_Client.getDp_rate()+"("+in+"/"+in_box_value+","+out+"/"+out_box_value+")");
                            // The payout is the sum of the in and out boxes times the dp rate. For
                            // example, an in box of 30 and an out box of 10 at dp rate 9 add
                            // 360.0.
                            float t_in_out=Float.parseFloat(""+(in_box_value+out_box_value))*Selected_Client.getDp_rate();
                            sub_total=sub_total+t_in_out;
                            holder.tv_in_out_amount.setText(""+t_in_out);
                        }
                    }

                }
            }


            // Patti applies only to what is left after commission and payouts. A total of 5000
            // minus 2000 leaves 3000, and 10% patti adds 300.0, making the deductions 2300.0. A
            // negative remainder gives a negative patti amount.
            float patti_remaining_amount=t-sub_total;
            int patti_rate_int=Selected_Client.getPatti();
            float patti_amount=patti_remaining_amount*patti_rate_int/100;
            holder.tv_patti_amount.setText(""+patti_amount);
            sub_total=sub_total+patti_amount;

            sub_total_list.set(position,sub_total);
            holder.tv_sub_total.setText(""+sub_total);

            // A negative net, where deductions exceed the total, selects red for the HTML text.
            // The plain setText that follows in each branch replaces it with the bare difference.
            if ((t-sub_total)<0){
                holder.tv_final_amount.setText(  Html.fromHtml(context.getString(R.string.Final_Amount)+" : ( "+t+" - "+sub_total+" ) = <font color='red'><b>"+(t-sub_total)+ "</b></font>"));
                holder.tv_final_amount.setText(""+(t-sub_total));

            }else {
                holder.tv_final_amount.setText(  Html.fromHtml(context.getString(R.string.Final_Amount)+" : ( "+t+" - "+sub_total+" ) = <font color='#19633C'><b>"+(t-sub_total)+ "</b></font>"));
                holder.tv_final_amount.setText(""+(t-sub_total));

            }

            // Binding the last position signals the host to compute the grand total from
            // sub_total_list. The cast requires the context to be a OneClientData_Activity.
            if (position==getItemCount()-1){
                ((OneClientData_Activity)context).Set_Grand_Total();
            }


        }

    }


    @Override
    public int getItemCount() {
        return  clientModelArrayList.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_total, tv_date,tv_detail,tv_com,tv_com_amount,tv_jodi_num,tv_jodi_amount,tv_in_out_num,tv_in_out_amount,tv_sub_total,
                tv_final_amount,tv_patti_rate,tv_patti_amount;
        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_total=itemView.findViewById(R.id.tv_total);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_detail=itemView.findViewById(R.id.tv_detail);
            tv_com=itemView.findViewById(R.id.tv_com);
            tv_com_amount=itemView.findViewById(R.id.tv_com_amount);
            tv_jodi_num=itemView.findViewById(R.id.tv_jodt_rate);
            tv_jodi_amount=itemView.findViewById(R.id.tv_jodi_amount);
            tv_in_out_num=itemView.findViewById(R.id.tv_in_out_num);
            tv_in_out_amount=itemView.findViewById(R.id.tv_in_out_amount);
            tv_sub_total=itemView.findViewById(R.id.sub_total);
            tv_final_amount=itemView.findViewById(R.id.final_amount);
            tv_patti_rate=itemView.findViewById(R.id.tv_patti_rate);
            tv_patti_amount=itemView.findViewById(R.id.tv_patti_amount);

        }
    }
}
