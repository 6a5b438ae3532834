/*
 * Shows a read-only grid of amounts for one game, summed from every client's saved entries, and
 * lets the user cut those amounts, copy them as text or share them as an image. The "type" intent
 * extra picks the layout: "P" gives a 230-box panel grid held at list indices 100..329 behind 100
 * off-screen placeholders, and any other non-null value gives a 100-box jodi grid at indices
 * 0..99. onCreate reads the game model and starts MyAsyncTasksPut, which on the main thread
 * inflates the layout, binds the boxes into EditBoxList and calls GetPreSheetForScreenOn to merge
 * saved entries into panelModel. panelModel holds the uncut sum; each cutting watcher builds a
 * fresh scratch model from it, and SetPanelData renders whichever model it is given. Position i
 * means the same slot in EditBoxList, in every EntryPanelModel box list and in kalyan_list.
 */
package com.galdario.ms_kalyan;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdario.ms_kalyan.Adapters.KalyanAllClientsAdapters;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Switching between panel and jodi restarts this activity, so every field below is rebuilt for
 * each instance and nothing carries over from the previous layout.
 */
public class KalyanMasterPanelActivity extends AppCompatActivity {
    /**
     * tv_total is looked up in both layouts. The four sub-total views are looked up only in the
     * panel layout, and SetPanelData writes them only in panel mode, so they stay unset in jodi
     * mode.
     */
    TextView btn_panel_show, btn_jodi_show, tv_total, tv_game, tv_sp_total, tv_dp_total, tv_tp_total, tv_sg_total;
    /**
     * Only tv_jodi_cutting is bound in jodi mode and only the other four in panel mode. Each one
     * gets a TextWatcher that recomputes the shown values from panelModel whenever its text
     * changes.
     */
    EditText tv_sg_cutting, tv_sp_cutting, tv_dp_cutting,
            tv_tp_cutting, tv_jodi_cutting;
    Activity activity;
    RecyclerView recyclerView2;
    /**
     * Labels for every box position, loaded once in onCreate. Its size sets the length of every
     * box list built by in_it_panel and get_in_it_panel, and the copy text picks labels from it by
     * index, so it must be at least as long as EditBoxList.
     */
    ArrayList<String> kalyan_list = new ArrayList<>();
    /**
     * Views in box-index order: 100 jodi boxes, or 100 placeholders followed by 230 panel boxes.
     * Loops over this list index straight into model box lists, so those lists must have at least
     * as many entries as this list.
     */
    ArrayList<EditText> EditBoxList = new ArrayList<>();
    /**
     * Parallel to AllClientDataKeyList: entry k here is the merged entry of the client whose id is
     * entry k there. The adapter shows this list, and Update_Check expects its checkList in the
     * same order.
     */
    ArrayList<EntryPanelModel> AllClientDataList = new ArrayList<>();
    /**
     * Used during merging to find a client's slot by id with indexOf, so each client id appears at
     * most once.
     */
    ArrayList<String> AllClientDataKeyList = new ArrayList<>();
    DrawerLayout drawerLayout;
    RelativeLayout RVShare_Layout;
    LinearLayoutCompat LLShare_Layout;
    /**
     * Read from the "gameModel" extra. Its key filters which saved entries are loaded, its name is
     * shown and tested against Utils.Close, and it is passed on unchanged when the layout is
     * switched.
     */
    ClientModel gameModel;

    /**
     * Created only when GetPreSheetForScreenOn finds at least one matching entry; until then
     * recyclerView2 has no adapter.
     */
    KalyanAllClientsAdapters kalyanAllClientsAdapters;

