/*
 * Shows the account of one client picked in a spinner of the stored clients, behind a placeholder
 * at position 0. A choice collects that client's stored sheets into client_sheets, which
 * OneAccountClientAdapters lists and Set_Grand_Total sums against the adapter's sub-totals. The
 * placeholder empties the list, which gives a grand total of 0.
 */
package com.galdario.ms_kalyan.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Adapters.AllClientAdapterForEntryPanel;
import com.galdario.ms_kalyan.Adapters.OneAccountClientAdapters;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.galdario.ms_kalyan.R;
import com.galdario.ms_kalyan.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The account of one client: every saved sheet of the picked client settled row by row, and the
 * grand total of what remains.
 */
public class OneClientData_Activity extends AppCompatActivity {
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    /**
     * Sheets of the picked client in stored order; the adapter and Set_Grand_Total read this list
     * by the same index.
     */
    ArrayList<EntryPanelModel> client_sheets = new ArrayList<>();
    RecyclerView recyclerView;
    TextView tv_grand_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_client_data);
        recyclerView = findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_grand_total = findViewById(R.id.tv_grand_total);
        Spinner spinner = findViewById(R.id.spinner);
        // Position 0 is the placeholder, as in the entry screens' client spinner.
        clientModels.add(new ClientModel(getString(R.string.Select_Client), "Nil", "Nil"));
        clientModels.addAll(Utils.GetList(getSharedPreferences("Pref", MODE_PRIVATE), Utils.Clients, new TypeToken<List<ClientModel>>() {
        }));
        spinner.setAdapter(new AllClientAdapterForEntryPanel(this, clientModels));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ShowClientSheets(i > 0 ? clientModels.get(i) : null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Lists the saved sheets of the client, or nothing for no client.
     */
    private void ShowClientSheets(ClientModel client) {
        // Cleared first, so a new choice never mixes with the previous client's sheets.
        client_sheets.clear();
        if (client != null) {
            for (EntryPanelModel model : Utils.GetList(getSharedPreferences("Pref", MODE_PRIVATE), Utils.Sheet, new TypeToken<List<EntryPanelModel>>() {
            })) {
                // Matched on client_id alone, so sheets of every game and every day are included.
                if (model.getClient_id().equals(client.getClient_id())) {
                    client_sheets.add(model);
                }
            }
        }
        // A null client still gets an adapter, built over the empty list.
        recyclerView.setAdapter(new OneAccountClientAdapters(this, client_sheets, client));
        Set_Grand_Total();
    }

    /**
     * Sums each row's final amount, its total less its sub-total, as the adapter has settled it.
     */
    public void Set_Grand_Total() {
        float grand_total = 0;
        for (int i = 0; i < client_sheets.size(); i++) {
            // Needs one sub_total_list entry per sheet, in the same order. A sheet total of "500"
            // with a sub-total of 120 adds 380.
            grand_total = grand_total + Integer.parseInt(client_sheets.get(i).getTotal()) - OneAccountClientAdapters.sub_total_list.get(i);
        }
        // The sum is a float, so a whole result prints with .0, such as 380.0.
        tv_grand_total.setText(getString(R.string.Grand_Total) + " : " + grand_total);
    }
}
