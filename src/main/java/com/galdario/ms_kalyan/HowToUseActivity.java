/*
 * Reads a JSON array of guide videos from a raw resource with Gson and lists them in a vertical
 * RecyclerView.
 */
package com.galdario.ms_kalyan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Adapters.HowToUseAdapters;
import com.galdario.ms_kalyan.Model.GuidVideoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Lists the guide videos shipped in res/raw/guide_videos.json.
 */
public class HowToUseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        // The TypeToken keeps the element type, so Gson builds GuidVideoModel objects rather than
        // maps; the file is read again each time the screen is created.
        ArrayList<GuidVideoModel> list = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.guide_videos)),
                new TypeToken<ArrayList<GuidVideoModel>>() {
                }.getType());
        RecyclerView recyclerView = findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HowToUseAdapters(this, list));
    }
}
