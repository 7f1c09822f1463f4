/*
 * Drives one MediaRecorder through a cycle where one tap starts recording and the next tap stops
 * it. A one-second Runnable on the main thread counts the seconds and ends the recording at
 * MAX_SECONDS. releaseRecorder is the one place that stops the counter and frees the recorder,
 * whether the recording finishes, is cancelled or fails to start. The listener learns of both
 * outcomes and closes the dialog itself.
 */
package com.mm.michat.liveroom.view;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

import java.io.File;

import unnamed.AppLog;

/**
 * Records the user's voice signature: the record button starts and stops the recording (at most
 * MAX_SECONDS), and the listener gets the sound file and its length in seconds. Cancel throws the
 * recording away. The microphone permission must be granted before.
 */
public class RecordVoiceMemoDialog extends Dialog {

    /** Told when a recording is done or the dialog is cancelled; it decides whether the dialog closes. */
    public interface OnRecordListener {
        void onRecordFinish(Dialog dialog, String voicePath, int duration);

        void onCancel(Dialog dialog);
    }

    public static final int MAX_SECONDS = 60;

    private final OnRecordListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    /**
     * Counts whole seconds by tick rather than measuring time, so the reported duration rounds
     * down: stopping at 2.5 s gives 2.
     */
    private int seconds;
    private TextView timeText;
    private ImageView recordButton;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            timeText.setText(seconds + "\"");
            // At the sixtieth tick the recording ends and the tick is not posted again, so seconds
            // never goes past MAX_SECONDS.
            if (seconds >= MAX_SECONDS) {
                finishRecording();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RecordVoiceMemoDialog(Activity activity, int themeResId, OnRecordListener listener) {
        super(activity, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_voice_memo);
        timeText = (TextView) findViewById(R.id.txt_record_time);
        recordButton = (ImageView) findViewById(R.id.img_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recorder is non-null only between a successful start and the next release,
                // so it tells which action the tap means.
                if (recorder == null) {
                    startRecording();
                } else {
                    finishRecording();
                }
            }
        });
        findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releasing first makes the recorder stop writing before its file is deleted.
                releaseRecorder();
                if (file != null) {
                    file.delete();
                }
                listener.onCancel(RecordVoiceMemoDialog.this);
            }
        });
    }

    void startRecording() {
        try {
            // Each start makes a new file in the app cache, named by the current time in
            // milliseconds.
            file = new File(getContext().getCacheDir(), "voice_memo_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            // MediaRecorder needs its setup calls in this order: source, output format, encoder
            // and output file, then prepare and start.
            recorder.prepare();
            recorder.start();
            seconds = 0;
            timeText.setText("0\"");
            recordButton.setImageResource(R.drawable.icon_record_pause);
            // The first tick comes one second after the start, and then seconds reads 1.
            handler.postDelayed(tick, 1000);
        } catch (Exception e) {
            AppLog.error("record voice memo: " + e);
            // On failure the recorder is freed and set to null, so the next tap tries a fresh
            // start.
            releaseRecorder();
        }
    }

    void finishRecording() {
        releaseRecorder();
        recordButton.setImageResource(R.drawable.icon_record_start);
        listener.onRecordFinish(this, file.getAbsolutePath(), seconds);
    }

    private void releaseRecorder() {
        // Removing the tick first keeps it from calling finishRecording again after the recording
        // has ended.
        handler.removeCallbacks(tick);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any sound was taken: the file stays empty.
            }
            // release follows whether or not stop threw, so the recorder is always freed and its
            // field cleared.
            recorder.release();
            recorder = null;
        }
    }
}
