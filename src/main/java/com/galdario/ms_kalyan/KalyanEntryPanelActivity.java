/*
 * Lets the user pick a stored client, book amounts onto the labelled boxes of one game, and keep
 * each booking as a sheet in a JSON list stored in the "Pref" SharedPreferences under Utils.Sheet.
 * Every entry dialog writes into the shared working sheet panelModel, whose box list is indexed
 * the same way as kalyan_list. GetPreSheetForSave then stamps that sheet with the selected client,
 * appends it to the stored list and writes the list back, after which in_it_panel swaps in a fresh
 * empty sheet. Each write is followed by a rebuild of the per-client sums for this game in
 * recyclerView2, while recyclerView lists the selected client's own sheets. Bookings, and
 * whole-client deletes made through ConfirmDeleteOption, are refused while the game is in the
 * declared list kept in the Utils.Account preferences.
 */
package com.galdario.ms_kalyan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdario.ms_kalyan.Adapters.AllClientAdapterForEntryPanel;
import com.galdario.ms_kalyan.Adapters.DumyAdapters;
import com.galdario.ms_kalyan.Adapters.KalyanAllClientsAdapters;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Holds the screen state for the one game passed in the "gameModel" extra. The locked client, the
 * working sheet and the loaded lists are fields that the dialogs and the storage helpers read and
 * replace in turn.
 */
