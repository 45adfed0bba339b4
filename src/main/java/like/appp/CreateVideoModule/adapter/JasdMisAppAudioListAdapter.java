/*
 * Shows a list of audio tracks in a RecyclerView, with a play or pause icon and a Use button in
 * each row, and forwards row taps to JasdMisAppAudioListActivity. The activity reports which row
 * is playing through setAudioPlayingPausePosition, which redraws every row so only that row shows
 * the pause icon and the Use button. Because the click handlers cast the context to that activity,
 * the adapter must be built with that activity as its context, or a tap throws ClassCastException.
 */
package like.appp.CreateVideoModule.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import like.appp.CreateVideoModule.activities.JasdMisAppAudioListActivity;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAudioClass;
import like.appp.R;

public class JasdMisAppAudioListAdapter extends RecyclerView.Adapter<JasdMisAppAudioListAdapter.MyViewHolder> {

    private ArrayList<JasdMisAppAudioClass> audioList;
    /**
     * The value -1 matches no row, so every row shows the play icon.
     */
    private int audioPlayingPosition = -1;
    private int audioPausePosition = -1;
    private Context context;
    MediaPlayer mp = new MediaPlayer();


    public JasdMisAppAudioListAdapter(Context context, ArrayList<JasdMisAppAudioClass> audioList) {
        // Entries are copied into a new list, so later adds or removes on the caller's list do not
        // change what this adapter shows.
        this.audioList = new ArrayList<>();
        this.context = context;
        this.audioList.addAll(audioList);
    }

    public void setAudioPlayingPausePosition(int audioPlayingPosition, int audioPausePosition) {
        this.audioPlayingPosition = audioPlayingPosition;
        this.audioPausePosition = audioPausePosition;
        // Redraws every row, because both the previously playing row and the new one need their
        // icons changed.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView audioNameTextView, audioAlbumTextView;
        ImageView audioPlayImageView, audioPauseImageView, audioBackgroundImageView;
        CardView audioImageCardView;
        CardView useCardView;


        MyViewHolder(View view) {
            super(view);
            audioNameTextView = view.findViewById(R.id.tv_audio_name);
            audioAlbumTextView = view.findViewById(R.id.tv_audio_album);
            audioImageCardView = view.findViewById(R.id.cv_play_pause);
            audioPlayImageView = view.findViewById(R.id.ic_action_play);
            audioPauseImageView = view.findViewById(R.id.ic_action_pause);
            audioBackgroundImageView = view.findViewById(R.id.ic_background_image);
            useCardView = view.findViewById(R.id.cv_use);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_ramdut_ram_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        JasdMisAppAudioClass jsdmAudioClass = audioList.get(position);
        holder.audioNameTextView.setText(jsdmAudioClass.getAudioName());
        holder.audioAlbumTextView.setText(jsdmAudioClass.getAlbumName());
        holder.audioAlbumTextView.setMaxLines(1);

        // Rows without an image skip Glide; any exception thrown while starting the load is logged
        // and binding continues.
        if (audioList.get(position).getImage() != null) {
            try {
                Glide.with(context)
                        .load(jsdmAudioClass.getImage())
                        .apply(new RequestOptions().centerCrop())
                        .into(holder.audioBackgroundImageView);
            } catch (Exception e) {
                Log.e("Errr: ", e.toString());
            }
        }

        // Both branches set all three views, because a recycled holder may still carry the playing
        // state of another row. INVISIBLE rather than GONE keeps the Use button's space in the
        // layout.
        if (audioPlayingPosition == position) {
            holder.audioPlayImageView.setVisibility(View.GONE);
            holder.audioPauseImageView.setVisibility(View.VISIBLE);
            holder.useCardView.setVisibility(View.VISIBLE);
        } else {
            holder.audioPlayImageView.setVisibility(View.VISIBLE);
            holder.audioPauseImageView.setVisibility(View.GONE);
            holder.useCardView.setVisibility(View.INVISIBLE);
        }

        // position is captured when the row is bound and passed to the activity as the list index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JasdMisAppAudioListActivity) context).clickedAudioPlay(position);
            }
        });
        // The Use button is only visible on the playing row, so this tap is only possible there.
        holder.useCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JasdMisAppAudioListActivity) context).clickedAudioUse(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (audioList != null) {
            return audioList.size();
        }
        return 0;
    }

}