    /**
     * Uncut sum of the counted clients' boxes. The cutting watchers read it but never change it.
     * in_it_panel replaces it with a zero model, and GetPreSheetForScreenOn and Update_Check add
     * into it.
     */
    EntryPanelModel panelModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kalyan_master_panel);
        getSupportActionBar().hide();
        activity = this;
        // kalyan_list has to be filled before in_it_panel, because in_it_panel sizes panelModel's
        // box list from it.
        kalyan_list.clear();
        kalyan_list.addAll(Utils.GetKalyanList());
        in_it_panel();
        // Must be read before MyAsyncTasksPut is started, because the task's Runnable and
        // GetPreSheetForScreenOn both use it.
        gameModel = (ClientModel) getIntent().getSerializableExtra("gameModel");
        btn_panel_show = findViewById(R.id.btn_panel_show);
        btn_jodi_show = findViewById(R.id.btn_jodi_show);
        drawerLayout = findViewById(R.id.drawer);
        tv_game = findViewById(R.id.tv_game);
        recyclerView2 = findViewById(R.id.RecyclerView2);
        // The RecyclerView gets its layout manager now but its adapter only after saved entries
        // are loaded.
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity));

        tv_game.setText(gameModel.getName());
        // Cleared so the Init...BoxList method adds boxes from index 0; a box's position in this
        // list is its data index, so stray earlier entries would shift every range.
        EditBoxList.clear();
        // The task posts layout inflation and data loading to the main thread; the posted Runnable
        // runs after onCreate has returned, so no box exists yet at this point.
        new MyAsyncTasksPut().execute();

        // Switching to jodi replaces this activity with a new one; see SetJodiLayout.
        btn_jodi_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetJodiLayout();
            }
        });
        // Switching to panel replaces this activity with a new one; see SetPanelLayout.
        btn_panel_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPanelLayout();
            }
        });

        findViewById(R.id.tv_clint_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the drawer from the end edge of the screen.
                drawerLayout.openDrawer(Gravity.END);
            }
        });
    }

    /**
     * Binds the jodi layout and must run after the jodi stub is inflated, because every
     * findViewById here only finds views of the inflated layout. It fills indices 0..99, disables
     * every box and wires copy, share and the single jodi cutting field.
     */
    private void InitEditJodiBoxList() {
        LLShare_Layout = findViewById(R.id.LLShare_Layout);
        tv_jodi_cutting = findViewById(R.id.tv_jodi_cutting);
        // tvBoxN goes to index N - 1, so tvBox1..tvBox100 line up with kalyan_list positions
        // 0..99.
        EditBoxList.add((EditText) findViewById(R.id.tvBox1));
        EditBoxList.add((EditText) findViewById(R.id.tvBox2));
        EditBoxList.add((EditText) findViewById(R.id.tvBox3));
        EditBoxList.add((EditText) findViewById(R.id.tvBox4));
        EditBoxList.add((EditText) findViewById(R.id.tvBox5));
        EditBoxList.add((EditText) findViewById(R.id.tvBox6));
        EditBoxList.add((EditText) findViewById(R.id.tvBox7));
        EditBoxList.add((EditText) findViewById(R.id.tvBox8));
        EditBoxList.add((EditText) findViewById(R.id.tvBox9));
        EditBoxList.add((EditText) findViewById(R.id.tvBox10));
        EditBoxList.add((EditText) findViewById(R.id.tvBox11));
        EditBoxList.add((EditText) findViewById(R.id.tvBox12));
        EditBoxList.add((EditText) findViewById(R.id.tvBox13));
        EditBoxList.add((EditText) findViewById(R.id.tvBox14));
        EditBoxList.add((EditText) findViewById(R.id.tvBox15));
        EditBoxList.add((EditText) findViewById(R.id.tvBox16));
        EditBoxList.add((EditText) findViewById(R.id.tvBox17));
        EditBoxList.add((EditText) findViewById(R.id.tvBox18));
        EditBoxList.add((EditText) findViewById(R.id.tvBox19));
        EditBoxList.add((EditText) findViewById(R.id.tvBox20));
        EditBoxList.add((EditText) findViewById(R.id.tvBox21));
        EditBoxList.add((EditText) findViewById(R.id.tvBox22));
        EditBoxList.add((EditText) findViewById(R.id.tvBox23));
        EditBoxList.add((EditText) findViewById(R.id.tvBox24));
        EditBoxList.add((EditText) findViewById(R.id.tvBox25));
        EditBoxList.add((EditText) findViewById(R.id.tvBox26));
        EditBoxList.add((EditText) findViewById(R.id.tvBox27));
        EditBoxList.add((EditText) findViewById(R.id.tvBox28));
        EditBoxList.add((EditText) findViewById(R.id.tvBox29));
        EditBoxList.add((EditText) findViewById(R.id.tvBox30));
        EditBoxList.add((EditText) findViewById(R.id.tvBox31));
        EditBoxList.add((EditText) findViewById(R.id.tvBox32));
        EditBoxList.add((EditText) findViewById(R.id.tvBox33));
        EditBoxList.add((EditText) findViewById(R.id.tvBox34));
        EditBoxList.add((EditText) findViewById(R.id.tvBox35));
        EditBoxList.add((EditText) findViewById(R.id.tvBox36));
        EditBoxList.add((EditText) findViewById(R.id.tvBox37));
        EditBoxList.add((EditText) findViewById(R.id.tvBox38));
        EditBoxList.add((EditText) findViewById(R.id.tvBox39));
        EditBoxList.add((EditText) findViewById(R.id.tvBox40));
        EditBoxList.add((EditText) findViewById(R.id.tvBox41));
        EditBoxList.add((EditText) findViewById(R.id.tvBox42));
        EditBoxList.add((EditText) findViewById(R.id.tvBox43));
        EditBoxList.add((EditText) findViewById(R.id.tvBox44));
        EditBoxList.add((EditText) findViewById(R.id.tvBox45));
        EditBoxList.add((EditText) findViewById(R.id.tvBox46));
        EditBoxList.add((EditText) findViewById(R.id.tvBox47));
        EditBoxList.add((EditText) findViewById(R.id.tvBox48));
        EditBoxList.add((EditText) findViewById(R.id.tvBox49));
        EditBoxList.add((EditText) findViewById(R.id.tvBox50));
        EditBoxList.add((EditText) findViewById(R.id.tvBox51));
        EditBoxList.add((EditText) findViewById(R.id.tvBox52));
        EditBoxList.add((EditText) findViewById(R.id.tvBox53));
        EditBoxList.add((EditText) findViewById(R.id.tvBox54));
        EditBoxList.add((EditText) findViewById(R.id.tvBox55));
        EditBoxList.add((EditText) findViewById(R.id.tvBox56));
        EditBoxList.add((EditText) findViewById(R.id.tvBox57));
        EditBoxList.add((EditText) findViewById(R.id.tvBox58));
        EditBoxList.add((EditText) findViewById(R.id.tvBox59));
        EditBoxList.add((EditText) findViewById(R.id.tvBox60));
        EditBoxList.add((EditText) findViewById(R.id.tvBox61));
        EditBoxList.add((EditText) findViewById(R.id.tvBox62));
        EditBoxList.add((EditText) findViewById(R.id.tvBox63));
        EditBoxList.add((EditText) findViewById(R.id.tvBox64));
        EditBoxList.add((EditText) findViewById(R.id.tvBox65));
        EditBoxList.add((EditText) findViewById(R.id.tvBox66));
        EditBoxList.add((EditText) findViewById(R.id.tvBox67));
        EditBoxList.add((EditText) findViewById(R.id.tvBox68));
        EditBoxList.add((EditText) findViewById(R.id.tvBox69));
        EditBoxList.add((EditText) findViewById(R.id.tvBox70));
        EditBoxList.add((EditText) findViewById(R.id.tvBox71));
        EditBoxList.add((EditText) findViewById(R.id.tvBox72));
        EditBoxList.add((EditText) findViewById(R.id.tvBox73));
        EditBoxList.add((EditText) findViewById(R.id.tvBox74));
        EditBoxList.add((EditText) findViewById(R.id.tvBox75));
        EditBoxList.add((EditText) findViewById(R.id.tvBox76));
        EditBoxList.add((EditText) findViewById(R.id.tvBox77));
        EditBoxList.add((EditText) findViewById(R.id.tvBox78));
        EditBoxList.add((EditText) findViewById(R.id.tvBox79));
        EditBoxList.add((EditText) findViewById(R.id.tvBox80));
        EditBoxList.add((EditText) findViewById(R.id.tvBox81));
        EditBoxList.add((EditText) findViewById(R.id.tvBox82));
        EditBoxList.add((EditText) findViewById(R.id.tvBox83));
        EditBoxList.add((EditText) findViewById(R.id.tvBox84));
        EditBoxList.add((EditText) findViewById(R.id.tvBox85));
        EditBoxList.add((EditText) findViewById(R.id.tvBox86));
        EditBoxList.add((EditText) findViewById(R.id.tvBox87));
        EditBoxList.add((EditText) findViewById(R.id.tvBox88));
        EditBoxList.add((EditText) findViewById(R.id.tvBox89));
        EditBoxList.add((EditText) findViewById(R.id.tvBox90));
        EditBoxList.add((EditText) findViewById(R.id.tvBox91));
        EditBoxList.add((EditText) findViewById(R.id.tvBox92));
        EditBoxList.add((EditText) findViewById(R.id.tvBox93));
        EditBoxList.add((EditText) findViewById(R.id.tvBox94));
        EditBoxList.add((EditText) findViewById(R.id.tvBox95));
        EditBoxList.add((EditText) findViewById(R.id.tvBox96));
        EditBoxList.add((EditText) findViewById(R.id.tvBox97));
        EditBoxList.add((EditText) findViewById(R.id.tvBox98));
        EditBoxList.add((EditText) findViewById(R.id.tvBox99));
        EditBoxList.add((EditText) findViewById(R.id.tvBox100));
        // Disabled boxes cannot be typed into, but SetPanelData still sets their text, so values
        // only ever come from code.
        for (int i = 0; i < EditBoxList.size(); i++) {
            EditBoxList.get(i).setEnabled(false);
        }

        tv_total = findViewById(R.id.tv_total);
        // Builds a text listing of the shown values grouped by amount and offers it in a dialog
        // for copying.
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads numbers back from the box texts, so the listing shows the values currently
                // on screen, including any cut.
                EntryPanelModel entryPanelModel_copy = get_in_it_panel_for_copy();
                String code_str = "";
                // Groups positions by equal amount: the first unvisited positive value at i
                // collects every index j from i onward holding the same value, then zeroes those
                // so they are skipped later. Example: index 3 = 50, index 5 = 20, index 8 = 50
                // gives the labels of 3 and 8 followed by "= 50", then the label of 5 followed by
                // "= 20".
                for (int i = 0; i < EditBoxList.size(); i++) {
                    int val = entryPanelModel_copy.getBox().get(i);

                    if (val > 0) {
                        // Starting j at i includes i itself; that step adds the first label and
                        // zeroes it.
                        for (int j = i; j < EditBoxList.size(); j++) {
                            int val2 = entryPanelModel_copy.getBox().get(j);

                            if (val == val2) {
                                code_str = code_str + kalyan_list.get(j) + " ";
                                // Zeroing the working copy only; the boxes on screen are not
                                // touched.
                                entryPanelModel_copy.getBox().set(j, 0);
                            }
                        }

                        // One line per distinct amount, ending in a newline.
                        code_str = code_str + "= " + val + "\n";
                    }
                }
                // An empty string means no box held a positive number, so no dialog is shown.
                if (!code_str.equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Copy 0=0");
                    builder.setMessage(code_str);
                    // code_str is reassigned in the loops, so the listener needs this local, which
                    // Java accepts as effectively final.
                    String finalCode = code_str;

                    builder.setPositiveButton(getString(R.string.Copy), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Code", finalCode);
                            // The clipboard gets exactly the text the dialog shows.
                            clipboardManager.setPrimaryClip(clipData);
                            Utils.setToast(activity, "Code Copied");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Utils.setToast(activity, getString(R.string.first_enter_generate));
                }
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares an image of the shared layout through viewToBitmap.
                viewToBitmap();
            }
        });

        // Recomputes the shown jodi values on every edit: each positive box of panelModel is
        // reduced by the typed amount, down to zero at the lowest. Empty text or a number of 0 or
        // less restores the uncut panelModel.
        tv_jodi_cutting.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String str_cut = s.toString().trim();
                if (str_cut.equals("")) {
                    SetPanelData(panelModel);
                    return;
                }

                // Expects the field to hold an integer; parseInt throws NumberFormatException on
                // any other text.
                int cut_int = Integer.parseInt(str_cut);
                if (cut_int <= 0) {
                    SetPanelData(panelModel);
                    return;
                }

                // A fresh all-zero model, so panelModel itself stays uncut and every later edit
                // starts again from the original sums.
                EntryPanelModel panelModel1 = get_in_it_panel();

                for (int i = 0; i < EditBoxList.size(); i++) {
                    // Boxes that are zero or negative in panelModel stay zero in the result.
                    if (panelModel.getBox().get(i) > 0) {
                        int val = panelModel.getBox().get(i);
                        // Example with a cut of 20: 50 becomes 30, 20 becomes 0 and 15 becomes 0.
                        if (val >= cut_int) {
                            int cut_val = val - cut_int;
                            panelModel1.getBox().set(i, cut_val);
                        } else {
                            panelModel1.getBox().set(i, 0);
                        }
                    }
                }

                SetPanelData(panelModel1);
            }
        });


    }

    /**
     * Binds the panel layout and must run after the panel stub is inflated. It finds the total and
     * cutting views, wires the four range-limited cutting fields, copy and share, and then builds
     * EditBoxList as 100 placeholders plus tvBox1..tvBox230.
     */
    private void InitEditPanelBoxList() {
        RVShare_Layout = findViewById(R.id.RVShare_Layout);
        LLShare_Layout = findViewById(R.id.LLShare_Layout);
        tv_sg_cutting = findViewById(R.id.tv_sg_cutting);
        tv_sp_cutting = findViewById(R.id.tv_sp_cutting);
        tv_dp_cutting = findViewById(R.id.tv_dp_cutting);
        tv_tp_cutting = findViewById(R.id.tv_tp_cutting);
        tv_sp_total = findViewById(R.id.tv_sp_total);
        tv_dp_total = findViewById(R.id.tv_dp_total);
        tv_tp_total = findViewById(R.id.tv_tp_total);
        tv_sg_total = findViewById(R.id.tv_sg_total);

        // Cuts only indices 320 and up, which with 330 boxes is 320..329, tvBox221..tvBox230, the
        // range SetPanelData sums into tv_sg_total. Empty or non-positive text restores the uncut
        // values.
        tv_sg_cutting.addTextChangedListener(new TextWatcher() {
                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                 }

                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 }

                                                 public void afterTextChanged(Editable s) {
                                                     String str_cut = s.toString().trim();
                                                     if (str_cut.equals("")) {
                                                         SetPanelData(panelModel);
                                                         return;
                                                     }

                                                     int cut_int = Integer.parseInt(str_cut);
                                                     if (cut_int <= 0) {
                                                         SetPanelData(panelModel);
                                                         return;
                                                     }

                                                     EntryPanelModel panelModel1 = get_in_it_panel();
                                                     for (int i = 0; i < EditBoxList.size(); i++) {
                                                         int val = panelModel.getBox().get(i);
                                                         // The second test repeats the loop bound, so this
                                                         // range runs to the end of EditBoxList.
                                                         if (i >= 320 && i < EditBoxList.size()) {
                                                             if (val > 0) {
                                                                 if (val >= cut_int) {
                                                                     int cut_val = val - cut_int;
                                                                     panelModel1.getBox().set(i, cut_val);
                                                                 } else {
                                                                     panelModel1.getBox().set(i, 0);
                                                                 }
                                                             }
                                                         } else {
                                                             // Boxes outside the range are copied uncut. Each
                                                             // watcher starts again from panelModel, so the new
                                                             // display replaces, rather than adds to, a cut typed
                                                             // earlier into another field.
                                                             panelModel1.getBox().set(i, val);
                                                         }
                                                     }

                                                     SetPanelData(panelModel1);
                                                 }
                                             }
        );
        // Cuts only indices 310..319, tvBox211..tvBox220, the range SetPanelData sums into
        // tv_tp_total; every other box is copied from panelModel unchanged.
        tv_tp_cutting.addTextChangedListener(new TextWatcher() {
                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                 }

                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 }

                                                 public void afterTextChanged(Editable s) {
                                                     String str_cut = s.toString().trim();
                                                     if (str_cut.equals("")) {
                                                         SetPanelData(panelModel);
                                                         return;
                                                     }

                                                     int cut_int = Integer.parseInt(str_cut);
                                                     if (cut_int <= 0) {
                                                         SetPanelData(panelModel);
                                                         return;
                                                     }

                                                     EntryPanelModel panelModel1 = get_in_it_panel();
                                                     for (int i = 0; i < EditBoxList.size(); i++) {
                                                         int val = panelModel.getBox().get(i);
                                                         // Example with a cut of 5: 12 at index 312 becomes
                                                         // 7, and 12 at index 150 is copied as 12 because it
                                                         // lies outside 310..319.
                                                         if (i >= 310 && i < 320) {
                                                             if (val > 0) {
                                                                 if (val >= cut_int) {
                                                                     int cut_val = val - cut_int;
                                                                     panelModel1.getBox().set(i, cut_val);
                                                                 } else {
                                                                     panelModel1.getBox().set(i, 0);
                                                                 }
                                                             }
                                                         } else {
                                                             panelModel1.getBox().set(i, val);
                                                         }
                                                     }

                                                     SetPanelData(panelModel1);
                                                 }
                                             }
        );
        // Same cutting rule limited to the single pannas, indices 190..309. Other boxes keep their
        // unreduced values.
        tv_sp_cutting.addTextChangedListener(new TextWatcher() {
                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                 }

                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 }

                                                 public void afterTextChanged(Editable s) {
                                                     String str_cut = s.toString().trim();
                                                     if (str_cut.equals("")) {
                                                         SetPanelData(panelModel);
                                                         return;
                                                     }

                                                     int cut_int = Integer.parseInt(str_cut);
                                                     if (cut_int <= 0) {
                                                         SetPanelData(panelModel);
                                                         return;
                                                     }

                                                     EntryPanelModel panelModel1 = get_in_it_panel();
                                                     for (int i = 0; i < EditBoxList.size(); i++) {
                                                         int val = panelModel.getBox().get(i);
                                                         // Index 100 is tvBox1, so 190..309 is
                                                         // tvBox91..tvBox210.
                                                         if (i >= 190 && i < 310) {
                                                             if (val > 0) {
                                                                 // Example with a cut of 5: 12 at index 200 becomes
                                                                 // 7, and 3 at index 201 becomes 0.
                                                                 if (val >= cut_int) {
                                                                     int cut_val = val - cut_int;
                                                                     panelModel1.getBox().set(i, cut_val);
                                                                 } else {
                                                                     panelModel1.getBox().set(i, 0);
                                                                 }
                                                             }
                                                         } else {
                                                             panelModel1.getBox().set(i, val);
                                                         }
                                                     }

                                                     SetPanelData(panelModel1);
                                                 }
                                             }
        );
        // Same cutting rule limited to the double pannas, indices 100..189. Other boxes keep their
        // unreduced values.
        tv_dp_cutting.addTextChangedListener(new TextWatcher() {
                                                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                 }

                                                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 }

                                                 public void afterTextChanged(Editable s) {
                                                     String str_cut = s.toString().trim();
                                                     if (str_cut.equals("")) {
                                                         SetPanelData(panelModel);
                                                         return;
                                                     }

                                                     int cut_int = Integer.parseInt(str_cut);
                                                     if (cut_int <= 0) {
                                                         SetPanelData(panelModel);
                                                         return;
                                                     }

                                                     EntryPanelModel panelModel1 = get_in_it_panel();
                                                     for (int i = 0; i < EditBoxList.size(); i++) {
                                                         int val = panelModel.getBox().get(i);
                                                         // Index 100 is tvBox1, so 100..189 is
                                                         // tvBox1..tvBox90.
                                                         if (i >= 100 && i < 190) {
                                                             if (val > 0) {
                                                                 if (val >= cut_int) {
                                                                     int cut_val = val - cut_int;
                                                                     panelModel1.getBox().set(i, cut_val);
                                                                 } else {
                                                                     panelModel1.getBox().set(i, 0);
                                                                 }
                                                             }
                                                         } else {
                                                             panelModel1.getBox().set(i, val);
                                                         }
                                                     }

                                                     SetPanelData(panelModel1);
                                                 }
                                             }
        );
        // Same grouping as the jodi copy button. In panel mode get_in_it_panel_for_copy reads
        // every index below 100 as zero, so only panel boxes can appear in the listing.
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EntryPanelModel entryPanelModel_copy = get_in_it_panel_for_copy();
                String code_str = "";
                for (int i = 0; i < EditBoxList.size(); i++) {
                    int val = entryPanelModel_copy.getBox().get(i);

                    if (val > 0) {
                        for (int j = i; j < EditBoxList.size(); j++) {
                            int val2 = entryPanelModel_copy.getBox().get(j);

                            if (val == val2) {
                                code_str = code_str + kalyan_list.get(j) + " ";
                                entryPanelModel_copy.getBox().set(j, 0);
                            }
                        }

                        code_str = code_str + "= " + val + "\n";
                    }
                }
                if (!code_str.equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Copy 0=0");
                    builder.setMessage(code_str);
                    String finalCode = code_str;

                    builder.setPositiveButton(getString(R.string.Copy), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Code", finalCode);
                            clipboardManager.setPrimaryClip(clipData);
                            Utils.setToast(activity, "Code Copied");
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Utils.setToast(activity, getString(R.string.first_enter_generate));
                }

            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares an image of the shared layout through viewToBitmap.
                viewToBitmap();
            }
        });

        // The placeholders must be added before the layout boxes. Every fixed index range in the
        // cutting watchers, SetPanelData and the copy code assumes the panel boxes start at 100.
        tv_total = findViewById(R.id.tv_total);
        // off-screen placeholders so the panel boxes start at index 100
        for (int i = 0; i < 100; i++) {
            // These views are never added to a parent, so any text SetPanelData writes into them
            // is never seen.
            EditBoxList.add(new EditText(activity));
        }
        // tvBoxN lands at index N + 99: tvBox1 at 100 and tvBox230 at 329.
        EditBoxList.add((EditText) findViewById(R.id.tvBox1));
        EditBoxList.add((EditText) findViewById(R.id.tvBox2));
        EditBoxList.add((EditText) findViewById(R.id.tvBox3));
        EditBoxList.add((EditText) findViewById(R.id.tvBox4));
        EditBoxList.add((EditText) findViewById(R.id.tvBox5));
        EditBoxList.add((EditText) findViewById(R.id.tvBox6));
        EditBoxList.add((EditText) findViewById(R.id.tvBox7));
        EditBoxList.add((EditText) findViewById(R.id.tvBox8));
        EditBoxList.add((EditText) findViewById(R.id.tvBox9));
        EditBoxList.add((EditText) findViewById(R.id.tvBox10));
        EditBoxList.add((EditText) findViewById(R.id.tvBox11));
        EditBoxList.add((EditText) findViewById(R.id.tvBox12));
        EditBoxList.add((EditText) findViewById(R.id.tvBox13));
        EditBoxList.add((EditText) findViewById(R.id.tvBox14));
        EditBoxList.add((EditText) findViewById(R.id.tvBox15));
        EditBoxList.add((EditText) findViewById(R.id.tvBox16));
        EditBoxList.add((EditText) findViewById(R.id.tvBox17));
        EditBoxList.add((EditText) findViewById(R.id.tvBox18));
        EditBoxList.add((EditText) findViewById(R.id.tvBox19));
        EditBoxList.add((EditText) findViewById(R.id.tvBox20));
        EditBoxList.add((EditText) findViewById(R.id.tvBox21));
        EditBoxList.add((EditText) findViewById(R.id.tvBox22));
        EditBoxList.add((EditText) findViewById(R.id.tvBox23));
        EditBoxList.add((EditText) findViewById(R.id.tvBox24));
        EditBoxList.add((EditText) findViewById(R.id.tvBox25));
        EditBoxList.add((EditText) findViewById(R.id.tvBox26));
        EditBoxList.add((EditText) findViewById(R.id.tvBox27));
        EditBoxList.add((EditText) findViewById(R.id.tvBox28));
        EditBoxList.add((EditText) findViewById(R.id.tvBox29));
        EditBoxList.add((EditText) findViewById(R.id.tvBox30));
        EditBoxList.add((EditText) findViewById(R.id.tvBox31));
        EditBoxList.add((EditText) findViewById(R.id.tvBox32));
        EditBoxList.add((EditText) findViewById(R.id.tvBox33));
        EditBoxList.add((EditText) findViewById(R.id.tvBox34));
        EditBoxList.add((EditText) findViewById(R.id.tvBox35));
        EditBoxList.add((EditText) findViewById(R.id.tvBox36));
        EditBoxList.add((EditText) findViewById(R.id.tvBox37));
        EditBoxList.add((EditText) findViewById(R.id.tvBox38));
        EditBoxList.add((EditText) findViewById(R.id.tvBox39));
        EditBoxList.add((EditText) findViewById(R.id.tvBox40));
        EditBoxList.add((EditText) findViewById(R.id.tvBox41));
        EditBoxList.add((EditText) findViewById(R.id.tvBox42));
        EditBoxList.add((EditText) findViewById(R.id.tvBox43));
        EditBoxList.add((EditText) findViewById(R.id.tvBox44));
        EditBoxList.add((EditText) findViewById(R.id.tvBox45));
        EditBoxList.add((EditText) findViewById(R.id.tvBox46));
        EditBoxList.add((EditText) findViewById(R.id.tvBox47));
        EditBoxList.add((EditText) findViewById(R.id.tvBox48));
        EditBoxList.add((EditText) findViewById(R.id.tvBox49));
        EditBoxList.add((EditText) findViewById(R.id.tvBox50));
        EditBoxList.add((EditText) findViewById(R.id.tvBox51));
        EditBoxList.add((EditText) findViewById(R.id.tvBox52));
        EditBoxList.add((EditText) findViewById(R.id.tvBox53));
        EditBoxList.add((EditText) findViewById(R.id.tvBox54));
        EditBoxList.add((EditText) findViewById(R.id.tvBox55));
        EditBoxList.add((EditText) findViewById(R.id.tvBox56));
        EditBoxList.add((EditText) findViewById(R.id.tvBox57));
        EditBoxList.add((EditText) findViewById(R.id.tvBox58));
        EditBoxList.add((EditText) findViewById(R.id.tvBox59));
        EditBoxList.add((EditText) findViewById(R.id.tvBox60));
        EditBoxList.add((EditText) findViewById(R.id.tvBox61));
        EditBoxList.add((EditText) findViewById(R.id.tvBox62));
        EditBoxList.add((EditText) findViewById(R.id.tvBox63));
        EditBoxList.add((EditText) findViewById(R.id.tvBox64));
        EditBoxList.add((EditText) findViewById(R.id.tvBox65));
        EditBoxList.add((EditText) findViewById(R.id.tvBox66));
        EditBoxList.add((EditText) findViewById(R.id.tvBox67));
        EditBoxList.add((EditText) findViewById(R.id.tvBox68));
        EditBoxList.add((EditText) findViewById(R.id.tvBox69));
        EditBoxList.add((EditText) findViewById(R.id.tvBox70));
        EditBoxList.add((EditText) findViewById(R.id.tvBox71));
        EditBoxList.add((EditText) findViewById(R.id.tvBox72));
        EditBoxList.add((EditText) findViewById(R.id.tvBox73));
        EditBoxList.add((EditText) findViewById(R.id.tvBox74));
        EditBoxList.add((EditText) findViewById(R.id.tvBox75));
        EditBoxList.add((EditText) findViewById(R.id.tvBox76));
        EditBoxList.add((EditText) findViewById(R.id.tvBox77));
        EditBoxList.add((EditText) findViewById(R.id.tvBox78));
        EditBoxList.add((EditText) findViewById(R.id.tvBox79));
        EditBoxList.add((EditText) findViewById(R.id.tvBox80));
        EditBoxList.add((EditText) findViewById(R.id.tvBox81));
        EditBoxList.add((EditText) findViewById(R.id.tvBox82));
        EditBoxList.add((EditText) findViewById(R.id.tvBox83));
        EditBoxList.add((EditText) findViewById(R.id.tvBox84));
        EditBoxList.add((EditText) findViewById(R.id.tvBox85));
        EditBoxList.add((EditText) findViewById(R.id.tvBox86));
        EditBoxList.add((EditText) findViewById(R.id.tvBox87));
        EditBoxList.add((EditText) findViewById(R.id.tvBox88));
        EditBoxList.add((EditText) findViewById(R.id.tvBox89));
        EditBoxList.add((EditText) findViewById(R.id.tvBox90));
        EditBoxList.add((EditText) findViewById(R.id.tvBox91));
        EditBoxList.add((EditText) findViewById(R.id.tvBox92));
        EditBoxList.add((EditText) findViewById(R.id.tvBox93));
        EditBoxList.add((EditText) findViewById(R.id.tvBox94));
        EditBoxList.add((EditText) findViewById(R.id.tvBox95));
        EditBoxList.add((EditText) findViewById(R.id.tvBox96));
        EditBoxList.add((EditText) findViewById(R.id.tvBox97));
        EditBoxList.add((EditText) findViewById(R.id.tvBox98));
        EditBoxList.add((EditText) findViewById(R.id.tvBox99));
        EditBoxList.add((EditText) findViewById(R.id.tvBox100));
        EditBoxList.add((EditText) findViewById(R.id.tvBox101));
        EditBoxList.add((EditText) findViewById(R.id.tvBox102));
        EditBoxList.add((EditText) findViewById(R.id.tvBox103));
        EditBoxList.add((EditText) findViewById(R.id.tvBox104));
        EditBoxList.add((EditText) findViewById(R.id.tvBox105));
        EditBoxList.add((EditText) findViewById(R.id.tvBox106));
        EditBoxList.add((EditText) findViewById(R.id.tvBox107));
        EditBoxList.add((EditText) findViewById(R.id.tvBox108));
        EditBoxList.add((EditText) findViewById(R.id.tvBox109));
        EditBoxList.add((EditText) findViewById(R.id.tvBox110));
        EditBoxList.add((EditText) findViewById(R.id.tvBox111));
        EditBoxList.add((EditText) findViewById(R.id.tvBox112));
        EditBoxList.add((EditText) findViewById(R.id.tvBox113));
        EditBoxList.add((EditText) findViewById(R.id.tvBox114));
        EditBoxList.add((EditText) findViewById(R.id.tvBox115));
        EditBoxList.add((EditText) findViewById(R.id.tvBox116));
        EditBoxList.add((EditText) findViewById(R.id.tvBox117));
        EditBoxList.add((EditText) findViewById(R.id.tvBox118));
        EditBoxList.add((EditText) findViewById(R.id.tvBox119));
        EditBoxList.add((EditText) findViewById(R.id.tvBox120));
        EditBoxList.add((EditText) findViewById(R.id.tvBox121));
        EditBoxList.add((EditText) findViewById(R.id.tvBox122));
        EditBoxList.add((EditText) findViewById(R.id.tvBox123));
        EditBoxList.add((EditText) findViewById(R.id.tvBox124));
        EditBoxList.add((EditText) findViewById(R.id.tvBox125));
        EditBoxList.add((EditText) findViewById(R.id.tvBox126));
        EditBoxList.add((EditText) findViewById(R.id.tvBox127));
        EditBoxList.add((EditText) findViewById(R.id.tvBox128));
        EditBoxList.add((EditText) findViewById(R.id.tvBox129));
        EditBoxList.add((EditText) findViewById(R.id.tvBox130));
        EditBoxList.add((EditText) findViewById(R.id.tvBox131));
        EditBoxList.add((EditText) findViewById(R.id.tvBox132));
        EditBoxList.add((EditText) findViewById(R.id.tvBox133));
        EditBoxList.add((EditText) findViewById(R.id.tvBox134));
        EditBoxList.add((EditText) findViewById(R.id.tvBox135));
        EditBoxList.add((EditText) findViewById(R.id.tvBox136));
        EditBoxList.add((EditText) findViewById(R.id.tvBox137));
        EditBoxList.add((EditText) findViewById(R.id.tvBox138));
        EditBoxList.add((EditText) findViewById(R.id.tvBox139));
        EditBoxList.add((EditText) findViewById(R.id.tvBox140));
        EditBoxList.add((EditText) findViewById(R.id.tvBox141));
        EditBoxList.add((EditText) findViewById(R.id.tvBox142));
        EditBoxList.add((EditText) findViewById(R.id.tvBox143));
        EditBoxList.add((EditText) findViewById(R.id.tvBox144));
        EditBoxList.add((EditText) findViewById(R.id.tvBox145));
        EditBoxList.add((EditText) findViewById(R.id.tvBox146));
        EditBoxList.add((EditText) findViewById(R.id.tvBox147));
        EditBoxList.add((EditText) findViewById(R.id.tvBox148));
        EditBoxList.add((EditText) findViewById(R.id.tvBox149));
        EditBoxList.add((EditText) findViewById(R.id.tvBox150));
        EditBoxList.add((EditText) findViewById(R.id.tvBox151));
        EditBoxList.add((EditText) findViewById(R.id.tvBox152));
        EditBoxList.add((EditText) findViewById(R.id.tvBox153));
        EditBoxList.add((EditText) findViewById(R.id.tvBox154));
        EditBoxList.add((EditText) findViewById(R.id.tvBox155));
        EditBoxList.add((EditText) findViewById(R.id.tvBox156));
        EditBoxList.add((EditText) findViewById(R.id.tvBox157));
        EditBoxList.add((EditText) findViewById(R.id.tvBox158));
        EditBoxList.add((EditText) findViewById(R.id.tvBox159));
        EditBoxList.add((EditText) findViewById(R.id.tvBox160));
        EditBoxList.add((EditText) findViewById(R.id.tvBox161));
        EditBoxList.add((EditText) findViewById(R.id.tvBox162));
        EditBoxList.add((EditText) findViewById(R.id.tvBox163));
        EditBoxList.add((EditText) findViewById(R.id.tvBox164));
        EditBoxList.add((EditText) findViewById(R.id.tvBox165));
        EditBoxList.add((EditText) findViewById(R.id.tvBox166));
        EditBoxList.add((EditText) findViewById(R.id.tvBox167));
        EditBoxList.add((EditText) findViewById(R.id.tvBox168));
        EditBoxList.add((EditText) findViewById(R.id.tvBox169));
        EditBoxList.add((EditText) findViewById(R.id.tvBox170));
        EditBoxList.add((EditText) findViewById(R.id.tvBox171));
        EditBoxList.add((EditText) findViewById(R.id.tvBox172));
        EditBoxList.add((EditText) findViewById(R.id.tvBox173));
        EditBoxList.add((EditText) findViewById(R.id.tvBox174));
        EditBoxList.add((EditText) findViewById(R.id.tvBox175));
        EditBoxList.add((EditText) findViewById(R.id.tvBox176));
        EditBoxList.add((EditText) findViewById(R.id.tvBox177));
        EditBoxList.add((EditText) findViewById(R.id.tvBox178));
        EditBoxList.add((EditText) findViewById(R.id.tvBox179));
        EditBoxList.add((EditText) findViewById(R.id.tvBox180));
        EditBoxList.add((EditText) findViewById(R.id.tvBox181));
        EditBoxList.add((EditText) findViewById(R.id.tvBox182));
        EditBoxList.add((EditText) findViewById(R.id.tvBox183));
        EditBoxList.add((EditText) findViewById(R.id.tvBox184));
        EditBoxList.add((EditText) findViewById(R.id.tvBox185));
        EditBoxList.add((EditText) findViewById(R.id.tvBox186));
        EditBoxList.add((EditText) findViewById(R.id.tvBox187));
        EditBoxList.add((EditText) findViewById(R.id.tvBox188));
        EditBoxList.add((EditText) findViewById(R.id.tvBox189));
        EditBoxList.add((EditText) findViewById(R.id.tvBox190));
        EditBoxList.add((EditText) findViewById(R.id.tvBox191));
        EditBoxList.add((EditText) findViewById(R.id.tvBox192));
        EditBoxList.add((EditText) findViewById(R.id.tvBox193));
        EditBoxList.add((EditText) findViewById(R.id.tvBox194));
        EditBoxList.add((EditText) findViewById(R.id.tvBox195));
        EditBoxList.add((EditText) findViewById(R.id.tvBox196));
        EditBoxList.add((EditText) findViewById(R.id.tvBox197));
        EditBoxList.add((EditText) findViewById(R.id.tvBox198));
        EditBoxList.add((EditText) findViewById(R.id.tvBox199));
        EditBoxList.add((EditText) findViewById(R.id.tvBox200));
        EditBoxList.add((EditText) findViewById(R.id.tvBox201));
        EditBoxList.add((EditText) findViewById(R.id.tvBox202));
        EditBoxList.add((EditText) findViewById(R.id.tvBox203));
        EditBoxList.add((EditText) findViewById(R.id.tvBox204));
        EditBoxList.add((EditText) findViewById(R.id.tvBox205));
        EditBoxList.add((EditText) findViewById(R.id.tvBox206));
        EditBoxList.add((EditText) findViewById(R.id.tvBox207));
        EditBoxList.add((EditText) findViewById(R.id.tvBox208));
        EditBoxList.add((EditText) findViewById(R.id.tvBox209));
        EditBoxList.add((EditText) findViewById(R.id.tvBox210));
        EditBoxList.add((EditText) findViewById(R.id.tvBox211));
        EditBoxList.add((EditText) findViewById(R.id.tvBox212));
        EditBoxList.add((EditText) findViewById(R.id.tvBox213));
        EditBoxList.add((EditText) findViewById(R.id.tvBox214));
        EditBoxList.add((EditText) findViewById(R.id.tvBox215));
        EditBoxList.add((EditText) findViewById(R.id.tvBox216));
        EditBoxList.add((EditText) findViewById(R.id.tvBox217));
        EditBoxList.add((EditText) findViewById(R.id.tvBox218));
        EditBoxList.add((EditText) findViewById(R.id.tvBox219));
        EditBoxList.add((EditText) findViewById(R.id.tvBox220));
        EditBoxList.add((EditText) findViewById(R.id.tvBox221));
        EditBoxList.add((EditText) findViewById(R.id.tvBox222));
        EditBoxList.add((EditText) findViewById(R.id.tvBox223));
        EditBoxList.add((EditText) findViewById(R.id.tvBox224));
        EditBoxList.add((EditText) findViewById(R.id.tvBox225));
        EditBoxList.add((EditText) findViewById(R.id.tvBox226));
        EditBoxList.add((EditText) findViewById(R.id.tvBox227));
        EditBoxList.add((EditText) findViewById(R.id.tvBox228));
        EditBoxList.add((EditText) findViewById(R.id.tvBox229));
        EditBoxList.add((EditText) findViewById(R.id.tvBox230));
        // Disables placeholders and panel boxes alike. The list is now 330 long, which matches the
        // 330 limit in SetPanelData.
        for (int i = 0; i < EditBoxList.size(); i++) {
            EditBoxList.get(i).setEnabled(false);
        }

    }

    /**
     * Moves focus to the box after position in index order. Example with 330 boxes: position 328
     * focuses 329, and position 329 does nothing because it is the last.
     */
    public void Update_Cursor(int position) {
        if (position < EditBoxList.size() - 1) {
            EditBoxList.get(position + 1).requestFocus();
        }
    }

    public void Update_On_Edit(int position, String s, String pre) {
    }


    /**
     * Starts a new instance with type "J" and the same game, then finishes this one. The new
     * instance reloads from saved data, so cuts and client ticks made here are lost.
     */
    private void SetJodiLayout() {
        startActivity(new Intent(activity, KalyanMasterPanelActivity.class)
                .putExtra("type", "J").putExtra("gameModel", gameModel));
        finish();
    }

    /**
     * Same restart as SetJodiLayout, with type "P".
     */
    private void SetPanelLayout() {
        startActivity(new Intent(activity, KalyanMasterPanelActivity.class)
                .putExtra("type", "P").putExtra("gameModel", gameModel));
        finish();
    }

    /**
     * Loads every saved entry from the "Pref" preferences under Utils.Sheet, keeps those whose
     * key2 equals the game's key, and merges entries with the same client_id. It then adds every
     * client's positive boxes into panelModel, shows the sum and lists the clients. No saved data,
     * an empty list or no matching entry leaves the boxes and the adapter as they were.
     */
    private void GetPreSheetForScreenOn() {
        AllClientDataList.clear();
        AllClientDataKeyList.clear();
        Gson gson = new Gson();
        SharedPreferences prefs = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        // Null when nothing has been saved under this key yet.
        String response = prefs.getString(Utils.Sheet, null);
        if (response != null) {
            // Gson needs the TypeToken to build EntryPanelModel objects instead of generic maps.
            List<EntryPanelModel> lstArrayList = gson.fromJson(response, new TypeToken<List<EntryPanelModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                Log.e("size", "" + lstArrayList.size());
                for (int i = 0; i < lstArrayList.size(); i++) {
                    EntryPanelModel model = lstArrayList.get(i);

                    // Entries for other games are skipped entirely.
                    if (model.getKey2().equals(gameModel.getKey())) {
                        // A repeated client id: the newer entry absorbs the earlier merged one and
                        // takes its slot. Example: totals "30" and "20" give "50", and box values
                        // 10 and 5 at the same index give 15.
                        if (AllClientDataKeyList.contains(lstArrayList.get(i).getClient_id())) {
                            int index = AllClientDataKeyList.indexOf(lstArrayList.get(i).getClient_id());
                            EntryPanelModel model_prev = AllClientDataList.get(index);
                            // Totals are stored as strings and must both parse as integers.
                            model.setTotal(String.valueOf(Integer.parseInt(model_prev.getTotal()) + Integer.parseInt(model.getTotal())));
                            // Loops over the newer entry's box length and reads the same index
                            // from the earlier one, so the earlier list must be at least as long.
                            for (int j = 0; j < lstArrayList.get(i).getBox().size(); j++) {
                                model.getBox().set(j, model.getBox().get(j) + model_prev.getBox().get(j));
                            }
                            AllClientDataList.set(index, model);
                        } else {
                            AllClientDataList.add(lstArrayList.get(i));
                            AllClientDataKeyList.add(lstArrayList.get(i).getClient_id());
                        }
                    }
                }

                // Negative merged values are skipped in this sum, so they never lower the grand
                // total.
                if (AllClientDataList.size() > 0) {
                    for (int k = 0; k < AllClientDataList.size(); k++) {
                        EntryPanelModel model = AllClientDataList.get(k);
                        for (int j = 0; j < model.getBox().size(); j++) {
                            if (model.getBox().get(j) > 0) {
                                // Adds onto panelModel instead of replacing it; this relies on
                                // panelModel still being the zero model made in onCreate.
                                panelModel.getBox().set(j, panelModel.getBox().get(j) + model.getBox().get(j));
                            }
                        }
                    }
                    SetPanelData(panelModel);

                    // The adapter gets the merged per-client list, not the grand sum.
                    kalyanAllClientsAdapters = new KalyanAllClientsAdapters(activity, AllClientDataList);
                    recyclerView2.setAdapter(kalyanAllClientsAdapters);
                }
            }
        }

    }

    /**
     * Writes a model into the boxes and totals. A positive value is shown as its number and zero
     * or below is shown empty. In panel mode only indices 100..329 count toward "Total", because
     * 0..99 are the placeholders. The sub-totals use fixed index ranges: 100..189, 190..309,
     * 310..319 and 320..329. Example: 50 at index 105 and 20 at index 312 give Total - 70, 50 in
     * tv_dp_total and 20 in tv_tp_total. In jodi mode every index 0..99 counts toward the total.
     */
    private void SetPanelData(EntryPanelModel panelModel) {
        // The parameter shadows the field, so a scratch model from a cutting watcher is shown
        // without becoming panelModel.
        int sp_t = 0, dp_t = 0, tp_t = 0, sg_t = 0;

        int t = 0;
        // The type is read again on each call, so the same method serves both layouts.
        if (getIntent().getStringExtra("type").equals("P")) {
            for (int i = 0; i < EditBoxList.size(); i++) {
                // In panel mode EditBoxList has 330 entries, so this bound covers every box.
                if (i < 330) {
                    if (panelModel.getBox().get(i) > 0) {
                        if (i > 99)
                            t = t + panelModel.getBox().get(i);

                        if (i > 99 && i < 190)
                            dp_t = dp_t + panelModel.getBox().get(i);

                        if (i >= 190 && i < 310)
                            sp_t = sp_t + panelModel.getBox().get(i);

                        if (i >= 310 && i < 320)
                            tp_t = tp_t + panelModel.getBox().get(i);

                        if (i >= 320 && i < 330)
                            sg_t = sg_t + panelModel.getBox().get(i);

                        // A positive value is written as a plain integer. A box left empty is read
                        // back as 0 by get_in_it_panel_for_copy.
                        EditBoxList.get(i).setText("" + String.valueOf(panelModel.getBox().get(i)));
                    } else {
                        EditBoxList.get(i).setText("");
                    }
                }

            }
            tv_sp_total.setText("" + sp_t);
            tv_dp_total.setText("" + dp_t);
            tv_tp_total.setText("" + tp_t);
            tv_sg_total.setText("" + sg_t);
        } else {
            // Jodi mode: no placeholders and no sub-totals, and the four sub-total views are left
            // alone.
            for (int i = 0; i < EditBoxList.size(); i++) {
                // The model's box list must be at least as long as EditBoxList here too.
                if (panelModel.getBox().get(i) > 0) {
                    t = t + panelModel.getBox().get(i);
                    EditBoxList.get(i).setText("" + String.valueOf(panelModel.getBox().get(i)));
                } else {
                    EditBoxList.get(i).setText("");
                }
            }
        }
        tv_total.setText("Total - " + t);
    }

    /**
     * Sums again only the clients whose box is ticked (1 in checkList, in step with
     * AllClientDataList). The cutting fields then cut from this sum.
     */
    public void Update_Check(ArrayList<Integer> checkList, int adapterPosition) {
        // Resets panelModel to zeros first, so the result holds only the ticked clients and the
        // previous sum is dropped.
        in_it_panel();
        for (int k = 0; k < AllClientDataList.size(); k++) {
            ArrayList<Integer> box = AllClientDataList.get(k).getBox();
            // The tick test sits in the loop condition, so an unticked client ends the inner loop
            // before its first box. checkList needs an entry for every client. Example: 10 and -4
            // at index 150 for two ticked clients give 10, because negatives count as 0.
            for (int j = 0; checkList.get(k) == 1 && j < box.size(); j++) {
                panelModel.getBox().set(j, panelModel.getBox().get(j) + Math.max(0, box.get(j)));
            }
        }
        // Shows the new sum without any cut; a cutting field's effect returns only when its text
        // changes again.
        SetPanelData(panelModel);
    }

    /**
     * Replaces panelModel with an all-zero model holding one entry per kalyan_list label, with
     * today's date in both date slots and a total of "0".
     */
    public void in_it_panel() {
        // SimpleDateFormat uses the device's default time zone and locale, so "today" is the local
        // date.
        String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < kalyan_list.size(); i++) {
            integers.add(0);
        }

        panelModel = new EntryPanelModel("Nil", "Nil", current_date, current_date, "0", integers);
    }

    /**
     * Same zero model as in_it_panel, but returned instead of stored, so cutting watchers get a
     * scratch model and panelModel keeps the uncut sums.
     */
    public EntryPanelModel get_in_it_panel() {
        String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < kalyan_list.size(); i++) {
            integers.add(0);
        }

        return new EntryPanelModel("Nil", "Nil", current_date, current_date, "0", integers);
    }

    /**
     * Builds a model from the text now in the boxes, one entry per EditBoxList position, so its
     * box list is exactly as long as EditBoxList. Empty text becomes 0.
     */
    public EntryPanelModel get_in_it_panel_for_copy() {
        String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<Integer> integers = new ArrayList<>();
        for (int i = 0; i < EditBoxList.size(); i++) {
            String str = EditBoxList.get(i).getText().toString().trim();
            if (!str.equals("")) {
                // In panel mode indices below 100 are forced to 0, so text SetPanelData wrote into
                // placeholders never reaches the copy listing.
                if (getIntent().getStringExtra("type").equals("P")) {
                    if (i >= 100) {
                        // Box text is written by SetPanelData as an integer, so it parses back to
                        // the same number.
                        integers.add(Integer.parseInt(str));
                    } else {
                        integers.add(0);
                    }
                } else {
                    integers.add(Integer.parseInt(str));
                }

            } else {
                integers.add(0);
            }
        }

        return new EntryPanelModel("Nil", "Nil", current_date, current_date, "0", integers);
    }

    /**
     * Captures LLShare_Layout, which both Init methods bind, as a bitmap and passes it to
     * share_img; the two branches run the same steps.
     */
    public void viewToBitmap() {
        if (getIntent().getStringExtra("type").equals("P")) {
            LLShare_Layout.invalidate();
            // The cache is built right after invalidating so the captured bitmap includes the
            // latest values written by SetPanelData.
            LLShare_Layout.refreshDrawableState();
            LLShare_Layout.setDrawingCacheEnabled(true);
            LLShare_Layout.buildDrawingCache();
            // getDrawingCache returns the bitmap that buildDrawingCache just built.
            share_img(activity, LLShare_Layout.getDrawingCache());
        } else {
            LLShare_Layout.invalidate();
            LLShare_Layout.refreshDrawableState();
            LLShare_Layout.setDrawingCacheEnabled(true);
            LLShare_Layout.buildDrawingCache();
            share_img(activity, LLShare_Layout.getDrawingCache());
        }

    }

    /**
     * Saves the bitmap as a JPEG at quality 90 in the app cache under images/shared_img.jpeg,
     * overwriting the previous shared image, and offers it to other apps through a chooser as a
     * FileProvider content URI.
     */
    public static void share_img(Activity activity, Bitmap imgbitmap) {
        File imgfolder = new File(activity.getCacheDir(), "images");
        Uri uri = null;
        try {
            // mkdir returns false when the folder already exists; that result is not needed,
            // because the file is written in either case.
            imgfolder.mkdir();
            File file = new File(imgfolder, "shared_img.jpeg");
            FileOutputStream outputStream = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent parts of the captured layout do not keep
            // their transparency.
            imgbitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // The authority must match a FileProvider declared for the package name plus
            // ".fileprovider", and that provider's paths must include the cache images folder, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
        }
        final Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("image/jpeg");
        shareintent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding any storage permission.
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareintent, "share"));
        // Shown as soon as the chooser starts, before the user has picked a target; the layout
        // must contain a view with id root.
        Snackbar.make(activity.findViewById(R.id.root), "Shared", Snackbar.LENGTH_LONG).show();

    }

    /**
     * Runs its whole job through runOnUiThread, because inflating and binding views has to happen
     * on the main thread; the background thread only posts the Runnable.
     */
    public class MyAsyncTasksPut extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {

            // The try block covers only the posting of the Runnable; the Runnable itself runs
            // later on the main thread, outside this block.
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The type picks which layout the stub inflates. The matching Init method
                        // must follow inflate, since it looks up views that exist only after
                        // inflation.
                        if (getIntent().getStringExtra("type").equals("P")) {
                            ViewStub stub = findViewById(R.id.kaylan_layout_stub);
                            stub.setLayoutResource(R.layout.kalyan_panel_layout);
                            stub.inflate();
                            // The red tint marks the button of the layout now shown.
                            btn_panel_show.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
                            InitEditPanelBoxList();
                        } else {
                            ViewStub stub = findViewById(R.id.kaylan_layout_stub);
                            stub.setLayoutResource(R.layout.kalyan_jodi_layout);
                            stub.inflate();
                            btn_jodi_show.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.red)));
                            InitEditJodiBoxList();
                        }
                        // Runs in both modes, so a game whose name contains Utils.Close also loses
                        // the jodi button on a jodi screen.
                        if (gameModel.getName().contains(Utils.Close)) btn_jodi_show.setVisibility(View.GONE);
                        // Must run after InitEdit...BoxList(). SetPanelData writes into
                        // EditBoxList and the total views that those methods look up.
                        GetPreSheetForScreenOn();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                return "Exception: " + e.getMessage();
            }

            // Returned right after posting; onPostExecute does nothing with the result.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
        }
    }

}
