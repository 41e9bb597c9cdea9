/*
 * Decodes and shows the file whose path arrives under the "uri" extra. The Share button wraps that
 * file in a content URI from FileProvider and sends it as image/jpeg through a chooser.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

/** Shows the picture whose path comes under "uri" and shares it. */
public class Secure_Share_Activity_Master_ extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_picture_master_);
        // The "uri" extra holds a plain file path, not a URI string.
        final File file = new File(getIntent().getStringExtra("uri"));
        ((ImageView) findViewById(R.id.picture)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        Button share = findViewById(R.id.btn_action);
        share.setText(R.string.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority is the package name plus ".fileprovider", and the file must lie
                // under one of that provider's configured roots.
                Uri uri = FileProvider.getUriForFile(Secure_Share_Activity_Master_.this, getPackageName() + ".fileprovider", file);
                Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
    }
}
