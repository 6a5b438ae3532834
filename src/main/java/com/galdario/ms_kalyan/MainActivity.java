/*
 * Starts the app: the games come from a string array resource into a spinner, and the clients
 * fragment is added below them once. Each game button builds today's model of the picked game with
 * GetGameModel, then either opens an entry screen with it or declares the game's result. The
 * declared list written here is what the entry screens check before saving.
 */
package com.galdario.ms_kalyan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galdario.ms_kalyan.Adapters.Round_Spiner_item;
import com.galdario.ms_kalyan.Fragments.OneClientData_Activity;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The launcher: the games of the day, the way to each screen, and the clients below them.
 */
public class MainActivity extends AppCompatActivity {
    Spinner spinner;
    ArrayList<String> games = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The spinner position indexes this list, so GetGameModel reads the name at the same
        // index.
        games.addAll(Arrays.asList(getResources().getStringArray(R.array.games)));
        spinner = findViewById(R.id.game_spinner);
        spinner.setAdapter(new Round_Spiner_item(this, games));
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            ClientsFragment fragment = ClientsFragment.newInstance("", "");
            // The fragment's QR ON/OFF item lives in this screen's action bar.
            fragment.setHasOptionsMenu(true);
            getSupportFragmentManager().beginTransaction().add(R.id.clients_container, fragment).commit();
        }
        findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClientModel gameModel = GetGameModel();
                // The Kalyan games book pannas too; the jodi game has its own 120-box sheet.
                Class<?> screen = gameModel.getName().startsWith("Kalyan") ? KalyanEntryPanelActivity.class : EntryPanelActivity.class;
                // The game goes in as the gameModel extra, which both entry screens read with
                // getSerializableExtra.
                startActivity(new Intent(MainActivity.this, screen).putExtra("gameModel", gameModel));
            }
        });
        findViewById(R.id.btn_declare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDeclareDialog(GetGameModel());
            }
        });
        findViewById(R.id.btn_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, OneClientData_Activity.class));
            }
        });
        findViewById(R.id.btn_how_to_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, HowToUseActivity.class));
            }
        });
        findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ContactActivity.class));
            }
        });
    }

    /**
     * The picked game of today. Its key is the same for that game all day, so the sheets and the
     * declared result of the day find each other.
     */
    private ClientModel GetGameModel() {
        String name = games.get(spinner.getSelectedItemPosition());
        String current_date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The date fills both addDate and dateTime; the entry screens show addDate.
        ClientModel gameModel = new ClientModel(name, current_date, current_date);
        // The key is the name, one space and today's dd-MM-yyyy date, so the same game picked on
        // another day gets another key and sees none of the earlier sheets.
        gameModel.setKey(name + " " + current_date);
        return gameModel;
    }

    /**
     * Asks for the result of the game, a jodi 00 to 99, and adds it to the declared list.
     */
    private void ShowDeclareDialog(ClientModel gameModel) {
        EditText tv_result = new EditText(this);
        tv_result.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Number input limited to two characters admits 0 to 99; "7" and "07" both parse to 7, so
        // they declare the same result.
        tv_result.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        tv_result.setHint(R.string.Result_Hint);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Declare) + " " + gameModel.getName())
                .setView(tv_result)
                .setPositiveButton(R.string.Declare, null)
                .setNegativeButton(R.string.Cancel, null)
                .show();
        // Set after show, so an empty field keeps the dialog open with its error.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String result = tv_result.getText().toString().trim();
                if (result.equals("")) {
                    tv_result.setError(getString(R.string.Required_Result));
                    return;
                }
                // The declare goes on this day's game model, whose name and key Save_Sheet
                // compares against.
                gameModel.setDeclare(Integer.parseInt(result));
                SharedPreferences sp = getSharedPreferences(Utils.Account, MODE_PRIVATE);
                List<ClientModel> dec_list = Utils.GetList(sp, Utils.Declare, new TypeToken<List<ClientModel>>() {
                });
                // Results are appended, never replaced, so declaring the same game twice stores
                // two entries; either one blocks new sheets.
                dec_list.add(gameModel);
                sp.edit().putString(Utils.Declare, new Gson().toJson(dec_list)).commit();
                Utils.setToast(MainActivity.this, getString(R.string.Declared_Successfully));
                dialog.dismiss();
            }
        });
    }
}
