/*
 * Holds at most one MediaPlayer and the path it plays. getView draws a stop icon on the row whose
 * sound path equals that path and a play icon on all others, and each tap goes through toggle.
 * toggle and stop change this shared state and then refresh the list, so the icons follow
 * playback, including when a sound ends by itself.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.MySound;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.List;

/**
 * Rows of the user's recorded voices (ClockMyAudioActivity): the length and a play button; one
 * voice plays at a time, a second tap on it stops it.
 */
public class AudioListAdapter extends ItemsAdapter<MySound> {
    /**
     * Non-null only while a sound plays; stop releases it and clears playingPath together.
     */
    private MediaPlayer mediaPlayer;
    private String playingPath;

    public AudioListAdapter(Context context, List<MySound> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, parent, R.layout.item_audio_list);
        final MySound sound = items.get(position);
        ImageView playImage = (ImageView) convertView.findViewById(R.id.audio_play_img);
        ((TextView) convertView.findViewById(R.id.audio_time)).setText(sound.getSound_time());
        // A null path never counts as playing, even though playingPath is null when idle.
        boolean playing = sound.getSound_path() != null && sound.getSound_path().equals(playingPath);
        playImage.setImageResource(playing ? R.mipmap.new_list_audio_stop : R.mipmap.new_list_audio_play);
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(sound.getSound_path());
            }
        });
        return convertView;
    }

    private void toggle(String path) {
        // Sameness is read before stop clears playingPath: tapping the playing row only stops it,
        // and tapping another row switches to that sound.
        boolean same = path != null && path.equals(playingPath);
        stop();
        if (!same && path != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stop();
                        notifyDataSetChanged();
                    }
                });
                // prepare is synchronous, so start runs only once the source is ready; playingPath
                // is set last, so a failure leaves it null.
                mediaPlayer.prepare();
                mediaPlayer.start();
                playingPath = path;
            } catch (Exception e) {
                stop();
                ToastUtil.showShortToast(context, "播放失败");
            }
        }
        notifyDataSetChanged();
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPath = null;
    }
}
