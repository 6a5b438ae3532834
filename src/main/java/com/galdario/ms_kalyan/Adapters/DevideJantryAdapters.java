/*
 * Shows one read-only grid row per EntryPanelModel, each row holding 100 disabled boxes and a
 * total line. onCreateViewHolder inflates the row, and its holder looks up all 100 boxes once.
 * onBindViewHolder then writes the total and hands the boxes to SetDataPanelData, which copies
 * model values into them index by index. The copy control puts the model's client name on the
 * clipboard. The share control passes the row position and its share layout to
 * MasterPanelActivity, so sharing needs the constructor's context to be that activity.
 */
package com.galdario.ms_kalyan.Adapters;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.MasterPanelActivity;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.galdario.ms_kalyan.R;
import com.galdario.ms_kalyan.Utils;

import java.util.ArrayList;

public class DevideJantryAdapters extends RecyclerView.Adapter<DevideJantryAdapters.StudentsViewHolder> {
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself rather than a copy, so changes to that list show once the
     * caller notifies the adapter; both the item count and binding read it.
     */
    ArrayList<EntryPanelModel> clientModelArrayList;
    /**
     * Used for the clipboard service, the toast and the cast to MasterPanelActivity in the share
     * handler.
     */
    Context context;

    public DevideJantryAdapters(Context context, ArrayList<EntryPanelModel> clientModelArrayList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.clientModelArrayList = clientModelArrayList;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.devide_item, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StudentsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Marking the holder non-recyclable keeps RecyclerView from putting it in its recycled
        // pool, so a row's filled boxes and click listeners are not handed to another position.
        holder.setIsRecyclable(false);
        if (clientModelArrayList.size() > 0) {
            EntryPanelModel model = clientModelArrayList.get(position);
            // The client name goes into this label, which is hidden right after; the copy handler
            // reads the name from the model, not from this view.
            holder.tv_jodi_dig.setText(model.getClientName());
            holder.tv_jodi_dig.setVisibility(View.GONE);
            // The total is appended to a fixed label, for example a total of 450 shows "Total =
            // 450".
            holder.tv_total.setText("Total = "+model.getTotal());
            SetDataPanelData(model, holder.EditBoxList);
            holder.tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is "Code", and its content is the client name of the model
                    // captured when this row was bound.
                    ClipData clip = ClipData.newPlainText("Code", model.getClientName());
                    clipboard.setPrimaryClip(clip);
                    Utils.setToast(context,"Code Copied");
                }
            });

            // Uses getAdapterPosition at click time rather than the bound position, so the
            // activity gets the row's current index together with the row's ll_share layout; the
            // cast throws ClassCastException if the context is not MasterPanelActivity.
            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MasterPanelActivity)context).ShareDivideJantry(holder.getAdapterPosition(),holder.ll_share);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Zero when the list is empty, in which case onBindViewHolder is never called.
        return clientModelArrayList.size();
    }

    /**
     * Looks up every view of a row once; the order of EditBoxList follows the ids tvBox1 to
     * tvBox100, and that order maps model index i to box i+1.
     */
    class StudentsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_total;
        TextView tv_jodi_dig;
        TextView tv_share;
        TextView tv_copy;
        LinearLayout ll_share;
        /**
         * Filled in the constructor with exactly 100 boxes; SetDataPanelData loops over this size,
         * so it fixes how many model values are read.
         */
        ArrayList<EditText> EditBoxList=new ArrayList<EditText>();

        public StudentsViewHolder(final View itemView) {
            super(itemView);
            tv_total=itemView.findViewById(R.id.tv_total);
            tv_jodi_dig=itemView.findViewById(R.id.tv_jodi_dig);
            tv_share=itemView.findViewById(R.id.tv_share);
            tv_copy=itemView.findViewById(R.id.tv_copy);
            ll_share=itemView.findViewById(R.id.ll_share);
            // Each lookup is cast to EditText, so a view with one of these ids that is not an
            // EditText throws ClassCastException when the row is created.
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox1));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox2));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox3));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox4));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox5));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox6));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox7));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox8));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox9));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox10));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox11));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox12));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox13));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox14));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox15));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox16));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox17));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox18));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox19));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox20));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox21));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox22));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox23));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox24));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox25));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox26));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox27));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox28));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox29));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox30));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox31));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox32));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox33));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox34));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox35));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox36));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox37));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox38));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox39));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox40));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox41));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox42));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox43));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox44));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox45));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox46));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox47));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox48));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox49));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox50));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox51));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox52));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox53));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox54));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox55));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox56));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox57));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox58));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox59));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox60));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox61));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox62));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox63));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox64));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox65));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox66));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox67));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox68));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox69));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox70));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox71));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox72));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox73));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox74));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox75));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox76));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox77));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox78));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox79));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox80));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox81));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox82));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox83));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox84));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox85));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox86));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox87));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox88));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox89));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox90));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox91));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox92));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox93));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox94));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox95));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox96));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox97));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox98));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox99));
            EditBoxList.add((EditText)itemView.findViewById(R.id.tvBox100));
            // Disabling every box makes the grid display-only; its contents come only from
            // SetDataPanelData.
            for(int i=0;i<EditBoxList.size();i++)
            {
                EditBoxList.get(i).setEnabled(false);
            }
        }
    }
    /**
     * Writes each model box value into the matching box, index i of getBox going to editBoxList
     * index i. The model's list must have at least as many entries as editBoxList (100 here), or
     * get(i) throws IndexOutOfBoundsException.
     */
    public void SetDataPanelData(EntryPanelModel panelModel,ArrayList<EditText> editBoxList){
        for(int i=0;i<editBoxList.size();i++){
            // Only positive values are shown; zero and negative values leave the box blank, so
            // values [250, 0, -3] make boxes 1 to 3 read "250", "" and "".
            if(panelModel.getBox().get(i)>0) {
                editBoxList.get(i).setText(""+String.valueOf(panelModel.getBox().get(i)));
            }else {
                // Blank text is set explicitly so a rebound row does not keep a value from an
                // earlier model.
                editBoxList.get(i).setText("");
            }
        }
    }
}
