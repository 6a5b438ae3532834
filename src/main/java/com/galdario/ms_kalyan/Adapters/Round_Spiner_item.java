/*
 * Supplies a spinner with one row for each string in the given list, each inflated from
 * round_spinner_item with the string shown in its tv_num text.
 */
package com.galdario.ms_kalyan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdario.ms_kalyan.R;

import java.util.ArrayList;

public class Round_Spiner_item extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
ArrayList<String> gamemodels;
    public Round_Spiner_item(Context applicationContext,     ArrayList<String> gamemodels) {
        this.context = applicationContext;
       this.gamemodels=gamemodels;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return gamemodels.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers read the chosen
     * string from their own list by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the passed-in view is not reused, so no text
        // carries over from an earlier row.
        view = inflater.inflate(R.layout.round_spinner_item, null);
        TextView txt_name = view.findViewById(R.id.tv_num);
        if (gamemodels.size()>0){
            txt_name.setText(gamemodels.get( i));
        }

        return view;
    }
}
