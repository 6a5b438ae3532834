/*
 * Shows guide videos in a RecyclerView, one row per model, inflated from how_to_use_item. Each row
 * shows the model's title and a thumbnail that Glide loads from the model's thumbnail link.
 * Tapping the play icon opens the model's video link with an ACTION_VIEW intent. The holder looks
 * up its three views once, so binding only sets values and the click listener.
 */
package com.galdario.ms_kalyan.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdario.ms_kalyan.Model.GuidVideoModel;
import com.galdario.ms_kalyan.R;

import java.util.ArrayList;

public class HowToUseAdapters extends RecyclerView.Adapter<HowToUseAdapters.StudentsViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    ArrayList<GuidVideoModel> list;

    /**
     * The context is used to inflate rows, as the Glide target and to start the viewer activity.
     * The list is kept by reference, so later changes to it appear after a notify call.
     */
    public HowToUseAdapters( Context context, ArrayList<GuidVideoModel> list) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public StudentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.how_to_use_item,parent,false);
        return new StudentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentsViewHolder holder, int position) {
        // With recycling off, a holder is not handed to another position, so a play listener stays
        // with the model it was bound to.
        holder.setIsRecyclable(false);
        if (list.size()>0){
            GuidVideoModel model= list.get(position);
            holder.tv_title.setText(model.getTitle());
            Glide.with(context).load(model.getThumnaillink()).into(holder.ic_thumb);
           holder.ic_play.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   // An exception while building or starting the intent, such as no activity able
                   // to handle the link, shows a short toast and does not end the app.
                   try{

                       Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse(model.getVideolink()));
                       context.startActivity( browse );
                   }catch (Exception ex){
                       Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                   }

               }
           });
        }
    }


    @Override
    public int getItemCount() {
        return  list.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder {

        ImageView ic_play,ic_thumb;
        TextView tv_title;
        public StudentsViewHolder(View itemView) {
            super(itemView);
            ic_play=itemView.findViewById(R.id.ic_play);
            ic_thumb=itemView.findViewById(R.id.ic_thumb);
            tv_title=itemView.findViewById(R.id.tv_title);
        }
    }
}
