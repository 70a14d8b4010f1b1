/*
 * Lets the user pick photos from the device's image store, browsing folder by folder, and hands
 * the picks on as numbered copies in a temporary folder. A loader query fills folder_info_list,
 * grouped by parent directory. FolderAdapter shows those folders, and a tap opens
 * FolderImageAdapter over one folder, where each tap on an image appends an ImageLocation to
 * selectedPathList and raises that image's pick count. SelectedImageAdapter shows the picks in a
 * horizontal strip and removes one on tap, undoing its count. The done button copies the picks to
 * AppController.tempImageFolder as img00.jpg, img01.jpg and so on, then opens ArrangeActivity;
 * onResume repeats the same copy.
 */
package com.quanelin.gujratilyricalvideomaker.Activitys;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.quanelin.gujratilyricalvideomaker.R;
import com.quanelin.gujratilyricalvideomaker.Utiles.AppController;

import app.model.FolderInfo;
import app.model.ImageInfo;
import app.model.ImageLocation;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Both grids share one screen, and only one of them is visible at a time. That visibility is the
 * screen's navigation state: back handling, the home button and onLoadFinished all read it.
 */
public class ImageGalleryActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {

    RecyclerView selectedrecycler;
    GridView folder_grid;
    GridView images_grid;
    TextView count_text;
    /**
     * Maximum number of picks, read from the ImageCount extra with 3 as the default. Picking stops
     * once selectedPathList reaches it, and it is passed on unchanged to ArrangeActivity.
     */
    int selectionLimit = 0;
    /**
     * Scratch flag of the grouping loop in onLoadFinished; it is reset before each scan.
     */
    Boolean folderFound = false;
    FolderImageAdapter folderImageAdapter;
    int folder_position;
    /**
     * One entry per image folder, in the order each folder's first image came from the query. The
     * folder and file indices in each ImageLocation point into this list and its image lists.
     */
    ArrayList<FolderInfo> folder_info_list = new ArrayList<>();
    SelectedImageAdapter selectedImageAdapter;
    /**
     * Grid gap in pixels. The 5 is replaced in onCreate by the verticalSpacing dimension before
     * any grid uses it.
     */
    int spacing = 5;
    /**
     * Picks in the order they were tapped. The same image may appear more than once, and each
     * entry matches one increment of that ImageInfo's count.
     */
    ArrayList<ImageLocation> selectedPathList = new ArrayList<>();
    FolderAdapter myAdapter;


