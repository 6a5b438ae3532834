/*
 * Fills in and saves one client's jodi sheet for the game passed in the gameModel extra.
 * panelModel is the sheet shown in the grid; Update_On_Edit writes a cell into it and every change
 * reruns Set_Total. Picking a client clears the grid and loads that client's stored sheet of this
 * game, keeping its list index in edit_position. Save_Sheet needs a picked client and an
 * undeclared game, then writes the sheet into the stored list and clears the grid. The Andar/Bahar
 * dialog adds one amount to the chosen B and A boxes.
 */
package com.galdario.ms_kalyan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Adapters.AllClientAdapterForEntryPanel;
import com.galdario.ms_kalyan.Adapters.EnterPanelAdaptersForMasterPanel;
import com.galdario.ms_kalyan.Adapters.Laddi_Andar_Bahar_Adapter;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Entry screen of a jodi game: one 120-box sheet per client, the jodis 01..99 and 00, then the B
 * digits 1..9, 0 and the A digits 1..9, 0. Saved to the same sheet list as the Kalyan sheets.
 */
public class EntryPanelActivity extends AppCompatActivity {
    Activity activity;
    Spinner spinner;
    RecyclerView recyclerView;
    TextView tv_total;
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    ClientModel gameModel;
    /**
     * Client picked in the spinner, or null while the placeholder is shown; Save_Sheet refuses
     * without it.
     */
    ClientModel Selected_Client_Model;
    /**
     * Sheet shown in the grid; edits write into its box list.
     */
    EntryPanelModel panelModel;
    /**
     * Index in the stored sheet list of the sheet being edited, or -1 for a new sheet.
     */
    int edit_position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_panel);
        activity = this;
        getSupportActionBar().hide();
        // The game arrives as the gameModel extra; its key links saved sheets to this game.
        gameModel = (ClientModel) getIntent().getSerializableExtra("gameModel");
        ((TextView) findViewById(R.id.tv_game)).setText(gameModel.getName());
        ((TextView) findViewById(R.id.tv_date)).setText(gameModel.getAddDate());
        tv_total = findViewById(R.id.tv_total);
        recyclerView = findViewById(R.id.RecyclerView);
        // Ten columns lay the 120 boxes out as 12 rows: ten of jodis, then the B row and the A
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 10));
        in_it_panel();
        spinner = findViewById(R.id.spinner);
        clientModels.add(new ClientModel(getString(R.string.Select_Client), "Nil", "Nil"));
        clientModels.addAll(Utils.GetList(getSharedPreferences("Pref", MODE_PRIVATE), Utils.Clients, new TypeToken<List<ClientModel>>() {
        }));
        spinner.setAdapter(new AllClientAdapterForEntryPanel(activity, clientModels));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing first gives a client with no saved sheet of this game an empty grid,
                // not the previous client's boxes.
                in_it_panel();
                Selected_Client_Model = i > 0 ? clientModels.get(i) : null;
                if (Selected_Client_Model == null) {
                    return;
                }
                // A client's saved sheet of this game opens in the grid to be changed.
                List<EntryPanelModel> sheets = Utils.GetList(getSharedPreferences("Pref", MODE_PRIVATE), Utils.Sheet, new TypeToken<List<EntryPanelModel>>() {
                });
                // Each match is loaded in turn, so if a client has several sheets of this game the
                // last in the list stays in the grid and a save replaces that one.
                for (int x = 0; x < sheets.size(); x++) {
                    if (sheets.get(x).getKey2().equals(gameModel.getKey()) && sheets.get(x).getClient_id().equals(Selected_Client_Model.getClient_id())) {
                        ClientEditClick(sheets.get(x), x, Selected_Client_Model.getName());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Save_Sheet();
            }
        });
        findViewById(R.id.btn_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, MasterPanelActivity.class).putExtra("gameModel", gameModel));
            }
        });
        findViewById(R.id.btn_andar_bahar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAndarBaharDialog();
            }
        });
    }

    /**
     * A fresh zeroed sheet in the grid.
     */
    private void in_it_panel() {
        String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<Integer> box = new ArrayList<>();
        // Index 0 is jodi 01, 98 is jodi 99 and 99 is jodi 00; 100..109 hold the B digits and
        // 110..119 the A digits.
        for (int a = 0; a < 120; a++) {
            box.add(0);
        }
        // Position -1 marks the sheet as new, so a save appends it with a fresh sheet id.
        ClientEditClick(new EntryPanelModel("Nil", "Nil", current_date, current_date, "0", box), -1, "Nil");
    }

    /**
     * Puts a sheet into the grid; position is its index in the stored sheet list, -1 for new.
     */
    public void ClientEditClick(EntryPanelModel model, int position, String clientName) {
        panelModel = model;
        panelModel.setClientName(clientName);
        edit_position = position;
        recyclerView.setAdapter(new EnterPanelAdaptersForMasterPanel(activity, clientModels, panelModel));
        Set_Total();
    }

    private void Set_Total() {
        int total = 0;
        // Recomputed from all boxes on every change: boxes of 10 and 25 with the rest at 0 give
        // 35, stored on the sheet as the string "35".
        for (int value : panelModel.getBox()) {
            total = total + value;
        }
        panelModel.setTotal("" + total);
        tv_total.setText("Total - " + total);
    }

    /**
     * Called by the grid when a cell's text changes: an empty cell counts as 0.
     */
    public void Update_On_Edit(int position, String s, String pre) {
        String text = s.trim();
        panelModel.getBox().set(position, text.equals("") ? 0 : Integer.parseInt(text));
        Set_Total();
    }

    /**
     * Moves the focus to the cell after position.
     */
    public void Update_Cursor(int position) {
        if (position < 119) {
            recyclerView.scrollToPosition(position + 1);
            // scrollToPosition lays out later, so the next cell's holder can still be null; then
            // the focus does not move.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + 1);
            if (holder != null) {
                holder.itemView.findViewById(R.id.tv_edit_num).requestFocus();
            }
        }
    }

    /**
     * Stamps the sheet as the Kalyan entry does and stores it: in its place when it was opened
     * for editing, else added to the list. Then the grid is cleared.
     */
    private void Save_Sheet() {
        if (Selected_Client_Model == null) {
            Utils.setToast(activity, getString(R.string.Select_Client_First));
            return;
        }
        SharedPreferences sp = getSharedPreferences("Pref", MODE_PRIVATE);
        // Declared results live in the Utils.Account preferences; a match on game name and key
        // means the result is out and the sheet is not saved.
        for (ClientModel declared : Utils.GetList(getSharedPreferences(Utils.Account, MODE_PRIVATE), Utils.Declare, new TypeToken<List<ClientModel>>() {
        })) {
            if (declared.getName().equals(gameModel.getName()) && declared.getKey().equals(gameModel.getKey())) {
                Utils.setToast(activity, getString(R.string.no_entry_declare_game));
                return;
            }
        }
        // yyyy-MM-dd here, while the game's key and add date use the launcher's dd-MM-yyyy.
        panelModel.setLastModified(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        panelModel.setKey(Selected_Client_Model.getAddDate());
        // The spinner lookup and the master screen find sheets by key2, this game's day key,
        // together with client_id.
        panelModel.setKey2(gameModel.getKey());
        if (edit_position < 0) {
            panelModel.setSheet_id(Utils.Get_Key());
        }
        panelModel.setClient_id(Selected_Client_Model.getClient_id());
        panelModel.setClientName(Selected_Client_Model.getName());
        panelModel.setClientGame(gameModel.getName());
        panelModel.setEntry_type(Utils.Jodi);
        // The client's current rates are copied onto the sheet, so each saved sheet carries the
        // rates in force when it was saved.
        panelModel.setPatti(Selected_Client_Model.getPatti());
        panelModel.setPair_rate(Selected_Client_Model.getPair_rate());
        panelModel.setPair_comissio(Selected_Client_Model.getPair_comissio());
        panelModel.setDp_rate(Selected_Client_Model.getDp_rate());
        panelModel.setDp_commision(Selected_Client_Model.getDp_commision());
        List<EntryPanelModel> sheets = Utils.GetList(sp, Utils.Sheet, new TypeToken<List<EntryPanelModel>>() {
        });
        if (edit_position < 0) {
            sheets.add(panelModel);
        } else {
            // edit_position is the index found when the client was picked, so this replaces that
            // same sheet in the list read again above.
            sheets.set(edit_position, panelModel);
        }
        sp.edit().putString(Utils.Sheet, new Gson().toJson(sheets)).commit();
        Utils.setToast(activity, getString(R.string.Saved_Successfully));
        // Also sets edit_position back to -1; the picked client stays selected.
        in_it_panel();
    }

    /**
     * Andar/Bahar: the digits 1..9, 0 of the B boxes, then of the A boxes; the amount is added to
     * each box the user picked.
     */
    private void ShowAndarBaharDialog() {
        View view_dialog = getLayoutInflater().inflate(R.layout.andar_bahar_dialog, null);
        RecyclerView rv_digits = view_dialog.findViewById(R.id.RecyclerView);
        rv_digits.setLayoutManager(new GridLayoutManager(activity, 5));
        // Positions 0..9 hold the B digits 1..9, 0 and positions 10..19 the A digits 1..9, 0.
        rv_digits.setAdapter(new Laddi_Andar_Bahar_Adapter(activity, new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0))));
        EditText tv_amount = view_dialog.findViewById(R.id.tv_amount);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view_dialog).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view_dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view_dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount_text = tv_amount.getText().toString().trim();
                if (amount_text.equals("")) {
                    tv_amount.setError(getString(R.string.Required_Amount));
                    return;
                }
                int amount = Integer.parseInt(amount_text);
                // Dialog position p adds to sheet box 100 + p: picking B 1 (p 0) and A 0 (p 19)
                // with an amount of 50 adds 50 to boxes 100 and 119.
                for (int p = 0; p < 20; p++) {
                    // Only holders that exist can be read; a box without one counts as not picked.
                    RecyclerView.ViewHolder holder = rv_digits.findViewHolderForAdapterPosition(p);
                    // the adapter marks a picked box with the tag "c"
                    if (holder != null && "c".equals(holder.itemView.findViewById(R.id.row_total).getTag())) {
                        panelModel.getBox().set(100 + p, panelModel.getBox().get(100 + p) + amount);
                    }
                }
                // Reloads the same sheet and index so the grid and the total show the added
                // amounts.
                ClientEditClick(panelModel, edit_position, panelModel.getClientName());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