public class KalyanEntryPanelActivity extends AppCompatActivity {
    /**
     * Used as the Context for adapters, dialogs, toasts and preferences.
     */
    Activity activity;
    /**
     * Client picker. It is disabled once a real client is chosen, so entries cannot move to
     * another client until tv_cancel unlocks it.
     */
    Spinner spinner;
    RecyclerView recyclerView, recyclerView2;
    ArrayList<String> list = new ArrayList<>();
    /**
     * Box labels from Utils.GetKalyanList(). A label's index here is the index of its amount in
     * panelModel.getBox(), so both lists must keep the same order and length.
     */
    ArrayList<String> kalyan_list = new ArrayList<>();
    /**
     * Spinner rows. Index 0 is the "Select Client" placeholder and the stored clients follow it,
     * so spinner position i maps straight to clientModels.get(i).
     */
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    /**
     * Sheets shown in recyclerView: the selected client's stored sheets for this game plus those
     * saved since. dumyAdapters holds this same list object, so changes appear after a notify.
     */
    ArrayList<EntryPanelModel> user_entry_list = new ArrayList<>();
    /**
     * Scratch copy of the whole stored sheet list. Each save or delete clears it and refills it
     * from preferences before writing it back.
     */
    ArrayList<EntryPanelModel> panelModels_Sheet = new ArrayList<>();
    /**
     * One merged sheet per client for this game, shown in recyclerView2. It is kept index for
     * index with the client ids in AllClientDataKeyList.
     */
    ArrayList<EntryPanelModel> AllClientDataList = new ArrayList<>();
    ArrayList<String> AllClientDataKeyList = new ArrayList<>();
    /**
     * Name of the locked client. The empty string means no client is locked, and check_client
     * refuses it.
     */
    String Selected_Client = "";
    /**
     * Game from the launching intent. Its name and key decide which stored sheets belong on this
     * screen.
     */
    ClientModel gameModel;
    /**
     * Working sheet that the dialogs add amounts to. Once it is saved and listed, in_it_panel
     * replaces it with a new object, so the saved sheet is not changed by later entries.
     */
    EntryPanelModel panelModel;
    TextView tv_game, tv_date;
    AllClientAdapterForEntryPanel client_adapter;
    DumyAdapters dumyAdapters;
    KalyanAllClientsAdapters kalyanAllClientsAdapters;
    DrawerLayout drawerLayout;
    boolean EditClick = false;
    /**
     * Set together with Selected_Client from the spinner. It is null while the placeholder is
     * selected, and the load, save and single-delete paths then stop with a toast.
     */
    ClientModel Selected_Client_Model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kalyan_entry_panel);
        activity = this;
        getSupportActionBar().hide();
        // Read before anything else, because the titles below and every stored-sheet filter depend
        // on gameModel.
        gameModel = (ClientModel) getIntent().getSerializableExtra("gameModel");
        // The labels must be loaded before in_it_panel runs, because it sizes the working box list
        // from kalyan_list.
        kalyan_list.clear();
        kalyan_list.addAll(Utils.GetKalyanList());
        in_it_panel();
        drawerLayout = findViewById(R.id.drawer);
        tv_game = findViewById(R.id.tv_game);
        tv_date = findViewById(R.id.tv_date);
        spinner = findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Bound while no client is chosen, so the list starts empty and fills once a client is
        // selected.
        dumyAdapters = new DumyAdapters(activity, user_entry_list);
        recyclerView.setAdapter(dumyAdapters);
        // recyclerView2 gets its adapter only in GetPreSheetForScreenOn, and only once some client
        // has sheets for this game.
        recyclerView2 = findViewById(R.id.RecyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
        tv_game.setText(gameModel.getName());
        tv_date.setText(gameModel.getAddDate());
        findViewById(R.id.btn_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the master panel for the same game, with type "P".
                startActivity(new Intent(activity, KalyanMasterPanelActivity.class).putExtra("type", "P").putExtra("gameModel", gameModel));
            }
        });


        findViewById(R.id.btn_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setToast(activity, "Coming Soon");

            }
        });

        findViewById(R.id.btn_motor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setToast(activity, "Coming Soon");
            }
        });

        findViewById(R.id.btn_single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the multi-line dialog. The Single, Jodi and Panel buttons differ only in
                // the entry type they pass.
                ShowPanelEntryDialog(Utils.Single);
            }
        });
        findViewById(R.id.tv_clint_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The client list lives in a drawer that opens from the end side.
                drawerLayout.openDrawer(Gravity.END);
            }
        });
        findViewById(R.id.btn_jodi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jodi entries are refused when the game name contains Utils.Close.
                if (gameModel.getName().contains(Utils.Close)) {
                    Utils.setToast(activity, "Jodi Not Available For Close Game");
                } else {
                    ShowPanelEntryDialog(Utils.Jodi);
                }
            }
        });
        findViewById(R.id.btn_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPanelEntryDialog(Utils.Panel);
            }
        });
        findViewById(R.id.btn_laddi_crossing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The range and crossing dialog books with type Jodi, so it is refused for the
                // same games.
                if (gameModel.getName().contains(Utils.Close)) {
                    Utils.setToast(activity, "Jodi Not Available For Close Game");
                } else {
                    ShowLaddiDialog(Utils.Jodi);
                }
            }
        });
        findViewById(R.id.ic_drop_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a client is locked the spinner is disabled, and the icon then does
                // nothing.
                if (spinner.isEnabled()) {
                    spinner.performClick();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocks the picker and returns it to the placeholder. When that changes the
                // selection, the listener's i == 0 branch clears the client and the shown list.
                spinner.setEnabled(true);
                spinner.setSelection(0);
            }
        });
        // Fills the spinner before the listener below is attached.
        get_client();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so only i > 0 selects a client.
                if (i > 0) {
                    client_position = i;
                    Selected_Client = clientModels.get(i).getName();
                    Selected_Client_Model = clientModels.get(i);
                    // Disabling the spinner locks the client until tv_cancel enables it again.
                    spinner.setEnabled(false);
                    // A row view may lack R.id.text, so it is checked for null before the chosen
                    // name is coloured red.
                    if (view.findViewById(R.id.text) != null) {
                        ((TextView) view.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.red));
                    }
                    // Replaces the shown list with this client's stored sheets for the game.
                    GetPreSheetForClient();

                } else if (i == 0) {
                    client_position = 0;
                    Selected_Client_Model = null;
                    spinner.setEnabled(true);
                    Selected_Client = "";
                    // With no client there is nothing to show, so the list is emptied and the
                    // adapter told.
                    user_entry_list.clear();
                    dumyAdapters.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Builds the per-client sums for recyclerView2 from what is already stored.
        GetPreSheetForScreenOn();
    }

    /**
     * Shows one dialog with two forms that both book into panelModel: a range of two-digit numbers
     * from tv_from to tv_to, saved by ok, and a crossing of the digits of two numbers, saved by
     * ok1. An amount containing "-" takes the amount off the boxes instead of adding it, and
     * either way the finished sheet is saved as one entry with entry_type.
     */
    @SuppressLint("SimpleDateFormat")
    public void ShowLaddiDialog(String entry_type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view_dialog = getLayoutInflater().inflate(R.layout.kalyan_laddi_dialog, null);
        EditText tv_from = view_dialog.findViewById(R.id.tv_from);
        EditText tv_to = view_dialog.findViewById(R.id.tv_to);
        EditText tv_amount = view_dialog.findViewById(R.id.tv_amount);
        TextView ok = view_dialog.findViewById(R.id.ok);
        TextView ok1 = view_dialog.findViewById(R.id.ok1);
        TextView cancel1 = view_dialog.findViewById(R.id.cancel1);
        CheckBox check_pyar = view_dialog.findViewById(R.id.check_pyar);
        EditText tv_1 = view_dialog.findViewById(R.id.tv_1);
        EditText tv_2 = view_dialog.findViewById(R.id.tv_2);
        EditText tv_amount_crossing = view_dialog.findViewById(R.id.tv_amount_cross);
        builder.setView(view_dialog);
        AlertDialog alertDialog = builder.create();
        // A transparent window background, so only the layout's own drawing shows around the form.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a field holding only spaces fails the emptiness checks below.
                String from_text = tv_from.getText().toString().trim();
                String to_text = tv_to.getText().toString().trim();
                String amount_text = tv_amount.getText().toString().trim();
                // Fields are checked in order, and only the first empty one is marked and focused.
                if (from_text.equals("")) {
                    tv_from.setError(getString(R.string.Required_Starting_Box));
                    tv_from.requestFocus();
                } else if (to_text.equals("")) {
                    tv_to.setError(getString(R.string.Required_Ending_Box));
                    tv_to.requestFocus();
                } else if (amount_text.equals("")) {
                    tv_amount.setError(getString(R.string.Required_Amount));
                    tv_amount.requestFocus();
                } else if (!from_text.equals("") && !to_text.equals("") && check_client(Selected_Client) && check_declare() && amount_text.contains("-")) {
                    // Every "-" is stripped, so "-50" takes 50 off each box.
                    String amount_text_real = amount_text.replace("-", "");
                    int chk_num_from = Integer.parseInt(from_text);
                    int chk_num_to = Integer.parseInt(to_text);
                    int amount = Integer.parseInt(amount_text_real);
                    // The minus branches find each number's box through its kalyan_list label,
                    // as the plus branches do, so they take the amount off the same boxes that
                    // the plus entry of those numbers adds to. A range that wraps past 99 runs up
                    // to 100, written "00", then on from 01.
                    int last = chk_num_from > chk_num_to ? 100 : chk_num_to;
                    // From 95 to 3, last is 100, so this loop takes 95 to 99 and then "00", and
                    // the next loop takes 01 to 03. A straight range such as 5 to 8 stays in this
                    // loop as 05, 06, 07, 08.
                    for (int i = chk_num_from; i <= last; i++) {
                        Minus_Box(i < 10 ? "0" + i : i == 100 && chk_num_from > chk_num_to ? "00" : "" + i, amount);
                    }
                    // Runs only for a wrapped range. It starts at 1, so "00" is not taken off
                    // twice.
                    for (int i = 1; chk_num_from > chk_num_to && i <= chk_num_to; i++) {
                        Minus_Box(i < 10 ? "0" + i : "" + i, amount);
                    }

                    // Stores the signed value from the text, so "-50" is kept as -50 on the sheet.
                    panelModel.setBox_Value(Integer.parseInt(amount_text));
                    panelModel.setEntry_type(entry_type);
                    // Stored like a plus entry before being shown.
                    panelModel.setClientGame(gameModel.getName());
                    // Saves first and then lists the same object. in_it_panel must come after
                    // both, because it replaces panelModel.
                    GetPreSheetForSave();
                    user_entry_list.add(panelModel);
                    dumyAdapters.notifyDataSetChanged();
                    in_it_panel();
                    alertDialog.dismiss();
                } else if (!from_text.equals("") && !to_text.equals("") && check_client(Selected_Client) && check_declare()) {
                    int fromD = Integer.parseInt(from_text);
                    int toD = Integer.parseInt(to_text);
                    int amount = Integer.parseInt(amount_text);
                    // panelModel was reset after the last save, so this normally starts from "0".
                    // The running total is written back after each booked box.
                    int total = Integer.parseInt(panelModel.getTotal());
                    // In a wrapped range, the first part runs from fromD up to 100, written as
                    // "00", and the second part runs from 1 up to toD, so "00" is booked once. Labels are zero-padded to
                    // two characters to match kalyan_list.
                    if (fromD > toD) {
                        // From 98 to 2 this loop books 98, 99 and "00", and the loop further down
                        // then books 01 and 02.
                        for (int i = fromD; i <= 100; i++) {
                            String nom = i + "";
                            if (i < 10) {
                                nom = "0" + i;
                            } else if (i == 100) {
                                nom = "00";
                            }
                            Log.e("nom", nom);
                            // A number without a matching label is skipped without a message.
                            if (kalyan_list.contains(nom)) {
                                int b_no = kalyan_list.indexOf(nom);
                                total = total + amount;
                                int t1 = panelModel.getBox().get(b_no);
                                int g = t1 + amount;
                                panelModel.getBox().set(b_no, g);
                                panelModel.setTotal("" + total);
                                String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                // The client and game fields are set on every booked box.
                                // GetPreSheetForSave later sets the client name again from
                                // Selected_Client_Model.
                                panelModel.setClientGame(gameModel.getName());
                                panelModel.setClientName(Selected_Client);
                                panelModel.setLastModified(current_date);
                                panelModel.setBox_Value(amount);
                                panelModel.setEntry_type(entry_type);
                            }
                        }
                        // Second part of a wrapped range, from 01 up to toD.
                        for (int i = 1; i <= toD; i++) {
                            String nom = i + "";
                            if (i < 10) {
                                nom = "0" + i;
                            }
                            Log.e("nom", nom);
                            if (kalyan_list.contains(nom)) {
                                int b_no = kalyan_list.indexOf(nom);
                                total = total + amount;
                                int t1 = panelModel.getBox().get(b_no);
                                int g = t1 + amount;
                                panelModel.getBox().set(b_no, g);
                                panelModel.setTotal("" + total);
                                String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                panelModel.setClientGame(gameModel.getName());
                                panelModel.setClientName(Selected_Client);
                                panelModel.setLastModified(current_date);
                                panelModel.setBox_Value(amount);
                                panelModel.setEntry_type(entry_type);
                            }
                        }
                    } else {

                        // Straight range with both ends included: 8 to 11 books 08, 09, 10 and 11,
                        // and equal ends book a single box.
                        for (int i = fromD; i <= toD; i++) {
                            String nom = i + "";
                            if (i < 10) {
                                nom = "0" + i;
                            }
                            Log.e("nom", nom);
                            if (kalyan_list.contains(nom)) {
                                int b_no = kalyan_list.indexOf(nom);
                                total = total + amount;
                                int t1 = panelModel.getBox().get(b_no);
                                int g = t1 + amount;
                                panelModel.getBox().set(b_no, g);
                                panelModel.setTotal("" + total);
                                String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                panelModel.setClientGame(gameModel.getName());
                                panelModel.setClientName(Selected_Client);
                                panelModel.setLastModified(current_date);
                                panelModel.setBox_Value(amount);
                                panelModel.setEntry_type(entry_type);
                            }
                        }
                    }
                    // Set again after the loops, so these values hold even when no label matched
                    // and the loop bodies never ran.
                    panelModel.setBox_Value(Integer.parseInt(amount_text));
                    panelModel.setEntry_type(entry_type);
                    // Saves even when nothing was booked, and the sheet then keeps its total of
                    // "0".
                    GetPreSheetForSave();
                    user_entry_list.add(panelModel);
                    dumyAdapters.notifyDataSetChanged();
                    in_it_panel();

                    alertDialog.dismiss();
                }
            }
        });

        // Crossing form. Each digit of the first number is paired with each digit of the second,
        // and every pair is a two-digit box.
        ok1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String from_text = tv_1.getText().toString().trim();
                String to_text = tv_2.getText().toString().trim();
                String amount_text = tv_amount_crossing.getText().toString().trim();
                if (from_text.equals("")) {
                    tv_1.setError(getString(R.string.Required_1st_Number));
                    tv_1.requestFocus();
                } else if (from_text.length() > 8) {
                    tv_1.setError(getString(R.string.Number_Length_Error));
                    tv_1.requestFocus();
                } else if (to_text.equals("")) {
                    tv_2.setError(getString(R.string.Required_2nd_Number));
                    tv_2.requestFocus();
                } else if (to_text.length() > 8) {
                    tv_2.setError(getString(R.string.Number_Length_Error));
                    tv_2.requestFocus();
                } else if (amount_text.equals("")) {
                    tv_amount_crossing.setError(getString(R.string.Required_Amount));
                    tv_amount_crossing.requestFocus();
                } else if (!from_text.equals("") && !to_text.equals("") && check_client(Selected_Client) && check_declare() && amount_text.contains("-")) {
                    String amount_text_real = amount_text.replace("-", "");
                    int chk_num_from = Integer.parseInt(from_text);
                    int chk_num_to = Integer.parseInt(to_text);
                    int amount = Integer.parseInt(amount_text_real);
                    // Crossing: every digit of the first number paired with every digit of the second
                    for (int a = 0; a < from_text.length(); a++) {
                        // Each character is read as one digit.
                        int ff = Integer.parseInt(String.valueOf(from_text.charAt(a)));
                        for (int b = 0; b < to_text.length(); b++) {
                            int tt = Integer.parseInt(String.valueOf(to_text.charAt(b)));
                            // The result is always two characters, so 0 and 5 give "05" and no
                            // padding is needed to match the labels.
                            String bx = ff + "" + tt;
                            Log.e("wow", bx);
                            // Pairs of different digits are always booked. Equal-digit pairs such
                            // as 11 depend on check_pyar. Each pair's box is found through its
                            // kalyan_list label, as in the plus entry, so "00" is the box of "00".
                            if (ff != tt || !check_pyar.isChecked()) {
                                Minus_Box(bx, amount);
                            }
                        }
                    }
                    // The minus sheet keeps the signed amount, as in the range form, and is saved
                    // and listed the same way.
                    panelModel.setBox_Value(Integer.parseInt(amount_text));
                    panelModel.setEntry_type(entry_type);
                    panelModel.setClientGame(gameModel.getName());
                    GetPreSheetForSave();
                    user_entry_list.add(panelModel);
                    dumyAdapters.notifyDataSetChanged();
                    in_it_panel();

                    alertDialog.dismiss();
                } else if (!from_text.equals("") && !to_text.equals("") && check_client(Selected_Client) && check_declare()) {
                    int amount = Integer.parseInt(amount_text);
                    int total = Integer.parseInt(panelModel.getTotal());

                    // "12" with "34" books 13, 14, 23 and 24. Repeated digits repeat pairs: "11"
                    // with "12" books 11 twice and 12 twice, or only 12 twice when check_pyar is
                    // checked.
                    for (int a = 0; a < from_text.length(); a++) {
                        int ff = Integer.parseInt(String.valueOf(from_text.charAt(a)));
                        for (int b = 0; b < to_text.length(); b++) {
                            int tt = Integer.parseInt(String.valueOf(to_text.charAt(b)));
                            String bx = ff + "" + tt;
                            Log.e("wow", bx);
                            // Pairs of different digits are booked whatever check_pyar says.
                            if (ff != tt) {

                                String nom = bx + "";
                                Log.e("nom", nom);
                                if (kalyan_list.contains(nom)) {
                                    int b_no = kalyan_list.indexOf(nom);
                                    total = total + amount;
                                    int t1 = panelModel.getBox().get(b_no);
                                    int g = t1 + amount;
                                    panelModel.getBox().set(b_no, g);
                                    panelModel.setTotal("" + total);
                                    String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                    panelModel.setClientGame(gameModel.getName());
                                    panelModel.setClientName(Selected_Client);
                                    panelModel.setLastModified(current_date);
                                    panelModel.setBox_Value(amount);
                                    panelModel.setEntry_type(entry_type);
                                }

                            } else if (check_pyar.isChecked()) {
                                // pairs of equal digits are skipped when checked
                            } else {

                                // A pair of equal digits with check_pyar unchecked is booked like
                                // any other pair.
                                String nom = bx + "";
                                Log.e("nom", nom);
                                if (kalyan_list.contains(nom)) {
                                    int b_no = kalyan_list.indexOf(nom);
                                    total = total + amount;
                                    int t1 = panelModel.getBox().get(b_no);
                                    int g = t1 + amount;
                                    panelModel.getBox().set(b_no, g);
                                    panelModel.setTotal("" + total);
                                    String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                    panelModel.setClientGame(gameModel.getName());
                                    panelModel.setClientName(Selected_Client);
                                    panelModel.setLastModified(current_date);
                                    panelModel.setBox_Value(amount);
                                    panelModel.setEntry_type(entry_type);
                                }
                            }
                        }
                    }
                    // Saved, listed and reset in the same order as in the other forms.
                    panelModel.setBox_Value(Integer.parseInt(amount_text));
                    panelModel.setEntry_type(entry_type);
                    GetPreSheetForSave();
                    user_entry_list.add(panelModel);
                    dumyAdapters.notifyDataSetChanged();
                    in_it_panel();

                    alertDialog.dismiss();
                }
            }
        });
        // Closes the dialog without booking anything.
        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The dialog is shown before focus is requested in it.
        alertDialog.show();

        tv_from.requestFocus();

        // Moves on to tv_to once two characters are typed. Returning false leaves the key to the
        // field's normal handling.
        tv_from.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (tv_from.getText().length() == 2)
                    tv_to.requestFocus();

                return false;
            }
        });
        // Moves on from tv_to to the amount in the same way.
        tv_to.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (tv_to.getText().length() == 2)
                    tv_amount.requestFocus();

                return false;
            }
        });
    }

    /**
     * Single-entry form of the multi-line dialog. The whole field is one entry of a number, a
     * separator and an amount; the number is split into boxes by entry_type and booked into
     * panelModel. It saves and closes only when at least one box matched a label.
     */
    @SuppressLint("SimpleDateFormat")
    public void ShowPanelEntryDialog2(String entry_type) {
        code_list.clear();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view_dialog = getLayoutInflater().inflate(R.layout.kalyan_panel_entry_dialog, null);
        EditText tv_number = view_dialog.findViewById(R.id.edit_multi_text);
        builder.setView(view_dialog);
        Dialog dialog = builder.create();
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
                // Refused before the field is read when no client is locked or the game is
                // declared.
                if (!check_client(Selected_Client) || !check_declare()) {
                    return;
                }
                String str_input = tv_number.getText().toString().trim();
                String[] input_arr = null;
                // All spaces are removed, so "12 = 5" reads as "12=5".
                str_input = str_input.replace(" ", "");
                if (str_input.equals("")) {
                    tv_number.setError("Enter Value");
                    tv_number.requestFocus();
                } else if (!(str_input.contains("=") || str_input.contains("/") || str_input.contains("#"))) {
                    Utils.setToast(activity, "Wrong Entry not put = or / or #");
                } else {
                    int des_c = 0;
                    // '=' is tried first, then '/', then '#'.
                    if (str_input.contains("=")) {
                        des_c = des_c + 1;
                        input_arr = str_input.split("=");
                    } else if (str_input.contains("/")) {
                        des_c = des_c + 1;
                        input_arr = str_input.split("/");
                    } else if (str_input.contains("#")) {
                        des_c = des_c + 1;
                        input_arr = str_input.split("#");
                    }
                    // A separator must split the entry into exactly two parts, digits and a whole
                    // amount. "12=5=3", "12=" and "1a=5" all fail.
                    if (input_arr.length != 2 || !input_arr[0].matches("[0-9]+") || !input_arr[1].matches("-?[0-9]+")) {
                        Utils.setToast(activity, "Wrong Entry");
                    } else if (des_c > 1) {
                        Utils.setToast(activity, "Wrong Entry +#/ more then one, only one allowed");
                    } else {
                        String str_number = input_arr[0].trim().replace(" ", "");
                        // Panel numbers must come in whole groups of three digits and Jodi numbers
                        // in pairs. Single takes any length.
                        if (entry_type.equals(Utils.Panel)) {
                            if (str_number.length() % 3 != 0) {
                                Utils.setToast(activity, "Wrong Panel Entry, digit not complete");
                                return;
                            }
                        } else if (entry_type.equals(Utils.Jodi)) {
                            if (str_number.length() % 2 != 0) {
                                Utils.setToast(activity, "Wrong Jodi Entry, digit not complete");
                                return;
                            }
                        }
                        String str_box = str_number;
                        boolean is_enter = false;
                        String am_text = input_arr[1].trim().replace(" ", "");
                        if (entry_type.equals(Utils.Panel)) {
                            // Split the number into 3-digit panels from the right
                            BigInteger ban = new BigInteger("1000");
                            // BigInteger takes numbers of any length but drops leading zeros,
                            // which the "%03d" below puts back.
                            BigInteger b_str = new BigInteger(str_box);
                            int amount = Integer.parseInt(am_text);
                            int total = Integer.parseInt(panelModel.getTotal());
                            for (int n = 0; n < str_box.length(); n += 3) {
                                // "012" gives 12, which becomes "012" again, and "123456" gives
                                // "456" and then "123".
                                String bx_str = String.format("%03d", b_str.mod(ban).intValue());
                                // Only labels in kalyan_list are booked. Other groups pass
                                // silently.
                                if (kalyan_list.contains(bx_str)) {
                                    is_enter = true;
                                    int b_no = kalyan_list.indexOf(bx_str);
                                    total = total + amount;
                                    int t1 = panelModel.getBox().get(b_no);
                                    int g = t1 + amount;
                                    panelModel.getBox().set(b_no, g);
                                    panelModel.setTotal("" + total);
                                    String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                    panelModel.setClientGame(gameModel.getName());
                                    panelModel.setClientName(Selected_Client);
                                    panelModel.setLastModified(current_date);
                                    panelModel.setBox_Value(amount);
                                    panelModel.setEntry_type(entry_type);
                                }
                                // Drops the three digits just read.
                                b_str = b_str.divide(ban);
                            }
                        } else if (entry_type.equals(Utils.Jodi)) {
                            // Split the number into 2-digit jodis from the right
                            BigInteger ban = new BigInteger("100");
                            BigInteger b_str = new BigInteger(str_box);
                            int amount = Integer.parseInt(am_text);
                            int total = Integer.parseInt(panelModel.getTotal());
                            for (int n = 0; n < str_box.length(); n += 2) {
                                // "0512" gives 12 and then 5, which is padded to "05".
                                int b_no_value = b_str.mod(ban).intValue();

                                String bx_str = b_no_value + "";
                                if (b_no_value < 10) {
                                    bx_str = "0" + b_no_value;
                                }
                                b_str = b_str.divide(ban);
                                if (kalyan_list.contains(String.valueOf(bx_str))) {
                                    is_enter = true;
                                    int b_no = kalyan_list.indexOf(String.valueOf(bx_str));
                                    total = total + amount;
                                    int t1 = panelModel.getBox().get(b_no);
                                    int g = t1 + amount;
                                    panelModel.getBox().set(b_no, g);
                                    panelModel.setTotal("" + total);
                                    String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                    panelModel.setClientGame(gameModel.getName());
                                    panelModel.setClientName(Selected_Client);
                                    panelModel.setLastModified(current_date);
                                    panelModel.setBox_Value(amount);
                                    panelModel.setEntry_type(entry_type);
                                }
                            }

                        } else if (entry_type.equals(Utils.Single)) {
                            int amount = Integer.parseInt(am_text);
                            int total = Integer.parseInt(panelModel.getTotal());
                            for (int i = 0; i < str_box.length(); i++) {
                                int b_no_value = Integer.parseInt(String.valueOf(str_box.charAt(i)));
                                if (kalyan_list.contains(String.valueOf(b_no_value))) {
                                    is_enter = true;

                                    int b_no = kalyan_list.indexOf(String.valueOf(b_no_value));
                                    total = total + amount;
                                    int t1 = panelModel.getBox().get(b_no);
                                    int g = t1 + amount;
                                    panelModel.getBox().set(b_no, g);
                                    panelModel.setTotal("" + total);
                                    String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                    panelModel.setClientGame(gameModel.getName());
                                    panelModel.setClientName(Selected_Client);
                                    panelModel.setLastModified(current_date);
                                    panelModel.setBox_Value(amount);
                                    panelModel.setEntry_type(entry_type);

                                }
                            }
                        }

                        // With no matching label nothing is saved and the dialog stays open, with
                        // no message.
                        if (is_enter) {
                            GetPreSheetForSave();
                            user_entry_list.add(panelModel);
                            dumyAdapters.notifyDataSetChanged();
                            in_it_panel();
                            dialog.dismiss();
                        }
                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * Entries parsed from the multi-line field by its TextWatcher, one number, separator and
     * amount per item. The ok handler books from this list. It is cleared when a dialog opens and
     * by in_it_panel.
     */
    ArrayList<String> code_list = new ArrayList<>();

    /**
     * Multi-line entry dialog. Each entry is booked into the same panelModel, and all entries of
     * one ok press are saved as a single sheet with a text summary in entry_str. A first pass
     * checks every line and a second pass books them, so one bad line stops the press before any
     * box changes.
     */
    @SuppressLint("SimpleDateFormat")
    public void ShowPanelEntryDialog(String entry_type) {
        // Drops entries left from an earlier dialog.
        code_list.clear();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view_dialog = getLayoutInflater().inflate(R.layout.kalyan_panel_entry_dialog, null);
        EditText tv_number = view_dialog.findViewById(R.id.edit_multi_text);
        builder.setView(view_dialog);
        Dialog dialog = builder.create();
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
                // Summary built line by line, so "123456=10" gives "456 123 x 10".
                String entry_str = "";
                if (!check_client(Selected_Client) || !check_declare()) {
                    return;
                }
                // The field is only checked for emptiness here. The entries themselves come from
                // code_list.
                String str_input = tv_number.getText().toString().trim();
                String[] input_arr = null;
                if (str_input.equals("")) {
                    tv_number.setError("Enter Value");
                    tv_number.requestFocus();
                } else {
                    // When the text has no separator on any line, code_list is empty and the press
                    // does nothing.
                    if (code_list.size() > 0) {
                        // Validate every line before anything is booked
                        for (int cd = 0; cd < code_list.size(); cd++) {
                            if (!(code_list.get(cd).contains("=") || code_list.get(cd).contains("/") || code_list.get(cd).contains("#"))) {

                                Utils.setToast(activity, "Wrong Entry At Line no " + cd);
                                return;
                            } else {
                                str_input = code_list.get(cd).trim();
                                str_input = str_input.replace(" ", "");
                                // Separator precedence is '=', then '/', then '#'. A line holding
                                // two kinds is split on the first found, so "12=5/3" splits on '='
                                // into "12" and "5/3", and is refused: the number must be digits
                                // and the amount a whole number.
                                if (str_input.contains("=")) {
                                    input_arr = str_input.split("=");
                                } else if (str_input.contains("/")) {
                                    input_arr = str_input.split("/");
                                } else if (str_input.contains("#")) {
                                    input_arr = str_input.split("#");
                                }
                                // The number must be digits only and the amount an optionally
                                // signed whole number.
                                if (input_arr.length != 2 || !input_arr[0].matches("[0-9]+") || !input_arr[1].matches("-?[0-9]+")) {

                                    Utils.setToast(activity, "Wrong Entry At Line no " + cd);
                                    return;
                                } else {
                                    // The group-length rules of the single form apply to each
                                    // line.
                                    String str_number = input_arr[0].trim().replace(" ", "");
                                    if (entry_type.equals(Utils.Panel)) {
                                        if (str_number.length() % 3 != 0) {
                                            Utils.setToast(activity, "Wrong Panel Entry, digit not complete At Line no " + cd);
                                            return;
                                        }
                                    } else if (entry_type.equals(Utils.Jodi)) {
                                        if (str_number.length() % 2 != 0) {
                                            Utils.setToast(activity, "Wrong Jodi Entry, digit not complete At Line no " + cd);
                                            return;
                                        }
                                    }
                                }
                            }
                        }

                        // Becomes true once any box of any line is booked, and stays true for the
                        // later lines.
                        boolean is_enter = false;
                        for (int p = 0; p < code_list.size(); p++) {
                            // Lines are read again here. Each passed the first pass, so a
                            // separator is present.
                            str_input = code_list.get(p).trim().replace(" ", "");
                            if (str_input.contains("=") || str_input.contains("/") || str_input.contains("#")) {
                                if (str_input.contains("=")) {
                                    input_arr = str_input.split("=");
                                } else if (str_input.contains("/")) {
                                    input_arr = str_input.split("/");
                                } else if (str_input.contains("#")) {
                                    input_arr = str_input.split("#");
                                }
                                if (input_arr.length != 2) {

                                    Utils.setToast(activity, "Wrong Entry");
                                    return;
                                } else {
                                    String str_number = input_arr[0].trim().replace(" ", "");
                                    String str_box = str_number;
                                    String am_text = input_arr[1].trim().replace(" ", "");
                                    Log.e("entry_str", entry_str);
                                    if (entry_type.equals(Utils.Panel)) {
                                        // Split the number into 3-digit panels from the right
                                        BigInteger ban = new BigInteger("1000");
                                        BigInteger b_str = new BigInteger(str_box);
                                        // A negative amount such as "-5" matches the check and
                                        // parses, so it takes 5 off each box.
                                        int amount = Integer.parseInt(am_text);
                                        int total = Integer.parseInt(panelModel.getTotal());
                                        // The number is consumed three digits at a time from the
                                        // right, once for each three digits typed. For "123456",
                                        // mod 1000 gives 456 and then 123; "000" gives 0.
                                        for (int n = 0; n < str_box.length(); n += 3) {
                                            int b_no_value = b_str.mod(ban).intValue();
                                            // A panel is booked only when its three-digit text,
                                            // such as "000", is in kalyan_list. Values not in the
                                            // list, such as "012", are skipped without a message.
                                            String bx_str = String.format("%03d", b_no_value);
                                            if (kalyan_list.contains(bx_str)) {
                                                is_enter = true;
                                                // Labels are appended in the order they are booked,
                                                // which is right to left for Panel and Jodi.
                                                entry_str = entry_str + " " + bx_str;
                                                int b_no = kalyan_list.indexOf(bx_str);
                                                total = total + amount;
                                                int t1 = panelModel.getBox().get(b_no);
                                                int g = t1 + amount;
                                                panelModel.getBox().set(b_no, g);
                                                panelModel.setTotal("" + total);
                                                String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                                panelModel.setClientGame(gameModel.getName());
                                                panelModel.setClientName(Selected_Client);
                                                panelModel.setLastModified(current_date);
                                                panelModel.setBox_Value(amount);
                                                panelModel.setEntry_type(entry_type);
                                            }
                                            b_str = b_str.divide(ban);
                                        }
                                        if (is_enter) {
                                            // Ends this line's part of the summary with its amount
                                            // text.
                                            entry_str = entry_str + " x " + am_text + "\n";
                                        }
                                    } else if (entry_type.equals(Utils.Jodi)) {
                                        // Split the number into 2-digit jodis from the right
                                        BigInteger ban = new BigInteger("100");
                                        BigInteger b_str = new BigInteger(str_box);
                                        int amount = Integer.parseInt(am_text);
                                        int total = Integer.parseInt(panelModel.getTotal());
                                        // Taken two digits at a time from the right, once for each
                                        // two digits typed, and zero-padded to match the
                                        // two-character labels. For "0512", mod 100 gives 12 and
                                        // then 5, which becomes "05"; "00" gives "00".
                                        for (int n = 0; n < str_box.length(); n += 2) {
                                            int b_no_value = b_str.mod(ban).intValue();

                                            String bx_str = b_no_value + "";
                                            if (b_no_value < 10) {
                                                bx_str = "0" + b_no_value;
                                            }
                                            if (kalyan_list.contains(String.valueOf(bx_str))) {
                                                is_enter = true;
                                                entry_str = entry_str + " " + bx_str;
                                                int b_no = kalyan_list.indexOf(String.valueOf(bx_str));
                                                total = total + amount;
                                                int t1 = panelModel.getBox().get(b_no);
                                                int g = t1 + amount;
                                                panelModel.getBox().set(b_no, g);
                                                panelModel.setTotal("" + total);
                                                String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                                panelModel.setClientGame(gameModel.getName());
                                                panelModel.setClientName(Selected_Client);
                                                panelModel.setLastModified(current_date);
                                                panelModel.setBox_Value(amount);
                                                panelModel.setEntry_type(entry_type);
                                            }
                                            b_str = b_str.divide(ban);
                                        }
                                        if (is_enter) {
                                            entry_str = entry_str + " x " + am_text + "\n";
                                        }

                                    } else if (entry_type.equals(Utils.Single)) {
                                        int amount = Integer.parseInt(am_text);
                                        int total = Integer.parseInt(panelModel.getTotal());
                                        for (int i = 0; i < str_box.length(); i++) {
                                            int b_no_value = Integer.parseInt(String.valueOf(str_box.charAt(i)));
                                            if (kalyan_list.contains(String.valueOf(b_no_value))) {
                                                is_enter = true;
                                                entry_str = entry_str + " " + b_no_value;
                                                int b_no = kalyan_list.indexOf(String.valueOf(b_no_value));
                                                total = total + amount;
                                                int t1 = panelModel.getBox().get(b_no);
                                                int g = t1 + amount;
                                                panelModel.getBox().set(b_no, g);
                                                panelModel.setTotal("" + total);
                                                String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                                panelModel.setClientGame(gameModel.getName());
                                                panelModel.setClientName(Selected_Client);
                                                panelModel.setLastModified(current_date);
                                                panelModel.setBox_Value(amount);
                                                panelModel.setEntry_type(entry_type);

                                            }
                                        }
                                        if (is_enter) {
                                            entry_str = entry_str + " x " + am_text + "\n";
                                        }
                                    }


                                }

                            }
                        }
                        // One sheet holds all lines of the press. Nothing is saved when no label
                        // matched.
                        if (is_enter) {
                            panelModel.setEntry_str(entry_str.trim());
                            GetPreSheetForSave();
                            user_entry_list.add(panelModel);
                            dumyAdapters.notifyDataSetChanged();
                            in_it_panel();
                        }
                        // Closes whether or not anything was booked.
                        dialog.dismiss();
                    }
                }
            }
        });
        // Rebuilds code_list from the field on each change, so the list follows the current text.
        tv_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each rebuild starts from an empty list.
                code_list.clear();
                // Text holding ':' is taken as a pasted chat transcript.
                if (editable.toString().trim().toLowerCase().contains(":")) {
                    // Pasted chat text: keep only the message parts between the ':' separators
                    String[] arr = editable.toString().split(":");
                    String f_v = "";
                    // Kept parts are those at indexes 2, 4, 6 and so on. With five parts, part 2
                    // is cut at its first '[' and the last part, 4, is taken whole. Three parts or
                    // fewer leave code_list empty and the text as it is.
                    if (arr.length > 3) {
                        for (int i = 2; i < arr.length; i = i + 2) {
                            if (i == arr.length - 1) {
                                String v = arr[i];
                                f_v = f_v + v;
                                code_list.addAll(Arrays.asList(v.split("\n")));
                            } else {
                                String b = arr[i];
                                if (b.contains("[")) {
                                    b = b.split("\\[")[0];
                                }
                                Log.e("hash", b);
                                f_v = f_v + b;
                                code_list.addAll(Arrays.asList(b.split("\n")));
                            }
                        }
                        // Replacing the text fires this watcher again. The new text has no ':', so
                        // that run clears code_list and rebuilds it through the line-joining
                        // branch below.
                        tv_number.setText(f_v);
                    }
                } else {
                    // Lines without a separator are joined to the next line that has one
                    String c = "";
                    // Lowercased lines. "12" followed by "34=5" gives the entry "1234=5". Lines
                    // after the last one with a separator are never added.
                    List<String> list = Arrays.asList(editable.toString().trim().toLowerCase().split("\n"));
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).contains("=") || list.get(i).contains("/") || list.get(i).contains("#")) {
                            if (c.equals("")) {
                                code_list.add(list.get(i));
                            } else {
                                code_list.add(c + list.get(i));
                            }
                            c = "";
                        } else {
                            c = c + list.get(i);
                        }
                    }

                }
            }
        });
        // Appends " # " to the trimmed text and puts the cursor before the trailing space. setText
        // also reruns the watcher, so code_list follows.
        view_dialog.findViewById(R.id.tv_hash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num_str = tv_number.getText().toString().trim();
                num_str = num_str + " # ";
                tv_number.setText(num_str);
                tv_number.setSelection(num_str.length() - 1);
            }
        });
        // Appends " = " in the same way.
        view_dialog.findViewById(R.id.tv_equal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num_str = tv_number.getText().toString().trim();
                num_str = num_str + " = ";
                tv_number.setText(num_str);
                tv_number.setSelection(num_str.length() - 1);
            }
        });
        // Appends " / " in the same way.
        view_dialog.findViewById(R.id.tv_slash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num_str = tv_number.getText().toString().trim();
                num_str = num_str + " / ";
                tv_number.setText(num_str);
                tv_number.setSelection(num_str.length() - 1);
            }
        });
        dialog.show();
    }

    /**
     * Reloads user_entry_list with the stored sheets whose game name, client name and key2 match
     * this game and the selected client.
     */
    private void GetPreSheetForClient() {

        // Cleared first, so the list is empty even when nothing is loaded.
        user_entry_list.clear();
        dumyAdapters.notifyDataSetChanged();
        if (Selected_Client_Model == null) {
            Toast.makeText(activity, getString(R.string.Select_Client), Toast.LENGTH_SHORT).show();
            return;
        }
        panelModels_Sheet.clear();
        Gson gson = new Gson();
        SharedPreferences sp = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        // Null until a sheet has been saved.
        String response = sp.getString(Utils.Sheet, null);
        if (response != null) {
            ArrayList<EntryPanelModel> lstArrayList = gson.fromJson(response, new TypeToken<List<EntryPanelModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                panelModels_Sheet.addAll(lstArrayList);
                for (int x = 0; x < panelModels_Sheet.size(); x++) {
                    // The client is matched by name, and the game by both name and key, so two
                    // games of the same name with different keys stay apart.
                    if (panelModels_Sheet.get(x).getClientGame().equals(gameModel.getName()) &&
                            panelModels_Sheet.get(x).getClientName().equals(Selected_Client_Model.getName())
                            && panelModels_Sheet.get(x).getKey2().equals(gameModel.getKey())) {
                        user_entry_list.add(panelModels_Sheet.get(x));
                    }
                }
                if (user_entry_list.size() > 0) {
                    dumyAdapters.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Stamps panelModel with the selected client's details, a new sheet id and this game's key,
     * appends it to the stored list and writes the list back through Save_Sheet. Callers add
     * panelModel to user_entry_list only after this call and then replace it with in_it_panel.
     */
    @SuppressLint("SimpleDateFormat")
    private void GetPreSheetForSave() {
        if (Selected_Client_Model == null) {
            Toast.makeText(activity, getString(R.string.Select_Client), Toast.LENGTH_SHORT).show();
            return;
        }
        panelModels_Sheet.clear();
        String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        panelModel.setLastModified(current_date);
        // Key is the client's add date. Key2 ties the sheet to this game and is what the loaders
        // filter on.
        panelModel.setKey(Selected_Client_Model.getAddDate());
        panelModel.setKey2(gameModel.getKey());
        // The sheet id from Utils.Get_Key() is what GetPreSheetForDelete matches to find this
        // sheet again.
        panelModel.setSheet_id(Utils.Get_Key());
        panelModel.setClient_id(Selected_Client_Model.getClient_id());
        panelModel.setClientName(Selected_Client_Model.getName());
        // Rates and commissions are taken from the client when the sheet is saved and stored with
        // it.
        panelModel.setPatti(Selected_Client_Model.getPatti());
        panelModel.setPair_rate(Selected_Client_Model.getPair_rate());
        panelModel.setPair_comissio(Selected_Client_Model.getPair_comissio());
        panelModel.setDp_rate(Selected_Client_Model.getDp_rate());
        panelModel.setDp_commision(Selected_Client_Model.getDp_commision());
        Gson gson = new Gson();
        SharedPreferences sp = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        String response = sp.getString(Utils.Sheet, null);
        // Whether nothing is stored, the stored list is empty or it holds sheets, panelModel ends
        // up as the last item written.
        if (response != null) {
            ArrayList<EntryPanelModel> lstArrayList = gson.fromJson(response, new TypeToken<List<EntryPanelModel>>() {
            }.getType());
            if (lstArrayList.size() == 0) {
                panelModels_Sheet.add(panelModel);
                Save_Sheet();
            } else {
                panelModels_Sheet.addAll(lstArrayList);
                panelModels_Sheet.add(panelModel);
                Save_Sheet();
            }
        } else {
            panelModels_Sheet.add(panelModel);
            Save_Sheet();
        }
    }

    /**
     * Removes one stored sheet, the first whose game name, client name and sheet id match
     * del_model, then writes the list back and rebuilds the per-client sums. position must be that
     * same sheet's index in user_entry_list, which is removed alongside.
     */
    public void GetPreSheetForDelete(EntryPanelModel del_model, int position) {
        if (Selected_Client_Model == null) {
            Toast.makeText(activity, getString(R.string.Select_Client), Toast.LENGTH_SHORT).show();
            return;
        }
        panelModels_Sheet.clear();
        Gson gson = new Gson();
        SharedPreferences sp = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        String response = sp.getString(Utils.Sheet, null);
        if (response != null) {
            ArrayList<EntryPanelModel> lstArrayList = gson.fromJson(response, new TypeToken<List<EntryPanelModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                panelModels_Sheet.addAll(lstArrayList);
                boolean is = false;
                for (int i = 0; i < panelModels_Sheet.size(); i++) {
                    if (panelModels_Sheet.get(i).getClientGame().equals(gameModel.getName()) &&
                            panelModels_Sheet.get(i).getClientName().equals(del_model.getClientName())
                            && panelModels_Sheet.get(i).getSheet_id().equals(del_model.getSheet_id())) {
                        is = true;
                        // Stops after the first match. Removing shifts the later items, and only
                        // one sheet is meant.
                        panelModels_Sheet.remove(i);
                        user_entry_list.remove(position);
                        dumyAdapters.notifyDataSetChanged();
                        break;
                    }
                }
                if (is) {
                    // The per-client totals in recyclerView2 are rebuilt after a single-sheet
                    // delete; the notify clears them when no sheet of this game is left.
                    Save_Sheet_For_Del();
                    GetPreSheetForScreenOn();
                    kalyanAllClientsAdapters.notifyDataSetChanged();
                } else {
                    Utils.setToast(activity, "Not Found");
                }
            } else {
                Utils.setToast(activity, "Empty List");
            }
        } else {
            Utils.setToast(activity, "Not Found");
        }
    }

    /**
     * Writes panelModels_Sheet as JSON under Utils.Sheet and confirms the delete. Unlike
     * Save_Sheet, it leaves the refresh of the sums to its caller.
     */
    private void Save_Sheet_For_Del() {
        SharedPreferences sp = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        // commit writes synchronously, so the list is stored before the next read of preferences.
        sp.edit().putString(Utils.Sheet, new Gson().toJson(panelModels_Sheet)).commit();
        Toast.makeText(activity, getString(R.string.Deleted_Successfully), Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes panelModels_Sheet as JSON under Utils.Sheet, confirms the save and then rebuilds the
     * per-client sums, so recyclerView2 matches what was stored.
     */
    private void Save_Sheet() {
        SharedPreferences sp = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        sp.edit().putString(Utils.Sheet, new Gson().toJson(panelModels_Sheet)).commit();
        Toast.makeText(activity, getString(R.string.Saved_Successfully), Toast.LENGTH_SHORT).show();
        GetPreSheetForScreenOn();
    }

    /**
     * Rebuilds AllClientDataList with one merged sheet per client for this game: totals are added
     * and boxes summed index by index. The stored list is parsed fresh here, so merging into its
     * objects does not change what is saved.
     */
    private void GetPreSheetForScreenOn() {
        // Both lists are cleared together to stay index-aligned.
        AllClientDataList.clear();
        AllClientDataKeyList.clear();
        Gson gson = new Gson();
        SharedPreferences sp = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        String response = sp.getString(Utils.Sheet, null);
        if (response != null) {
            ArrayList<EntryPanelModel> lstArrayList = gson.fromJson(response, new TypeToken<List<EntryPanelModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                // Sum all sheets of this game per client
                for (int p = 0; p < lstArrayList.size(); p++) {
                    // Only sheets of this game, matched by key, are summed.
                    if (lstArrayList.get(p).getKey2().equals(gameModel.getKey())) {

                        if (AllClientDataKeyList.contains(lstArrayList.get(p).getClient_id())) {
                            int position = AllClientDataKeyList.indexOf(lstArrayList.get(p).getClient_id());
                            // The newer sheet takes the running sum and replaces the older entry,
                            // so the shown entry keeps the other fields of the last sheet seen for
                            // that client. Sheets totalling 30 and 20 show 50, and a box holding 5
                            // and 10 shows 15.
                            EntryPanelModel mg = lstArrayList.get(p);
                            EntryPanelModel same_model = AllClientDataList.get(position);
                            mg.setTotal(String.valueOf(Integer.parseInt(same_model.getTotal()) + Integer.parseInt(mg.getTotal())));
                            // same_model must have at least as many boxes as this sheet, which
                            // holds while every sheet is built by in_it_panel from the same
                            // kalyan_list.
                            for (int b = 0; b < lstArrayList.get(p).getBox().size(); b++) {
                                mg.getBox().set(b, mg.getBox().get(b) + same_model.getBox().get(b));
                            }
                            AllClientDataList.set(position, mg);

                        } else {
                            AllClientDataList.add(lstArrayList.get(p));
                            AllClientDataKeyList.add(lstArrayList.get(p).getClient_id());
                        }
                    }
                }
                // With no sheets for this game no new adapter is set, and recyclerView2 keeps what
                // it showed before.
                if (AllClientDataList.size() > 0) {
                    kalyanAllClientsAdapters = new KalyanAllClientsAdapters(activity, AllClientDataList);
                    recyclerView2.setAdapter(kalyanAllClientsAdapters);
                }
            }
        }
    }

    /**
     * Removes every stored sheet with del_model's client id for this game, drops the client's row
     * at position from AllClientDataList and clears the shown sheets, then saves, which also
     * rebuilds the sums. The declared-list check is made by ConfirmDeleteOption, not here.
     */
    public void GetPreSheetForDeleteWholeClient(EntryPanelModel del_model, int position) {
        panelModels_Sheet.clear();
        Gson gson = new Gson();
        SharedPreferences sp = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        String response = sp.getString(Utils.Sheet, null);
        if (response != null) {
            ArrayList<EntryPanelModel> lstArrayList = gson.fromJson(response, new TypeToken<List<EntryPanelModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                // When the stored list is empty nothing is removed or saved.
                for (int i = 0; i < lstArrayList.size(); i++) {
                    if (lstArrayList.get(i).getClient_id().equals(del_model.getClient_id()) &&
                            lstArrayList.get(i).getKey2().equals(gameModel.getKey())) {
                        lstArrayList.remove(i);
                        // Steps back after a removal, because the next item has moved into index
                        // i. Matching sheets at 2 and 3 are both removed this way.
                        i--;
                    }
                }
                panelModels_Sheet.addAll(lstArrayList);
                // position must be this client's index in AllClientDataList.
                AllClientDataList.remove(position);
                kalyanAllClientsAdapters.notifyDataSetChanged();
                user_entry_list.clear();
                dumyAdapters.notifyDataSetChanged();
                // Save_Sheet writes the list and then rebuilds AllClientDataList with a new
                // adapter.
                Save_Sheet();

            }
        }

    }

    /**
     * Asks before deleting all of one client's sheets for this game. It is refused, with a toast
     * shown here, while the game is declared.
     */
    public void ConfirmDeleteOption(EntryPanelModel del_model, int position) {
        if (!check_declare1()) {
            Utils.setToast(activity, getString(R.string.no_entry_declare_game));
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(getString(R.string.Delete_Sheet));
        dialog.setMessage(getString(R.string.confrm_delete_sheet));
        dialog.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GetPreSheetForDeleteWholeClient(del_model, position);
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    int client_position = 0;

    /**
     * Fills clientModels with the placeholder and the stored clients and binds the spinner
     * adapter. With no stored clients the spinner gets no adapter.
     */
    public void get_client() {
        clientModels.clear();
        Gson gson = new Gson();
        // The placeholder at index 0, with "Nil" for its other fields.
        clientModels.add(new ClientModel(getString(R.string.Select_Client), "Nil", "Nil"));
        SharedPreferences sp = activity.getSharedPreferences("Pref", MODE_PRIVATE);
        String response = sp.getString(Utils.Clients, null);
        if (response != null) {
            ArrayList<ClientModel> lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                clientModels.addAll(lstArrayList);
                client_adapter = new AllClientAdapterForEntryPanel(activity, clientModels);
                try {
                    // Limit the dropdown height through the Spinner's private popup
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);

                    ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);

                    // ListPopupWindow heights are in pixels, so the list is 500 pixels high
                    // whatever the screen density.
                    popupWindow.setHeight(500);
                } catch (ClassCastException | IllegalAccessException | NoClassDefFoundError | NoSuchFieldException e) {
                    // ignored, the default height is kept
                }
                spinner.setAdapter(client_adapter);
            }
        }
    }

    /**
     * Takes amount off the box labelled nom and off the total: the minus side of a Laddi or
     * Crossing entry. A number without a label books nothing, as in the plus entries.
     */
    private void Minus_Box(String nom, int amount) {
        if (kalyan_list.contains(nom)) {
            int b_no = kalyan_list.indexOf(nom);
            // The box and the total are not floored, so either can go below zero.
            panelModel.getBox().set(b_no, panelModel.getBox().get(b_no) - amount);
            panelModel.setTotal("" + (Integer.parseInt(panelModel.getTotal()) - amount));
        }
    }

    /**
     * True for any non-empty name. Otherwise a toast asks for a client first.
     */
    public boolean check_client(String cname) {
        if (!cname.equals("")) {
            return true;
        }
        Utils.setToast(activity, getString(R.string.Select_Client_First));
        return false;
    }

    /**
     * True for any non-empty text, whatever it holds.
     */
    public boolean check_amount(String amount_text) {
        if (amount_text.equals("")) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Returns true when this game is not in the declared list stored under Utils.Declare in the
     * Utils.Account preferences, matched on both name and key. Otherwise it shows a toast and
     * returns false. With no stored list the result is true.
     */
    public boolean check_declare() {
        Gson gson = new Gson();
        SharedPreferences sp = getSharedPreferences(Utils.Account, MODE_PRIVATE);
        String response = sp.getString(Utils.Declare, null);
        boolean is = false;
        if (response != null) {
            ArrayList<ClientModel> lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                for (int i = 0; i < lstArrayList.size(); i++) {
                    // The loop goes on after a match, which does not change the result.
                    if (lstArrayList.get(i).getName().equals(gameModel.getName()) && lstArrayList.get(i).getKey().equals(gameModel.getKey())) {
                        is = true;
                    }
                }
            }
        }
        if (!is) {
            return true;
        }
        Utils.setToast(activity, getString(R.string.no_entry_declare_game));
        return false;
    }

    /**
     * Same test as check_declare without the toast, for callers that show their own message.
     */
    public boolean check_declare1() {
        Gson gson = new Gson();
        SharedPreferences sp = getSharedPreferences(Utils.Account, MODE_PRIVATE);
        String response = sp.getString(Utils.Declare, null);
        boolean is = false;
        if (response != null) {
            ArrayList<ClientModel> lstArrayList = gson.fromJson(response, new TypeToken<List<ClientModel>>() {
            }.getType());
            if (lstArrayList.size() != 0) {
                for (int i = 0; i < lstArrayList.size(); i++) {
                    if (lstArrayList.get(i).getName().equals(gameModel.getName()) && lstArrayList.get(i).getKey().equals(gameModel.getKey())) {
                        is = true;
                    }
                }
            }
        }
        if (!is) {
            return true;
        }
        return false;
    }

    /**
     * Starts a new working sheet with "Nil" names, today's date for both dates, a total of "0" and
     * one zero box per label. Making a new object instead of clearing the old one leaves sheets
     * already listed or saved as they were.
     */
    @SuppressLint("SimpleDateFormat")
    public void in_it_panel() {
        String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<Integer> box = new ArrayList<>();
        for (int a = 0; a < kalyan_list.size(); a++) {
            box.add(0);
        }
        panelModel = new EntryPanelModel("Nil", "Nil",
                current_date, current_date, "0", box);
        // Clears code_list too, so entries parsed earlier do not carry over into the next sheet.
        code_list.clear();
    }

}
