/*
 * Displays the file whose path the editor left in a static field. It then either offers that file
 * to other apps through the system chooser or returns a ToHome result to whoever started this
 * screen. Both actions read the same path, so it must be set before this activity opens.
 */
package com.rennoto.waterphotoreflection;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture saved at EditActivity.savedImagePath, shares it, and leads back home.
 */
public class ShareActivity extends AppCompatActivity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView savedImage = (ImageView) findViewById(R.id.saved_image);
        // decodeFile returns null for a missing or unreadable file, which leaves the image view
        // empty.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(EditActivity.savedImagePath));
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity.savedImagePath)));
                startActivity(Intent.createChooser(send, "Share image"));
                break;
            case R.id.btn_home:
                Intent home = new Intent();
                // The caller receives RESULT_OK with ToHome set to true once finish closes this
                // screen.
                home.putExtra("ToHome", true);
                setResult(RESULT_OK, home);
                finish();
                break;
        }
    }
}
