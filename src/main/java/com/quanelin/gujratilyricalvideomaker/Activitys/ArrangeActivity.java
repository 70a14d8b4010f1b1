package com.quanelin.gujratilyricalvideomaker.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quanelin.gujratilyricalvideomaker.R;
import com.quanelin.gujratilyricalvideomaker.Utiles.AppController;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.SwapAdapter;
import app.swap.callback.DragStartListener;
import app.swap.callback.SwipeItemTouchCallback;

/**
 * Shows the picked photos in two columns: a long press drags one to a new place, a sideways swipe
 * removes it. Continue saves them in the shown order for VideoMakingServices.
 */
public class ArrangeActivity extends Activity implements DragStartListener, SwapAdapter.ItemClickListener {

    private ItemTouchHelper touchHelper;
    private SwapAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange);
        AppController.currentActivity = this;
        AppController.currentContext = this;

        // ImageGalleryActivity named the copies img00.jpg, img01.jpg... in the order of selection.
        String[] names = new File(AppController.tempImageFolder).list();
        if (names == null) {
            names = new String[0];
        }
        Arrays.sort(names);
        ArrayList<String> items = new ArrayList<>();
        for (String name : names) {
            items.add(new File(AppController.tempImageFolder, name).getAbsolutePath());
        }

        RecyclerView recyclerView = findViewById(R.id.arrange_list);
        // Not a GridLayoutManager, so SwipeItemTouchCallback allows swiping as well as dragging.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new SwapAdapter(this, this, items, this);
        recyclerView.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new SwipeItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);

        findViewById(R.id.arrange_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndContinue();
            }
        });
    }

    /**
     * Writes the photos in the shown order as img00.jpg, img01.jpg... into appFolderPath/images/,
     * which VideoMakingServices reads, and opens VideoMakingActivity.
     */
    private void saveAndContinue() {
        ArrayList<String> items = adapter.getItems();
        File imagesDir = new File(AppController.appFolderPath, "images");
        try {
            FileUtils.forceMkdir(imagesDir);
            FileUtils.cleanDirectory(imagesDir);
            for (int i = 0; i < items.size(); i++) {
                ImageGalleryActivity.copyFile(new File(items.get(i)), new File(imagesDir, String.format("img%02d.jpg", i)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, VideoMakingActivity.class);
        intent.putExtra("ImageCount", items.size());
        startActivity(intent);
        finish();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(int position) {
    }
}