    @Override
    public void onBackPressed() {
        // Back leaves the screen only from the folder grid. From an open folder it returns to the
        // folder grid instead.
        if (folder_grid.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else {
            try {
                images_grid.setVisibility(View.GONE);
                folder_grid.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private ImageView homeButton;
    private ImageView doneButton;

    /**
     * FileUtils.cleanDirectory empties the folder, including its subfolders. Any failure, such as
     * the folder not existing yet, is only logged.
     */
    private void clearOutputDirectory() {
        try {
            File tempDirectory = new File(AppController.tempImageFolder);
            FileUtils.cleanDirectory(tempDirectory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.currentActivity = this;
        AppController.currentContext = this;
        setContentView(R.layout.activity_image_picker);


        folder_grid = findViewById(R.id.gridview_lv);
        images_grid = findViewById(R.id.gridview_sub_lv);
        selectedrecycler = findViewById(R.id.recyclerView_lvid);
        homeButton = findViewById(R.id.home);
        doneButton = findViewById(R.id.item_done);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the folder grid the home button closes the screen; from an open folder it
                // switches back to the folder grid.
                if(folder_grid.getVisibility()==View.VISIBLE)
                {
                    finish();
                }
                images_grid.setVisibility(View.GONE);
                folder_grid.setVisibility(View.VISIBLE);

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // At least 3 picks are required here, whatever selectionLimit is.
                if (selectedPathList.size() < 3) {
                    try {
                        Toast.makeText(ImageGalleryActivity.this, "Select Atleats 3 or More Photos.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    File outputDir = new File(AppController.tempImageFolder);
                    if (!outputDir.exists()) {
                        outputDir.mkdirs();
                    }
                    // Old copies are deleted first, so files from an earlier, longer selection
                    // don't remain beside the new numbering.
                    clearDirectory(outputDir);

                    ArrayList<String> stringArrayList = new ArrayList<>();

                    for (int i = 0; i < selectedPathList.size(); ++i) {
                        File file = new File(selectedPathList.get(i).getFilepath());
                        // %02d pads the index to two digits: index 0 gives img00.jpg, 7 gives
                        // img07.jpg and 12 gives img12.jpg, so names sort in pick order for the
                        // first 100 picks.
                        File destinationFile = new File(outputDir, String.format("img%02d.jpg", i));
                        stringArrayList.add(destinationFile.getAbsolutePath());
                        try {
                            // A failed copy is only logged, and its destination path has already
                            // been added to the list sent to the media scanner.
                            copyFile(file, destinationFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    scanMediaFiles(stringArrayList.toArray(new String[stringArrayList.size()]));
                    Intent intent = new Intent(getApplicationContext(), ArrangeActivity.class);
                    // Forwards the pick limit, not the number of picks actually made.
                    intent.putExtra("ImageCount", selectionLimit);
                    startActivity(intent);
                    finish();
                }


            }
        });
        folder_grid.setNumColumns(3);
        images_grid.setNumColumns(3);
        // getDimension returns pixels as a float, truncated here. The same gap is then applied to
        // both grids in both directions.
        spacing = (int) getResources().getDimension(R.dimen.verticalSpacing);
        folder_grid.setHorizontalSpacing(spacing);
        folder_grid.setVerticalSpacing(spacing);
        images_grid.setHorizontalSpacing(spacing);
        images_grid.setVerticalSpacing(spacing);
        count_text = findViewById(R.id.tv_count_lvid);
        selectionLimit = getIntent().getIntExtra("ImageCount", 3);
        // Starts the image store query. The result arrives in onLoadFinished, which builds
        // folder_info_list and attaches FolderAdapter.
        this.getLoaderManager().initLoader(0, null, this);
        selectedrecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedrecycler.addItemDecoration(new ItemSpacingDecoration(10));
        selectedImageAdapter = new SelectedImageAdapter();
        selectedrecycler.setAdapter(selectedImageAdapter);


        // Empties the temporary folder when the screen opens, so no copies from an earlier visit
        // remain.
        clearOutputDirectory();
    }

    /**
     * Grid adapter over folder_info_list. Its getItem returns the position itself, not a
     * FolderInfo.
     */
    class FolderAdapter extends BaseAdapter {

        FolderAdapter() {
        }


        @Override
        public int getCount() {
            return folder_info_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FolderViewHolder mViewHolder;
            // Views are inflated only for a fresh cell; recycled cells reuse the holder stored in
            // the tag. Every field below must therefore be set again for each position.
            if (convertView == null) {
                mViewHolder = new FolderViewHolder();
                convertView = LayoutInflater.from(ImageGalleryActivity.this).inflate(R.layout.adp_folder, parent, false);
                mViewHolder.folderNameTV = convertView.findViewById(R.id.tv_folder);
                mViewHolder.countTV = convertView.findViewById(R.id.tv_folder2);
                mViewHolder.thumbnail = convertView.findViewById(R.id.iv_image);
                mViewHolder.container = convertView.findViewById(R.id.mainLay);
                mViewHolder.bottomLay = convertView.findViewById(R.id.bot_lay);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (FolderViewHolder) convertView.getTag();
            }
            // Folder names are absolute paths, and only the last segment is shown.
            File file = new File(folder_info_list.get(position).getFolderName());
            mViewHolder.folderNameTV.setText(file.getName());
            int size = folder_info_list.get(position).getImageData().size();
            mViewHolder.countTV.setText(size + "");
            // On a 720x1280 screen the cell is 720*301/1080 = 200 by 1280*301/1920 = 200 pixels,
            // with a margin of 10*720/1080 = 6. Integer division drops the fractions.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;

            // Sizes are scaled from a 1080x1920 reference layout
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width * 301 / 1080, height * 301 / 1920);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            int margin = 10 * width / 1080;
            param.setMargins(margin, margin, margin, margin);
            mViewHolder.container.setLayoutParams(param);

            // The label strip is 274/1080 of the width and 63/1920 of the height, anchored bottom
            // centre with the same bottom margin as the cell.
            RelativeLayout.LayoutParams botparam = new RelativeLayout.LayoutParams(width * 274 / 1080, height * 63 / 1920);
            botparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            botparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            botparam.setMargins(0, 0, 0, margin);
            mViewHolder.bottomLay.setLayoutParams(botparam);

            RelativeLayout.LayoutParams imgparam = new RelativeLayout.LayoutParams(width * 275 / 1080, height * 275 / 1920);
            imgparam.addRule(RelativeLayout.CENTER_IN_PARENT);
            mViewHolder.thumbnail.setLayoutParams(imgparam);
            mViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The thumbnail is the folder's first image, which is its newest because the query
            // sorts by DATE_ADDED descending. Every folder holds at least one image, since a
            // folder entry is only created together with an image.
            Glide.with(getApplicationContext()).load(folder_info_list.get(position).getImageData().get(0).getImagePath()).into(mViewHolder.thumbnail);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A fresh FolderImageAdapter is built on each tap, bound to this folder's
                        // index. SelectedImageAdapter compares against that index to decide
                        // whether the open grid must refresh.
                        folder_position = position;
                        folderImageAdapter = new FolderImageAdapter(position);
                        folder_grid.setVisibility(View.GONE);
                        images_grid.setAdapter(folderImageAdapter);
                        images_grid.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            return convertView;
        }

        class FolderViewHolder {
            TextView folderNameTV;
            TextView countTV;
            ImageView thumbnail;
            RelativeLayout container;
            LinearLayout bottomLay;


        }
    }

    /**
     * Horizontal strip over selectedPathList; tapping a thumbnail removes that pick.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageHolder> {

        @Override
        public SelectedImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectedImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_image_recycle, parent, false));
        }

        @Override
        public void onBindViewHolder(SelectedImageHolder holder, int position) {
            try {
                Glide.with(getApplicationContext()).load(selectedPathList.get(position).getFilepath()).into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Removal reverses the add. It first lowers the count on the ImageInfo
                            // addressed by the stored indices, and refreshes the open folder grid
                            // if that grid shows this folder, so its badge updates. It then drops
                            // the entry and updates the total.
                            folder_info_list.get(selectedPathList.get(position).getFolderIndex()).getImageData().get(selectedPathList.get(position).getFileIndex()).countremove();
                            if (folderImageAdapter.getFolderIndex() == selectedPathList.get(position).getFolderIndex()){
                                folderImageAdapter.notifyDataSetChanged();
                            }
                            selectedPathList.remove(position);
                            // Shows the total as "(n) Images"; with 4 picks left it reads (4)
                            // Images.
                            count_text.setText("(" + selectedPathList.size() + ") Images");

                            // A full refresh rebinds every row, which also re-creates each click
                            // listener with its current position.
                            SelectedImageAdapter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return selectedPathList.size();
        }

        class SelectedImageHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            SelectedImageHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview_lvid);
            }
        }
    }

    /**
     * Grid adapter over the images of one folder, fixed by folderIndex at construction.
     */
    class FolderImageAdapter extends BaseAdapter {
        int folderIndex;
        private LayoutInflater inflater;

        FolderImageAdapter(int folderIndex) {
            this.folderIndex = folderIndex;
            inflater = LayoutInflater.from(ImageGalleryActivity.this);
        }

        public int getFolderIndex() {
            return folderIndex;
        }

        @Override
        public int getCount() {
            return folder_info_list.get(folderIndex).getImageData().size();
        }

        @Override
        public Object getItem(int position) {
            return folder_info_list.get(folderIndex).getImageData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FolderImageViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adepter_image, parent, false);
                mViewHolder = new FolderImageViewHolder();
                mViewHolder.thumbnail = convertView.findViewById(R.id.imageview_lvid);
                mViewHolder.selectedLayout = convertView.findViewById(R.id.lv_selected);
                mViewHolder.countTV = convertView.findViewById(R.id.tv_count_lvid);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (FolderImageViewHolder) convertView.getTag();
            }
            try {
                Glide.with(ImageGalleryActivity.this).load(folder_info_list.get(folderIndex).getImageData().get(position).getImagePath()).into(mViewHolder.thumbnail);
                // A count of zero hides the badge. Any other count shows it, for example 2 after
                // the same image was tapped twice.
                if (folder_info_list.get(folderIndex).getImageData().get(position).getCount() == 0) {
                    mViewHolder.selectedLayout.setVisibility(View.GONE);
                } else {
                    mViewHolder.countTV.setText(folder_info_list.get(folderIndex).getImageData().get(position).getCount() + "");
                    mViewHolder.selectedLayout.setVisibility(View.VISIBLE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Picking stops exactly at selectionLimit; with the default of 3, a
                            // fourth tap only shows the toast.
                            if (selectedPathList.size() == selectionLimit) {
                                Toast.makeText(getApplicationContext(), "you have select maximum photos", Toast.LENGTH_SHORT).show();
                            } else {
                                // The model and the tapped cell are updated in place instead of
                                // refreshing the whole grid. The ImageLocation stores the folder
                                // index and position, so removal can find this ImageInfo again.
                                folder_info_list.get(folderIndex).getImageData().get(position).countadd();
                                selectedPathList.add(new ImageLocation(folderIndex, position, folder_info_list.get(folderIndex).getImageData().get(position).getImagePath()));
                                count_text.setText("(" + selectedPathList.size() + ") Images");
                                mViewHolder.selectedLayout.setVisibility(View.VISIBLE);
                                mViewHolder.countTV.setText(folder_info_list.get(folderIndex).getImageData().get(position).getCount() + "");
                                selectedImageAdapter.notifyDataSetChanged();
                                // Scrolls the strip toward its end, where the new pick was
                                // appended.
                                selectedrecycler.smoothScrollToPosition(selectedPathList.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class FolderImageViewHolder {
            ImageView thumbnail;
            RelativeLayout selectedLayout;
            TextView countTV;
        }
    }

    /**
     * Copies the whole file through NIO channels: transferFrom writes source.size() bytes starting
     * at position 0 of the destination, which FileOutputStream has created or truncated. Both
     * channels are closed in finally even if the transfer throws, and the IOException then reaches
     * the caller.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Queries every external image with all columns (a null projection and no filter), newest
        // first.
        return new CursorLoader(
                this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        String image_path;
        File f;
        // The list is rebuilt only while the folder grid is showing and nothing is selected, so a
        // reload cannot replace the lists that the open FolderImageAdapter and the stored indices
        // point into.
        if (images_grid.getVisibility() == View.GONE && selectedPathList.isEmpty()) {
            folder_info_list = new ArrayList<>();
            // The full file path comes from the DATA column, whose index is looked up once before
            // the loop.
            int data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            folderFound = false;
            int folderPosition = 0;
            while (cursor.moveToNext()) {

                try {
                    // get full image path
                    image_path = cursor.getString(data);

                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    f = new File(name);
                    // Images are grouped by the absolute path of their parent directory. A row
                    // whose path is null or has no parent throws here and is skipped by the catch.
                    name = f.getParentFile().getAbsolutePath();

                    // group images by their parent folder
                    for (int i = 0; i < folder_info_list.size(); i++) {
                        // Linear search over the folders found so far, costing one comparison per
                        // known folder for each image.
                        if (folder_info_list.get(i).getFolderName().equals(name)) {
                            folderFound = true;
                            folderPosition = i;
                            break;
                        }
                        // folderFound ends true only if a folder matched, because the break skips
                        // this reset.
                        folderFound = false;
                    }

                    if (folderFound) {
                        // The matching folder's list is copied, extended by one and set back. The
                        // new image lands at the end, so each folder stays newest first.
                        ArrayList<ImageInfo> image_data = new ArrayList<>();
                        image_data.addAll(folder_info_list.get(folderPosition).getImageData());
                        image_data.add(new ImageInfo(image_path, false, 0));
                        folder_info_list.get(folderPosition).setImageData(image_data);

                    } else {
                        // A new folder is appended, so folders appear in the order of their newest
                        // image. If the first two rows come from Camera and Downloads, those are
                        // the first two cells.
                        ArrayList<ImageInfo> image_data = new ArrayList<>();
                        image_data.add(new ImageInfo(image_path, false, 0));
                        FolderInfo folder_info = new FolderInfo();
                        folder_info.setFolderName(f.getParentFile().getAbsolutePath());
                        folder_info.setImageData(image_data);
                        folder_info_list.add(folder_info);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A new FolderAdapter replaces the old one, and the spacing and column count are set
            // again as in onCreate.
            myAdapter = new FolderAdapter();
            folder_grid.setHorizontalSpacing(spacing);
            folder_grid.setVerticalSpacing(spacing);
            folder_grid.setNumColumns(3);
            folder_grid.setAdapter(myAdapter);

        }

    }

    /**
     * Nothing is released here, because the adapters read folder_info_list, not the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Gives every item the same inset on all four sides, so two neighbours end up 2*offset apart.
     * With 10, that is 20 pixels between thumbnails and 10 at the strip's edges.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int offset;

        ItemSpacingDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(offset, offset, offset, offset);
        }
    }

    /**
     * Deletes the entries directly inside the folder; the result of each delete is not checked.
     * File.delete does not remove a non-empty subfolder.
     */
    public void clearDirectory(File file) {
        File[] fileArr = file.listFiles();    // files and directories directly inside the passed directory
        for (File file1 : fileArr) {
            file1.delete();
        }
    }

    /**
     * Asks the media scanner to index the given files and lets it infer their MIME types from the
     * null argument. The completion callback does nothing.
     */
    public void scanMediaFiles(String paths[]) {
        MediaScannerConnection.scanFile(this, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 5 is acted on, and only by logging.
        if (resultCode == 5) {
            Log.d("dsadsa", "onActivityResult: ");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // rebuild the output directory from the current selection
        File outputDir = new File(AppController.tempImageFolder);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        // Clearing first and then copying with the same numbering as the done button makes the
        // folder mirror selectedPathList whenever the screen returns to the front. With no picks,
        // the folder ends up empty.
        clearDirectory(outputDir);

        ArrayList<String> stringArrayList = new ArrayList<>();

        for (int i = 0; i < selectedPathList.size(); ++i) {
            File file = new File(selectedPathList.get(i).getFilepath());
            File destinationFile = new File(outputDir, String.format("img%02d.jpg", i));
            stringArrayList.add(destinationFile.getAbsolutePath());
            try {
                copyFile(file, destinationFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
