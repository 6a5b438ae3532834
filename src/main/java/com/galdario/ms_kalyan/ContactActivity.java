/*
 * Shows a contact screen whose card, when tapped, opens a messaging link for a stored phone number
 * with a short greeting.
 */
package com.galdario.ms_kalyan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class ContactActivity extends AppCompatActivity {
    CardView cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        cardView = findViewById(R.id.contact);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The number comes from the "label" preferences under comp_whatsapp, with a fixed
                // fallback when it has not been stored. A country-code prefix is put in front, and
                // ACTION_VIEW lets the system choose the app that opens the link.
                i.setData(Uri.parse("https://api.whatsapp.com/send?phone=+91" + getSharedPreferences("label", MODE_PRIVATE).getString("comp_whatsapp", "5550100123") + "&text=hi"));
                startActivity(i);
            }
        });

    }
}
