/*
 * Builds the X30 camera control panel and gives its four buttons to two shared listener classes,
 * each made with this fragment and an index so one class serves two buttons. The fields are public
 * and each listener receives this fragment, so they hold the state the panel shares with those
 * listeners: the capture mode, the record-time text, the capture button, the flash layout, and a
 * camera controller built from the default shared preferences.
 */
package org.britevel.android.fragments.video.x30;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.video.controls.GimbalPhotoClickListener;
import app.video.controls.RecordAuxClickListener;

import camera.CameraController;

import com.skydroid.fly.rover.R;

/** The X30 camera's controls: capture (photo or recording), photo / record switch, the two settings dialogs. */
public class X30VideoFragment extends Fragment {

    /** 0 photo, 1 record. */
    public int captureMode;
    public TextView recordTimeText;
    public ImageView captureButton;
    public FrameLayout flashLayout;
    public CameraController cameraController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_x30_video, container, false);
        cameraController = new CameraController(PreferenceManager.getDefaultSharedPreferences(requireContext()));
        recordTimeText = view.findViewById(R.id.x30_record_time_tv);
        // The tag starts as "notStart" before any listener is attached, so the first click finds
        // that state.
        recordTimeText.setTag("notStart");
        flashLayout = view.findViewById(R.id.x30_flash_layout);
        captureButton = view.findViewById(R.id.x30_capture_iv);
        // The same listener class serves the capture and gimbal buttons; the second argument, 0
        // here and 1 on the next line, tells them apart.
        captureButton.setOnClickListener(new GimbalPhotoClickListener(this, 0));
        view.findViewById(R.id.x30_gimbal_btn).setOnClickListener(new GimbalPhotoClickListener(this, 1));
        // The mode and auxiliary buttons share one listener class in the same way, with index 0
        // and 1.
        view.findViewById(R.id.x30_mode_btn).setOnClickListener(new RecordAuxClickListener(this, 0));
        view.findViewById(R.id.x30_auxiliary_btn).setOnClickListener(new RecordAuxClickListener(this, 1));
        return view;
    }
}
