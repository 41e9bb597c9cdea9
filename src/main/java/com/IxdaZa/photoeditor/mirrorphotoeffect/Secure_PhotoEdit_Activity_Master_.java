/*
 * Decodes the file named by the intent's data, mirrors it and shows it. On Save it writes the
 * mirrored bitmap as a JPEG into AppConfig.savedPath(), then opens the share screen with that
 * file's absolute path. The mirror is computed once in onCreate and reused by save, so the saved
 * picture is the one shown.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.IxdaZa.photoeditor.mirrorphotoeffect.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows the picture in the intent data mirrored; Save writes it and opens the share screen. */
public class Secure_PhotoEdit_Activity_Master_ extends AppCompatActivity {
    /**
     * Set in onCreate before the Save listener exists, so save always has a bitmap to write.
     */
    private Bitmap mirrored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_picture_master_);
        // The data must be a file URI whose path decodes to a bitmap.
        mirrored = mirror(BitmapFactory.decodeFile(getIntent().getData().getPath()));
        ((ImageView) findViewById(R.id.picture)).setImageBitmap(mirrored);
        Button save = findViewById(R.id.btn_action);
        save.setText(R.string.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Reflects the left half of the picture onto its right half. */
    static Bitmap mirror(Bitmap source) {
        // A mutable ARGB_8888 copy is needed because setPixels writes into it, and it leaves the
        // source bitmap unchanged.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int[] row = new int[width];
        for (int y = 0; y < result.getHeight(); y++) {
            result.getPixels(row, 0, width, 0, y, width, 1);
            // Only the first width/2 columns are copied. For width 5: row[4]=row[0] and
            // row[3]=row[1], while the middle column 2 is left as it was.
            for (int x = 0; x < width / 2; x++) {
                row[width - 1 - x] = row[x];
            }
            // The changed row is written back before the next row is read into the same buffer.
            result.setPixels(row, 0, width, 0, y, width, 1);
        }
        return result;
    }

    private void save() {
        File folder = new File(AppConfig.savedPath());
        // Creates the folder on first save, so the FileOutputStream below has a parent.
        folder.mkdirs();
        // Names differ by the millisecond clock, so repeated saves add files rather than replace
        // one.
        File file = new File(folder, "mirror_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            mirrored.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On a write failure the error message is shown and the share screen is not opened.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // The share screen reads this absolute path back under the same "uri" key.
        startActivity(new Intent(this, Secure_Share_Activity_Master_.class).putExtra("uri", file.getAbsolutePath()));
    }
}
