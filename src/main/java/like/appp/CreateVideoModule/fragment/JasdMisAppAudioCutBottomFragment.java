/*
 * Dialog fragment shown over the audio list: a seek bar of whole seconds reports every new start
 * second to the activity as it moves. Done dismisses the dialog and passes the final second to
 * audioSelected. It casts its host to JasdMisAppAudioListActivity, so it works only inside that
 * activity and needs the "duration" and "fixGap" arguments. onStart docks the window to the bottom
 * at full width.
 */
package like.appp.CreateVideoModule.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import like.appp.CreateVideoModule.activities.JasdMisAppAudioListActivity;
import like.appp.R;

/**
 * Bottom dialog where the user picks the start second of the track: from 0 to the track's length ("duration",
 * in ms) less the seconds the video needs ("fixGap").
 */
public class JasdMisAppAudioCutBottomFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jasd_app_audio_cut_bottom_fragment, container, false);
        final JasdMisAppAudioListActivity activity = (JasdMisAppAudioListActivity) getActivity();
        final TextView startTimeTextView = view.findViewById(R.id.tv_start_time);
        final SeekBar startTimeSeekBar = view.findViewById(R.id.sb_start_time);
        // A 200000 ms track with fixGap 15 allows starts 0 to 185 s; a 10000 ms track would give
        // -5, clamped to 0, so only start 0 is possible.
        startTimeSeekBar.setMax(Math.max(0, getArguments().getInt("duration") / 1000 - getArguments().getInt("fixGap")));
        startTimeTextView.setText("Start : 0 s");
        startTimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startTimeTextView.setText("Start : " + progress + " s");
                // Reports every change, whether from the user or not, since fromUser is not
                // checked.
                activity.changedAudioStartTime(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The seek bar is still held after dismiss, so its last progress is read and
                // passed on.
                activity.audioSelected(startTimeSeekBar.getProgress());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window gravity and size are set in onStart, after the dialog's window exists.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
