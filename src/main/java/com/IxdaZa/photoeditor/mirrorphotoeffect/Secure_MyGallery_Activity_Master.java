/*
 * Lists the images in the app's save folder as a thumbnail grid and opens the share screen for a
 * tapped image. onCreate shows a blocking progress dialog while a worker thread reads the folder,
 * decodes downsampled thumbnails and builds the adapter; dismissing the dialog then attaches that
 * adapter to the grid. The adapter reads imageCount, thumbnails and the static imageFiles by
 * position, so index i in each of them refers to the same file. Taps also advance the shared
 * ExitPrefs click counter that paces interstitial ads.
 */
package com.IxdaZa.photoeditor.mirrorphotoeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.IxdaZa.photoeditor.mirrorphotoeffect.Secure_exit_Master_.ExitPrefs;
import com.IxdaZa.photoeditor.mirrorphotoeffect.ads.AdUtils;
import com.IxdaZa.photoeditor.mirrorphotoeffect.config.AppConfig;

import java.io.File;
import java.util.ArrayList;

public class Secure_MyGallery_Activity_Master extends Activity
{

    GridView gridView;
    /**
     * These fields are static, so they outlive this activity instance. imagePaths is refilled on
     * each load.
     */
    static ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Listing of the save folder from the last load; the click handler reads it by position to get
     * the path it sends to the share screen.
     */
    static File[] imageFiles;
    /**
     * Holds the position of the last cell the adapter rendered.
     */
    static int lastPosition;
    ImageAdapter imageAdapter;
    /**
     * Stays 0 when the save folder is missing, so the adapter reports no cells.
     */
    int imageCount = 0;
    TextView noImageText,savedPicturesText;
    RelativeLayout emptyLayout;

    public static Typeface createTypeface(Context context, String typeFaceLocation) {
        return Typeface.createFromAsset(context.getAssets(), typeFaceLocation);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secure_activity_mygallery_master_);
        AdUtils.loadBanner(this);
        noImageText=findViewById(R.id.no_image);
        savedPicturesText=findViewById(R.id.SavedPictures);
        emptyLayout=findViewById(R.id.rel_text);
        noImageText.setTypeface( createTypeface(this,"Daiichi.ttf"), Typeface.BOLD);
        savedPicturesText.setTypeface(createTypeface(this,"Daiichi.ttf"), Typeface.BOLD);




        // Not cancelable, so the user waits until the worker dismisses it.
        final ProgressDialog progBar = ProgressDialog.show(Secure_MyGallery_Activity_Master.this, "",
                getString(R.string.secure_plzwait_), true);
        progBar.setCancelable(false);
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    gridView = findViewById(R.id.gridView);
                    loadImages();
                    // context is assigned only here in the worker, just before the adapter that
                    // keeps it is built.
                    context=Secure_MyGallery_Activity_Master.this;
                    imageAdapter = new ImageAdapter(context);
                    // Keeps the dialog up for one more second after loading finishes.
                    Thread.sleep(1000);
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // This sits outside the try, so an exception during loading still closes the
                // dialog.
                progBar.dismiss();
            }
        }).start();

        progBar.setOnDismissListener(new OnDismissListener()
        {

            public void onDismiss(DialogInterface dialog)
            {

                // Runs after the worker's dismiss call, so the adapter is attached only once
                // thumbnails and imageCount are filled.
                gridView.setAdapter(imageAdapter);

            }
        });

    }

    ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();
    Bitmap sampleBitmap;
    Context context;

    public void loadImages()
    {

        // If the path is not a directory, nothing is loaded and the earlier values stay as they
        // are.
        final String path = AppConfig.savedPath();
        File f = new File(path);
        if (f.isDirectory())
        {
            imageFiles = f.listFiles();
            imagePaths.clear();

            imageCount = imageFiles.length;

            for (int i = 0; i < imageFiles.length; i++)
            {
                imagePaths.add(imageFiles[i].getAbsolutePath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode only reads the image size into options; it decodes no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFiles[i].getAbsolutePath(), options);
                // The sample size below divides the longer side by 256, and BitmapFactory rounds
                // it down to a power of two. A 4000 by 3000 photo gives 15, decodes with 8 and
                // comes out 500 by 375; an image under 256 pixels gives 0 and decodes at full
                // size.
                options.inJustDecodeBounds = false;
                // Thumbnails of about 256 pixels on the longer side.
                options.inSampleSize = Math.max(options.outWidth, options.outHeight) / 256;
                sampleBitmap = BitmapFactory.decodeFile(
                        imageFiles[i].getAbsolutePath(), options);
                // A file that can't be decoded adds null here, which keeps thumbnails aligned with
                // imageFiles; its cell then shows no image.
                thumbnails.add(sampleBitmap);
            }

        }
    }

    /**
     * Back simply finishes this screen.
     */
    public void onBackPressed()

    {
        finish();
    }
    // Holds the image view of a grid cell
    class ViewHolder
    {
        ImageView imageView;
    }

    // Adapter for loading images into gridview
    class ImageAdapter extends BaseAdapter
    {
        private Context context;
        /**
         * The inflater comes from the enclosing activity and is fetched when the adapter is
         * constructed.
         */
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        public ImageAdapter(Context context)
        {
            this.context = context;
        }

        public int getCount()
        {
            // The cell count is the number of files from the last load, not the size of
            // thumbnails.
            return imageCount;
        }

        public Object getItem(int position)
        {
            // Items are identified by position alone; getView reads the actual data from the
            // activity's lists.
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(final int position, View view,
                            ViewGroup parent)
        {

            final ViewHolder holder;

            lastPosition = position;
            // A recycled cell reuses the ViewHolder stored in its tag instead of looking up the
            // image view again.
            if (view == null)
            {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.secure_mygallery_grid_item_master_, null);

                holder.imageView = view.findViewById(R.id.image);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)view.getTag();
            }
            holder.imageView.setId(position);
            // The empty-state layout is shown only when the last load found no files.
            if(imageCount==0){
                emptyLayout.setVisibility(View.VISIBLE);
            }else{
                emptyLayout.setVisibility(View.INVISIBLE);
            }
            holder.imageView.setImageBitmap(thumbnails.get(position));

            // A new listener is set on every bind, so a recycled view opens the file for its
            // current position.
            holder.imageView.setOnClickListener(new OnClickListener()
            {
                public void onClick(View v)
                {
                    Intent intent = new Intent(Secure_MyGallery_Activity_Master.this,
                            Secure_Share_Activity_Master_.class);
                    intent.putExtra("uri", imageFiles[position]
                            .getAbsolutePath());
                    startActivity(intent);


                    // Show an interstitial once the click counter reaches its limit, then restart counting
                    if(ExitPrefs.clickCount == ExitPrefs.clickLimit) {
                        ExitPrefs.clickCount = 1;
                        AdUtils.showInterstitial(Secure_MyGallery_Activity_Master.this);
                    } else {
                        ExitPrefs.clickCount++;
                    }
                }
            });
            return view;
        }
    }

}
