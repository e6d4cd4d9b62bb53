/*
 * Fills the image list once in onCreate, before the grid's adapter is attached, so the empty
 * label, the adapter and the click handler all read the same list. Entries come either from a
 * folder listing or from a MediaStore cursor, never both, and add turns each one into an
 * ImageFolderBean. Nothing reloads the list while the screen is open; Picasso decodes each
 * thumbnail for its visible cell.
 */
package com.syretia.syretia_rieter.utils.photo.selectimg.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.syretia.syretia_rieter.R;
import com.syretia.syretia_rieter.utils.photo.selectimg.bean.ImageFolderBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Local image picker: a grid of the device's images (MediaStore, newest first), or of the folder
 * named by the system property "syretia.gallery" when it is set. A tap returns RESULT_OK with
 * the extra "list", an ArrayList<ImageFolderBean> holding the tapped image (the app always asks
 * for a single one).
 */
public class FolderListActivity extends Activity {
    /**
     * Filled only by add during loadImages, and its order is the grid's order, so a grid position
     * is also an index here.
     */
    private final ArrayList<ImageFolderBean> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folder_list_activity);
        findViewById(R.id.tv_folder_back).setOnClickListener(v -> finish());
        // Must run before the empty check and setAdapter, since both read images.
        loadImages();
        findViewById(R.id.tv_folder_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = findViewById(R.id.gv_folder_images);
        grid.setAdapter(new ImageAdapter());
        // position maps straight onto images because getCount returns images.size().
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<ImageFolderBean> picked = new ArrayList<>();
            picked.add(images.get(position));
            // The ArrayList and the Serializable bean let the pick travel as a Serializable extra.
            setResult(RESULT_OK, new Intent().putExtra("list", picked));
            finish();
        });
    }

    private void loadImages() {
        String folder = System.getProperty("syretia.gallery");
        if (folder != null) {
            // Matches by extension only and ignores case, so IMG.JPG passes; listFiles gives null
            // when the path is not a readable directory, which leaves the list empty.
            File[] files = new File(folder).listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpg|jpeg|png|webp|gif|bmp)"));
            if (files == null) return;
            // Files sort by path name, so the folder listing is alphabetical, not newest first.
            Arrays.sort(files);
            for (File f : files) add(f.getAbsolutePath(), f.getName());
            return;
        }
        // The projection order fixes the indexes read below: column 0 is the file path and column
        // 1 the display name.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty, which shows the empty label.
        if (c == null) return;
        while (c.moveToNext()) add(c.getString(0), c.getString(1));
        c.close();
    }

    private void add(String path, String fileName) {
        ImageFolderBean bean = new ImageFolderBean();
        bean.path = path;
        bean.fileName = fileName;
        images.add(bean);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one; only new cells get the scale
            // type, background and height.
            ImageView iv = (ImageView) convertView;
            if (iv == null) {
                iv = new ImageView(FolderListActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(0xFFE0E0E0);
                // Square cells: three columns across the screen.
                iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDisplayMetrics().widthPixels / 3));
            }
            // Each file is decoded at 300x300 with a centre crop, so a large photo is not loaded
            // into a cell at full size.
            Picasso.with(FolderListActivity.this).load(new File(images.get(position).path))
                    .resize(300, 300).centerCrop().into(iv);
            return iv;
        }
    }
}
