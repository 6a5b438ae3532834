/*
 * Keeps a list of clients, each with a name, timestamps and a set of rates and commissions, stored
 * as one JSON array in the "Pref" shared preferences under Utils.Clients. get_client loads that
 * array into clientModels and a new AllClientsAdapters, whose tap callback onEvent opens the
 * client dialog in update mode. The add button and onEvent both go through ShowClientDialog, which
 * reads the form into clientModel_Add. Save appends that model through Add_Clients, Update
 * replaces the entry at pos, and both rewrite the whole array. The options menu also flips a QR
 * on/off value in a separate preference file.
 */
package com.galdario.ms_kalyan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdario.ms_kalyan.Adapters.AllClientsAdapters;
import com.galdario.ms_kalyan.Model.ClientModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClientsFragment extends Fragment implements AllClientsAdapters.EventListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView recyclerView;
    /**
     * In-memory list of clients. get_client clears it and refills it from preferences, and every
     * save or update serializes the whole list back.
     */
    ArrayList<ClientModel> clientModels = new ArrayList<>();
    View view;
    Activity activity;
    /**
     * Model the dialog writes into: a fresh placeholder when adding, or the tapped client's object
     * when updating. It is replaced by a new placeholder after each add or update.
     */
    ClientModel clientModel_Add;
    /**
     * These dialog views are reassigned each time ShowClientDialog runs, so they always refer to
     * the most recently built dialog; Add_Clients clears tv_name through this field.
     */
    EditText tv_name;
    TextView tv_dp_rate, tv_dp_comission, tv_pair_comission, tv_pair_rate, tv_no, tv_patti;
    TextView btn_add;
    ImageView whatsApp_Img;
    AllClientsAdapters allClientsAdapters;
    /**
     * Index of the tapped client, set by onEvent. It stays -1 until a row has been tapped, and the
     * Update branch writes to this index.
     */
    int pos = -1;

    /**
     * Puts the two strings into the fragment's argument bundle, which onCreate reads back, so they
     * survive the fragment being re-created.
     */
    public static ClientsFragment newInstance(String param1, String param2) {
        ClientsFragment fragment = new ClientsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // activity is captured below and used for preferences, toasts and the adapter, so
        // get_client, Add_Clients and the menu handlers need onCreateView to have run first.
        view = inflater.inflate(R.layout.fragment_clients, container, false);

        activity = getActivity();
        // Placeholder with name "Nil", literal "date" and "time" text and zero numbers. Save
        // overwrites the name, both timestamps and the six sp, tp and sg values.
        clientModel_Add = new ClientModel("Nil", "date", "time", 0, 0, 0, 0, 0);
        tv_no = view.findViewById(R.id.tv_no);
        recyclerView = view.findViewById(R.id.RecyclerView);

        whatsApp_Img = view.findViewById(R.id.whatsApp);


        // The layout manager is attached before get_client sets an adapter, so the list can lay
        // out its rows as soon as it has data.
        in_it();
        get_client();

        view.findViewById(R.id.ic_add_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new client starts from a fresh placeholder, also after a tapped client's
                // Update dialog was cancelled, so Save never changes and appends that client.
                clientModel_Add = new ClientModel("Nil", "date", "time", 0, 0, 0, 0, 0);
                ShowClientDialog(getString(R.string.Save));
            }

        });

        return view;
    }


    private void in_it() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    }

    public void Add_Clients(String name) {

        // Appends the object itself, not a copy, so clientModel_Add must be replaced afterwards,
        // as the last line here does, or the next add would change this entry.
        clientModels.add(clientModel_Add);
        // Writes the whole list as JSON; commit() finishes the write before get_client reads the
        // same key back.
        activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(Utils.Clients, new Gson().toJson(clientModels)).commit();
        Toast.makeText(activity, getString(R.string.Added_Successfully), Toast.LENGTH_SHORT).show();
        tv_name.setText("");
        // Reloading from preferences rebuilds clientModels and the adapter, so the new row appears
        // and the empty-list label is hidden.
        get_client();
        clientModel_Add = new ClientModel("Nil", "date", "time", 0, 0, 0, 0, 0);

    }

    /**
     * A missing key or an empty array shows tv_no and sets no adapter. Otherwise the stored list
     * replaces clientModels and a new adapter is attached on every call.
     */
    private void get_client() {
        clientModels.clear();
        Gson gson = new Gson();
        String response = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Clients, null);
        if (response != null) {
            ArrayList<ClientModel> clients = gson.fromJson(response, new TypeToken<List<ClientModel>>() {}.getType());
            if (clients.size() == 0) {
                tv_no.setVisibility(View.VISIBLE);
            } else {
                tv_no.setVisibility(View.GONE);
                clientModels.addAll(clients);
                // This fragment is passed as the listener, so tapping a row calls onEvent with
                // that client and its position.
                allClientsAdapters = new AllClientsAdapters(activity, clientModels, Utils.Clients, this);
                recyclerView.setAdapter(allClientsAdapters);
            }
        } else {
            tv_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent(ClientModel clientModel, int position) {
        // Keeps a reference to the tapped client, so the Update branch edits that same object
        // before storing it back at pos.
        clientModel_Add = clientModel;
        pos = position;
        ShowClientDialog(getString(R.string.Update));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.setting_option, menu);
        // Hides the enter_sheet item on this screen; only the QR toggle title changes here.
        menu.findItem(R.id.enter_sheet).setVisible(false);
        // The stored value defaults to QR_OFF. The title names the next action, so when QR is off
        // the item reads "Set QR ON". A value that is neither constant leaves the title as
        // inflated.
        String qr_key = activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).getString(Utils.QR_PREF_KEY, Utils.QR_OFF);
        if (qr_key.equals(Utils.QR_OFF)) {
            menu.findItem(R.id.qr_onoff).setTitle(getString(R.string.Set_QR_ON));
        } else if (qr_key.equals(Utils.QR_ON)) {
            menu.findItem(R.id.qr_onoff).setTitle(getString(R.string.Set_QR_OFF));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Flips the stored QR value and updates the item's title to match. A stored value that is
        // neither constant changes nothing.
        if (item.getItemId() == R.id.qr_onoff) {
            String qr_key = activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).getString(Utils.QR_PREF_KEY, Utils.QR_OFF);
            if (qr_key.equals(Utils.QR_OFF)) {
                activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).edit().putString(Utils.QR_PREF_KEY, Utils.QR_ON).commit();
                Utils.setToast(activity, "QR Code ON Successfully");
                item.setTitle(getString(R.string.Set_QR_OFF));
            } else if (qr_key.equals(Utils.QR_ON)) {
                activity.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).edit().putString(Utils.QR_PREF_KEY, Utils.QR_OFF).commit();
                Utils.setToast(activity, "QR Code OFF Successfully");
                item.setTitle(getString(R.string.Set_QR_ON));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Shows the client dialog; any action other than Save opens it in update mode for clientModel_Add
    public void ShowClientDialog(String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view_add_client = getLayoutInflater().inflate(R.layout.client_add_dialog, null);
        btn_add = view_add_client.findViewById(R.id.add);
        tv_dp_rate = view_add_client.findViewById(R.id.tv_rate_in_out);
        tv_dp_comission = view_add_client.findViewById(R.id.tv_comission_in_out);
        tv_pair_comission = view_add_client.findViewById(R.id.tv_pair_comission);
        tv_pair_rate = view_add_client.findViewById(R.id.tv_pair_rate);
        tv_patti = view_add_client.findViewById(R.id.tv_patti);
        tv_name = view_add_client.findViewById(R.id.client_name);
        EditText tv_sp_rate = view_add_client.findViewById(R.id.tv_sp_rate);
        EditText tv_sp_comission = view_add_client.findViewById(R.id.tv_sp_comission);
        EditText tv_tp_rate = view_add_client.findViewById(R.id.tv_tp_rate);
        EditText tv_tp_comission = view_add_client.findViewById(R.id.tv_tp_comission);
        EditText tv_sg_rate = view_add_client.findViewById(R.id.tv_sg_rate);
        EditText tv_sg_commission = view_add_client.findViewById(R.id.tv_sg_commission);

        // Any label other than Save fills the form from clientModel_Add. Numbers are turned into
        // text with "" + value, so a dp rate of 12.5 shows as "12.5".
        if (!action.equals(getString(R.string.Save))) {
            btn_add.setText(getString(R.string.Update));
            tv_name.setText(clientModel_Add.getName());
            tv_pair_rate.setText("" + clientModel_Add.getPair_rate());
            tv_pair_comission.setText("" + clientModel_Add.getPair_comissio());
            tv_dp_rate.setText("" + clientModel_Add.getDp_rate());
            tv_dp_comission.setText("" + clientModel_Add.getDp_commision());
            tv_patti.setText("" + clientModel_Add.getPatti());
            tv_sp_rate.setText("" + clientModel_Add.getSp_rate());
            tv_tp_rate.setText("" + clientModel_Add.getTp_rate());
            tv_sg_rate.setText("" + clientModel_Add.getSg_rate());
            tv_sp_comission.setText("" + clientModel_Add.getSp_com());
            tv_tp_comission.setText("" + clientModel_Add.getTp_com());
            tv_sg_commission.setText("" + clientModel_Add.getSg_com());
        }
        builder.setView(view_add_client);
        Dialog dialog = builder.create();
        // A transparent window background lets the dialog layout's own background show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn_add.getText().toString().equals(getString(R.string.Save))) {
                    String name = tv_name.getText().toString().trim();
                    String dp_comission_str = tv_dp_comission.getText().toString().trim();
                    String dp_rate_str = tv_dp_rate.getText().toString().trim();
                    String patti_str = tv_patti.getText().toString().trim();
                    String pair_comission_str = tv_pair_comission.getText().toString().trim();
                    String pair_rate_str = tv_pair_rate.getText().toString().trim();
                    String sp_rate_str = tv_sp_rate.getText().toString().trim();
                    String tp_rate_str = tv_tp_rate.getText().toString().trim();
                    String sg_rate_str = tv_sg_rate.getText().toString().trim();

                    String sp_com_str = tv_sp_comission.getText().toString().trim();
                    String tp_com_str = tv_tp_comission.getText().toString().trim();
                    String sg_com_str = tv_sg_commission.getText().toString().trim();

                    // Blank sp, tp and sg fields count as 0, so these six values are always parsed
                    // and set, unlike the pair, dp and patti fields further down.
                    if (sp_rate_str.equals("")) sp_rate_str = "0";
                    if (tp_rate_str.equals("")) tp_rate_str = "0";
                    if (sg_rate_str.equals("")) sg_rate_str = "0";

                    if (sp_com_str.equals("")) sp_com_str = "0";
                    if (tp_com_str.equals("")) tp_com_str = "0";
                    if (sg_com_str.equals("")) sg_com_str = "0";

                    if (name.equals("")) {
                        tv_name.setError(getString(R.string.Required_Name));
                        return;
                    }
                    // The first timestamp is a year-month-day date. The second is day-month-year
                    // with a 12-hour clock and an AM/PM marker.
                    String current_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    String current_time = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                    clientModel_Add.setAddDate(current_date);
                    clientModel_Add.setDateTime(current_time);
                    clientModel_Add.setName(name);
                    clientModel_Add.setSp_rate(Integer.parseInt(sp_rate_str));
                    clientModel_Add.setTp_rate(Integer.parseInt(tp_rate_str));
                    clientModel_Add.setSg_rate(Integer.parseInt(sg_rate_str));

                    clientModel_Add.setSp_com(Integer.parseInt(sp_com_str));
                    clientModel_Add.setTp_com(Integer.parseInt(tp_com_str));
                    clientModel_Add.setSg_com(Integer.parseInt(sg_com_str));

                    // Only a new client gets an id. The Update branch keeps the id and both
                    // timestamps from the original entry.
                    clientModel_Add.setClient_id(Utils.Get_Key());

                    // Blank pair, dp and patti fields are skipped, so those values stay as they
                    // are in clientModel_Add, which on Save is the placeholder's.
                    if (!pair_comission_str.equals(""))
                        clientModel_Add.setPair_comissio(Integer.parseInt(pair_comission_str));
                    if (!dp_comission_str.equals(""))
                        clientModel_Add.setDp_commision(Integer.parseInt(dp_comission_str));
                    // The dp rate is the only value parsed as a float; "12.5" is stored as 12.5
                    // while the others are parsed as ints.
                    if (!dp_rate_str.equals(""))
                        clientModel_Add.setDp_rate(Float.parseFloat(dp_rate_str));
                    if (!patti_str.equals("")) clientModel_Add.setPatti(Integer.parseInt(patti_str));
                    if (!pair_rate_str.equals(""))
                        clientModel_Add.setPair_rate(Integer.parseInt(pair_rate_str));


                    // Add_Clients appends, saves, reloads the list and swaps in a new placeholder,
                    // so the form fields are cleared here after the model is stored.
                    Add_Clients(name);
                    tv_name.setText("");
                    tv_pair_rate.setText("");
                    tv_pair_comission.setText("");
                    tv_dp_rate.setText("");
                    tv_dp_comission.setText("");
                    tv_patti.setText("");
                } else if (btn_add.getText().toString().equals(getString(R.string.Update))) {
                    String name = tv_name.getText().toString().trim();
                    String dp_comission_str = tv_dp_comission.getText().toString().trim();
                    String dp_rate_str = tv_dp_rate.getText().toString().trim();
                    String patti_str = tv_patti.getText().toString().trim();
                    String pair_comission_str = tv_pair_comission.getText().toString().trim();
                    String pair_rate_str = tv_pair_rate.getText().toString().trim();

                    String sp_rate_str = tv_sp_rate.getText().toString().trim();
                    String tp_rate_str = tv_tp_rate.getText().toString().trim();
                    String sg_rate_str = tv_sg_rate.getText().toString().trim();

                    String sp_com_str = tv_sp_comission.getText().toString().trim();
                    String tp_com_str = tv_tp_comission.getText().toString().trim();
                    String sg_com_str = tv_sg_commission.getText().toString().trim();

                    if (sp_rate_str.equals("")) sp_rate_str = "0";
                    if (tp_rate_str.equals("")) tp_rate_str = "0";
                    if (sg_rate_str.equals("")) sg_rate_str = "0";

                    if (sp_com_str.equals("")) sp_com_str = "0";
                    if (tp_com_str.equals("")) tp_com_str = "0";
                    if (sg_com_str.equals("")) sg_com_str = "0";

                    if (name.equals("")) {
                        tv_name.setError(getString(R.string.Required_Name));
                        return;
                    }
                    // Only the name and the rate and commission values are overwritten; the id and
                    // add date set at creation stay unchanged.
                    clientModel_Add.setName(name);
                    clientModel_Add.setSp_rate(Integer.parseInt(sp_rate_str));
                    clientModel_Add.setTp_rate(Integer.parseInt(tp_rate_str));
                    clientModel_Add.setSg_rate(Integer.parseInt(sg_rate_str));

                    clientModel_Add.setSp_com(Integer.parseInt(sp_com_str));
                    clientModel_Add.setTp_com(Integer.parseInt(tp_com_str));
                    clientModel_Add.setSg_com(Integer.parseInt(sg_com_str));

                    if (!pair_comission_str.equals(""))
                        clientModel_Add.setPair_comissio(Integer.parseInt(pair_comission_str));
                    if (!dp_comission_str.equals(""))
                        clientModel_Add.setDp_commision(Integer.parseInt(dp_comission_str));
                    if (!dp_rate_str.equals(""))
                        clientModel_Add.setDp_rate(Float.parseFloat(dp_rate_str));
                    if (!patti_str.equals("")) clientModel_Add.setPatti(Integer.parseInt(patti_str));
                    if (!pair_rate_str.equals(""))
                        clientModel_Add.setPair_rate(Integer.parseInt(pair_rate_str));

                    // Puts the edited object back at the tapped index and then saves the whole
                    // list under the same key that get_client reads.
                    clientModels.set(pos, clientModel_Add);
                    activity.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(Utils.Clients, new Gson().toJson(clientModels)).commit();
                    // Only the row at pos is redrawn, because the list was not reloaded from
                    // preferences.
                    allClientsAdapters.notifyItemChanged(pos);
                    tv_name.setText("");
                    tv_pair_rate.setText("");
                    tv_pair_comission.setText("");
                    tv_dp_rate.setText("");
                    tv_dp_comission.setText("");
                    tv_patti.setText("");
                    clientModel_Add = new ClientModel("Nil", "date", "time", 0, 0, 0, 0, 0);
                }
                // Both branches close the dialog here, but an empty name returns earlier, so the
                // dialog stays open with the error shown.
                dialog.dismiss();
            }
        });
        view_add_client.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
