/*
 * Shows an editable grid of box cells backed by one EntryPanelModel: 120 cells when hosted in
 * EntryPanelActivity or MasterPanelActivity, none elsewhere. Each bind numbers the cell, shows any
 * non-zero value in teal, and marks positions 100 to 119 with a hint and a different background.
 * Edits are reported back only under EntryPanelActivity. There a TextWatcher records the old text
 * in Pre_str and then sends the position, new text and old text to Update_On_Edit, while the Next
 * and Done keyboard actions call Update_Cursor with the cell's position.
 */
package com.galdario.ms_kalyan.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.EntryPanelActivity;
import com.galdario.ms_kalyan.MasterPanelActivity;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.galdario.ms_kalyan.R;

import java.util.ArrayList;

public class EnterPanelAdaptersForMasterPanel extends RecyclerView.Adapter<EnterPanelAdaptersForMasterPanel.StudentsViewHolder> {
    private LayoutInflater inflater;
    ArrayList<ClientModel> clientModelArrayList;
    EntryPanelModel panelModel;
    Context context;
    public boolean is = false;
    String type = "";
    /**
     * The edited cell's text just before its change, taken in beforeTextChanged, so the
     * "previous" text passed to Update_On_Edit is that cell's own.
     */
    String Pre_str = "";

    public EnterPanelAdaptersForMasterPanel(Context context, ArrayList<ClientModel> clientModelArrayList, EntryPanelModel panelModel) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.clientModelArrayList = clientModelArrayList;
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
        holder.setIsRecyclable(false);
        // Under the two activities every position up to 119 is read from this list, so it must
        // hold at least 120 entries.
        ArrayList<Integer> integers = panelModel.getBox();
        // Positions 0 to 8 get a leading zero ("01" to "09"); position 119 shows "120".
        if (position < 9) {
            holder.tv_box_num.setText("0" + (position + 1));
        } else {
            holder.tv_box_num.setText((position + 1) + "");
        }
        if (integers.get(position) != 0) {
            // The threshold here is five characters, so 12345 shrinks while 1250 keeps the normal
            // size.
            if (("" + integers.get(position) + "").length() >= 5) {
                holder.tv_edit.setTextSize(8);
                holder.tv_edit.setPadding(2, 0, 0, 9);
            }
            holder.tv_edit.setText("" + integers.get(position) + "");
            holder.tv_edit.setTextColor(context.getResources().getColor(R.color.teal_700));
        }

        // Positions 100 to 109 take hint B and positions 110 to 119 take hint A; both ranges use
        // the saffron-named background instead of the layout's default.
        if (position>99 && position < 110){
            holder.tv_edit.setHint("B");
            holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
        }
        if (position > 109){
            holder.tv_edit.setHint("A");
            holder.l1.setBackground(context.getResources().getDrawable(R.drawable.bg4_safraon_square));
        }
        // The watcher is added after the stored value is written above, so putting that value into
        // the cell does not report an edit back to the activity.
        if (context instanceof EntryPanelActivity) {
            holder.tv_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Pre_str = charSequence.toString();
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    //do nothing
                }

                // Runs after every change, deletions included, with the cell's full new text;
                // emptying a cell passes an empty string along with the text it had before.
                @Override
                public void afterTextChanged(Editable editable) {
                    ((EntryPanelActivity) context).Update_On_Edit(position, editable.toString(), Pre_str);
                }
            });

            holder.tv_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Masking with IME_MASK_ACTION keeps only the action id, so flags in the upper
                    // bits do not stop Next or Done from matching.
                    switch (actionId & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_NEXT:
                            ((EntryPanelActivity) context).Update_Cursor(position);
                            break;
                        case EditorInfo.IME_ACTION_DONE:
                            ((EntryPanelActivity) context).Update_Cursor(position);
                            break;
                        default:
                            break;
                    }
                    // Returning true consumes every action, so the keyboard's own Next or Done
                    // handling does not run and any focus change has to come from the activity.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Any other context gets zero cells, so onBindViewHolder never runs there.
        return context instanceof EntryPanelActivity || context instanceof MasterPanelActivity ? 120 : 0;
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
