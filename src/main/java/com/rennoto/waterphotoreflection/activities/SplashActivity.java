package com.rennoto.waterphotoreflection.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.rennoto.waterphotoreflection.EditActivity;
import com.rennoto.waterphotoreflection.R;

import java.io.InputStream;

/**
 * The start screen: picks a photo with the system picker and opens the editor on it.
 */
public class SplashActivity extends AppCompatActivity {
    public static Bitmap selectedBitmap;
    private static final int PICK_PHOTO = 1;
    private static final int EDIT_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_pick).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PHOTO);
            }
        });
    }

    /**
     * A cancelled pick leaves the user here. The editor's ToHome result needs nothing more, since
     * this screen is the home it leads to.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            selectedBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        startActivityForResult(new Intent(this, EditActivity.class), EDIT_PHOTO);
    }
}
