/*
 * Builds the master view of one game from the stored sheets. GetPreSheetForScreenOn merges each
 * client's sheets into one and sums all of them into panelModel. The top grid shows the summed 120
 * boxes, the cutting grid shows the jodis after the amount typed in tv_jodi_cutting, and a list
 * shows one card per client. ShareDivideJantry turns a card's view into an image for sharing.
 */
package com.galdario.ms_kalyan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Adapters.DevideJantryAdapters;
import com.galdario.ms_kalyan.Adapters.DivideJantryPanelAdapters;
import com.galdario.ms_kalyan.Adapters.EnterPanelAdaptersForMasterPanel;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Master of a jodi game: the sheets of every client summed into the 120-box grid, the jodis less
 * the cutting, and one card per client (the divided jantry).
 */
public class MasterPanelActivity extends AppCompatActivity {
    ClientModel gameModel;
    /**
     * Sum of all clients' sheets of this game.
     */
    EntryPanelModel panelModel;
    /**
     * One merged sheet per client in first-seen order; AllClientDataKeyList holds the matching
     * client_id at each index.
     */
    ArrayList<EntryPanelModel> AllClientDataList = new ArrayList<>();
    ArrayList<String> AllClientDataKeyList = new ArrayList<>();
    DivideJantryPanelAdapters divideJantryPanelAdapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_panel);
        getSupportActionBar().hide();
        gameModel = (ClientModel) getIntent().getSerializableExtra("gameModel");
        ((TextView) findViewById(R.id.tv_game)).setText(gameModel.getName());
        // Has to run first: panelModel is null until it does, and the total, both grids and the
        // card list read its results.
        GetPreSheetForScreenOn();
        ((TextView) findViewById(R.id.tv_total)).setText("Total - " + panelModel.getTotal());
        RecyclerView recyclerView = findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 10));
        recyclerView.setAdapter(new EnterPanelAdaptersForMasterPanel(this, new ArrayList<>(), panelModel));
        RecyclerView rv_cutting = findViewById(R.id.RecyclerView_cutting);
        rv_cutting.setLayoutManager(new GridLayoutManager(this, 10));
        // Kept in a field so the text watcher can hand it new data.
        divideJantryPanelAdapters = new DivideJantryPanelAdapters(this, panelModel);
        rv_cutting.setAdapter(divideJantryPanelAdapters);
        RecyclerView recyclerView2 = findViewById(R.id.RecyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(new DevideJantryAdapters(this, AllClientDataList));
        EditText tv_jodi_cutting = findViewById(R.id.tv_jodi_cutting);
        // As the Kalyan jodi cutting: every jodi less the amount, none below 0; empty shows the sums.
        tv_jodi_cutting.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String str_cut = s.toString().trim();
                int cut_int = str_cut.equals("") ? 0 : Integer.parseInt(str_cut);
                // Cuts a copy, so the summed sheet behind the top grid keeps its values.
                ArrayList<Integer> box = new ArrayList<>(panelModel.getBox());
                // Only boxes 0..99, the jodis, are cut; the B and A boxes pass through. A jodi of
                // 150 with a cutting of 100 shows 50, and one of 80 shows 0.
                for (int i = 0; i < 100; i++) {
                    box.set(i, Math.max(0, box.get(i) - cut_int));
                }
                divideJantryPanelAdapters.setData(new EntryPanelModel("Nil", "Nil", panelModel.getAddDate(), panelModel.getLastModified(), "0", box));
            }
        });
    }

    /**
     * Sums the stored sheets of this game per client, as the Kalyan master does, and all of them
     * into panelModel.
     */
    private void GetPreSheetForScreenOn() {
        ArrayList<Integer> box = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            box.add(0);
        }
        panelModel = new EntryPanelModel("Nil", gameModel.getName(), gameModel.getAddDate(), gameModel.getAddDate(), "0", box);
        List<EntryPanelModel> sheets = Utils.GetList(getSharedPreferences("Pref", MODE_PRIVATE), Utils.Sheet, new TypeToken<List<EntryPanelModel>>() {
        });
        for (EntryPanelModel model : sheets) {
            // Only sheets whose key2 is this game's day key count.
            if (!model.getKey2().equals(gameModel.getKey())) {
                continue;
            }
            int index = AllClientDataKeyList.indexOf(model.getClient_id());
            if (index < 0) {
                // The first sheet of a client becomes the merged entry itself; later sheets of
                // that client add their total and boxes into it.
                AllClientDataList.add(model);
                AllClientDataKeyList.add(model.getClient_id());
            } else {
                // A client with sheets totalling 200 and 300 ends with one card whose total is
                // 500.
                EntryPanelModel model_prev = AllClientDataList.get(index);
                model_prev.setTotal(String.valueOf(Integer.parseInt(model_prev.getTotal()) + Integer.parseInt(model.getTotal())));
                for (int j = 0; j < model.getBox().size(); j++) {
                    model_prev.getBox().set(j, model_prev.getBox().get(j) + model.getBox().get(j));
                }
            }
            // Every matching sheet also adds its total and each of the 120 boxes to the game-wide
            // sums, so each sheet needs at least 120 boxes here.
            panelModel.setTotal(String.valueOf(Integer.parseInt(panelModel.getTotal()) + Integer.parseInt(model.getTotal())));
            for (int j = 0; j < box.size(); j++) {
                box.set(j, box.get(j) + model.getBox().get(j));
            }
        }
    }

    /**
     * Shares the card of the client at position as a JPEG, as the Kalyan master shares its boxes.
     */
    public void ShareDivideJantry(int position, View view) {
        // createBitmap rejects a width or height of 0, so a view that is not laid out yet still
        // gives a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        KalyanMasterPanelActivity.share_img(this, bitmap);
    }
}
