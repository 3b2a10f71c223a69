/*
 * Shows a full-width, untitled confirmation dialog over an activity: the yes button finishes that
 * activity and the no button just closes the dialog. When the ads_enabled resource is true, a
 * native ad is placed in the dialog's ad container through the supplied AdManager. Views are
 * looked up in onCreate, so the buttons and container exist only once the dialog has been created.
 */
package com.sd.darkmode.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.darktwitter.mode.R;

public class ExitDialog extends Dialog implements android.view.View.OnClickListener {

    private Activity activity;
    private Button noButton, yesButton;
    private LinearLayout adContainer;
    private AdManager adHelper;

    public ExitDialog(Activity activity, AdManager adHelper) {
        super(activity);
        this.activity = activity;
        this.adHelper = adHelper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                activity.finish();
                break;
            case R.id.btn_no:
                dismiss();
                break;
            default:
                break;
        }
        // Runs after either branch, so every click, including yes, also closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);
        // Set after setContentView so the window spans the screen width and is only as tall as its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        adContainer = findViewById(R.id.exit_ad_container);

        if (activity.getResources().getBoolean(R.bool.ads_enabled)){
            adHelper.showNativeAd(-1,0, adContainer,true);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
