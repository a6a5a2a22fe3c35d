/*
 * Shows the photos bundled in the app's assets as a scrollable grid. Tapping a photo opens a
 * detail screen, and a long-press menu offers to share it or set it as wallpaper. onCreate
 * measures the display into thumbnailSize and columnCount, which the view holders then read. To
 * set a wallpaper, the menu handler checks the storage-write permission and calls setWallpaper.
 * setWallpaper copies the asset into the public Pictures folder, finds or creates its MediaStore
 * row, and offers an ACTION_ATTACH_DATA chooser, or else writes the asset straight to
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy toasts on the
 * wallpaper-changed broadcast that follows a direct write.
 */
package com.mivorio.dev684329.app720609;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Grid screen for one gallery; the list and adapter below exist only if the inflated layout
 * contains R.id.recycler.
 */
public class Gallery118901 extends MivorioActivity {
    protected RecyclerView photoList;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoGridAdapter photoAdapter;
    /**
     * -1 means the style has not been read yet; onCreate then loads it from AppSettings once.
     */
    int styleId = -1;
    /**
     * Set to 2 before the rationale dialog, so the dialog's OK button requests permission with the
     * code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    private static MivorioActivity.NavigationHelper helper = new MivorioActivity.NavigationHelper();
    /**
     * Photo index remembered across the asynchronous permission request, so
     * onRequestPermissionsResult knows which photo to apply.
     */
    private int selectedIndex;
    private int currentPosition = -1;
    /**
     * Evaluated once per instance; it gates the wallpaper menu entry, whether holders register a
     * context menu, and all work in setWallpaper.
     */
    private boolean allowWallpaper = ! DeviceConfig.isWallpaperDisabled();
    private boolean allowShare = true;
    /**
     * True only between the start of a direct WallpaperManager write and the resulting broadcast,
     * so only changes started here produce the success toast; an IOException sets it back to
     * false.
     */
    private boolean wallpaperApplying = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both sizes stay 0 until onCreate measures the display; holders size thumbnails from
     * thumbnailSize, so no holder may be built before onCreate.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 and any other value select a vertical list.
     */
    private int layoutType = 1;

    /**
     * Receives ACTION_WALLPAPER_CHANGED through the filter registered in onCreate.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Broadcasts arriving while the flag is false are ignored, such as changes made by
            // another app or through the chooser path.
            if (wallpaperApplying) {
                // notify user of successful wallpaper set
                Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // reset state variable
                wallpaperApplying = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 2 is the storage-write request made from the wallpaper menu item, either directly
        // or from the rationale dialog.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, do the storage-related task
                    setWallpaper(selectedIndex);
                }
                break;
            }
            default: {
                // Any other request code is left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    private Uri copyAssetToPictures(int index, boolean setWallpaper)  {


        String photoPath = getPhotoPath(index);
        Uri uri = null;
        String fileName = "";
        File file = null;

        // An empty path from getPhotoPath means the array entry was blank, so nothing is copied
        // and null is returned.
        if (photoPath != "") {
            uri = Uri.parse(photoPath);

            if (uri == null) {
                return null;
            }

            String origFileName = uri.getLastPathSegment();
            // The extension keeps its dot and is taken from the last dot, e.g. "sunset.png" gives
            // ".png".
            String extension = origFileName.substring(origFileName.lastIndexOf("."));

            if (setWallpaper) {
                if (origFileName == null || "".equals(origFileName)) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = origFileName.substring(origFileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else {
                if (origFileName == null || "".equals(origFileName)) {
                    fileName = "image";
                    extension = ".jpg";
                } else {
                    fileName = origFileName;
                }
            }

            File path;
            // From FROYO on, the platform call gives the public Pictures folder; older builds
            // assemble the same location from the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),  File.separator + "EJEN ALI WALLPAPPER SUPERHERO");
            } else {
                path = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "EJEN ALI WALLPAPPER SUPERHERO");
            }

            // mkdirs creates the subfolder and any missing parents so the FileOutputStream below
            // has a directory to write into.
            if (!path.exists()) {
                path.mkdirs();
            }
            String sdCardPath = path.getAbsolutePath();
            if (sdCardPath != null) {
                sdCardPath = makeUniqueFileName(sdCardPath, fileName, extension);
            }

            if (sdCardPath != null) {
                uri = Uri.parse(sdCardPath);
                if (uri != null) {
                    file = new File(uri.getPath());
                }
            } else {
                file = null;
                uri = null;
            }

            if (file != null) {
                try {
                    // openFd works only for assets stored uncompressed in the package; a
                    // compressed asset throws here and lands in the catch.
                    AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(photoPath);
                    copyStream(assetDescriptor, file);
                    // Asks the media scanner to index the new file, so gallery apps and MediaStore
                    // can see it; the broadcast returns before scanning finishes.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                    // Removes the partly written copy before telling the user the operation
                    // failed.
                    file.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

        }

        return uri;
    }

    /**
     * Maps a grid position to an asset path through the photo_files array; a blank entry yields
     * "". An index past the array's end throws.
     */
    private String getPhotoPath(int index) {

        String photoPath = "";

        String[] photoFileNames = getResources().getStringArray(R.array.Gallery118901_photo_files);
        if (!"".equals(photoFileNames[index])) {
            // For example, an entry "p1.jpg" becomes
            // "Gallery118901/gallery_720609_684329_118901/p1.jpg".
            photoPath = "Gallery118901/gallery_720609_684329_118901/" + photoFileNames[index];
        }

        return photoPath;
    }

    private static String makeUniqueFileName(String path, final String inFileName, String extension) {
        String fileName = inFileName + extension;

        File file = new File(path, fileName);
        int count = 0;
        while (file.exists()) {
            count = count + 1;
            fileName = inFileName + count + extension;
            file = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks through buffered streams, closing both in the
     * finally block; any IOException is printed and rethrown so the caller can clean up.
     */
    private static void copyStream(AssetFileDescriptor assetDescriptor, File file) throws IOException {
        InputStream fileInputStream = null;
        BufferedOutputStream dataOutputStream = null;

        try {
            fileInputStream = new BufferedInputStream(assetDescriptor.createInputStream());
            dataOutputStream = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buffer = new byte[8192];
            int bytesRead;
            // read returns -1 only at end of stream; each pass writes exactly the bytesRead bytes,
            // so a short final chunk is not padded.
            while( (bytesRead = fileInputStream.read(buffer)) != -1) {
                dataOutputStream.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException iox) {
            /* if any I/O error occurs */
            iox.printStackTrace();
            // Rethrown so copyAssetToPictures deletes the file and shows the failure toast.
            throw iox;
        }
        finally {
            try {
                if (fileInputStream != null) fileInputStream.close();
                if (dataOutputStream != null) dataOutputStream.close();
            } catch (IOException iox) {
                iox.printStackTrace();
                throw iox;
            }
        }
    }

    /**
     * Applies the photo at pos as wallpaper. Callers reach it only after the storage-write
     * permission is held, because the chooser branch writes a copy into external storage.
     */
    private void setWallpaper(int pos) {

            if (allowWallpaper) {
                // use the Intent-based method on Gingerbread and later and on devices flagged by SetWallpaperHelper;
                // otherwise set the wallpaper directly through the WallpaperManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || SetWallpaperHelper.useSetAsChooser()) {

                    if (allowWallpaper) {

                        String photoPath = getPhotoPath(pos);

                        if (photoPath != "") {
                            // Another app receives the image, so it needs a MediaStore URI; that
                            // requires a real file, which this copy provides.
                            Uri fileURI = copyAssetToPictures(pos, allowWallpaper);
                            File mediaFile = new File(fileURI.getPath());

                            String filePath = mediaFile.getAbsolutePath();

                            // Looks up an existing MediaStore row whose DATA column equals the
                            // copy's absolute path.
                            Cursor c = this.getContentResolver().query(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[] { MediaStore.Images.Media._ID },
                                    MediaStore.Images.Media.DATA + "=? ",
                                    new String[] { filePath }, null);
                            Uri imageUri = null;
                            // An existing row's id is appended to the images URI, e.g. id 42 gives
                            // EXTERNAL_CONTENT_URI/42.
                            if (c != null && c.moveToFirst()) {
                                int id = c.getInt(c
                                        .getColumnIndex(MediaStore.MediaColumns._ID));
                                imageUri = Uri
                                        .withAppendedPath(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                String.valueOf(id)
                                        );
                            } else if (mediaFile.exists()) {
                                    // The scan started during the copy may not have finished yet,
                                    // so a row is inserted for the file directly.
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.MediaColumns.DATA, filePath);
                                    imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                            // The cursor is closed whether or not a row matched.
                            if (c != null) {
                                c.close();
                            }

                            if (imageUri != null) {
                                // ACTION_ATTACH_DATA with an image type lets the user pick an app
                                // that can use the image, for example as wallpaper.
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setDataAndType(imageUri, "image/*");
                                intent.putExtra("mimeType", "image/*");
                                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                                // NEW_TASK starts the chooser in a task of its own.
                                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivityTitleForAnalytics();
                                try {
                                    startActivity(chooserIntent);
                                } catch (ActivityNotFoundException anfe) {

                                    // Reached only when no activity can handle the chooser intent;
                                    // the helper's wallpaper picker is tried before writing the
                                    // wallpaper directly.
                                    if (SetWallpaperHelper.hasWallpaperPicker()) {
                                        SetWallpaperHelper.openWallpaperPicker(this);
                                    } else {
                                        // no activity can handle the chooser, so set the wallpaper directly
                                        try {
                                            if (photoPath != "") {
                                                try {
                                                    wallpaperApplying = true; // so we can get a toast message on wallpaper change notification
                                                    InputStream istr = getResources().getAssets().open(photoPath);
                                                    // setStream reads the image straight from the asset
                                                    // stream, so this path needs no copy or MediaStore
                                                    // entry.
                                                    WallpaperManager.getInstance(this).setStream(istr);
                                                    istr.close();

                                                    getActivityTitleForAnalytics();

                                                } catch (IOException e) {
                                                    wallpaperApplying = false; // rollback
                                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (NullPointerException npe) {
                                            // ignored
                                        }
                                    }
                                }

                                }
                            }
                    }
                } else {
                    // Pre-Gingerbread devices not flagged by SetWallpaperHelper write the asset
                    // straight to WallpaperManager; the success toast then comes from the
                    // receiver.
                    String photoPath = getPhotoPath(pos);
                    if (photoPath != "") {
                            try {
                                wallpaperApplying = true; // so we can get a toast message on wallpaper change notification
                                InputStream istr = getResources().getAssets().open(photoPath);
                                WallpaperManager.getInstance(this).setStream(istr);
                                istr.close();

                                getActivityTitleForAnalytics();

                            } catch (IOException e) {
                                wallpaperApplying = false; // rollback
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                    }
                }
            }
    }

    /**
     * Returns the same title resource that onCreate puts on the toolbar.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery118901_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id holds the adapter position and the group id selects the action, as set in
     * onCreateContextMenu: group 1 sets wallpaper, group 3 shares.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // NO_POSITION from getAdapterPosition addresses no photo, so the superclass handles the
        // item.
        if (id != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: {
                    if (allowWallpaper) {

                        // Stored before the dialog's listener can read it, since that listener
                        // requests permission with this field.
                        permissionRequestCode = 2;

                        // Kept for onRequestPermissionsResult, which runs after the permission
                        // dialog and no longer has the menu item.
                        selectedIndex = id;
                        // Here, thisActivity is the current activity
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user; the permission is requested again
                                // once the user accepts the explanation.
                                String errorMessage = getString(R.string.file_save_permission_request);
                                // Only the OK button requests the permission; Cancel just
                                // dismisses the dialog, so no wallpaper is set.
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                android.support.v4.app.ActivityCompat.requestPermissions(Gallery118901.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(errorMessage).
                                        setPositiveButton(android.R.string.ok, dialogClickListener).
                                        setNegativeButton(android.R.string.cancel, dialogClickListener).
                                        create().show();

                            } else {

                                // No explanation needed, we can request the permission.

                                android.support.v4.app.ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // execute the action requiring the requested
                            // permission
                            setWallpaper(id);
                        }

                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    if (allowShare) {
                        Intent shareIntent = null;
                        if (allowShare) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is always image/jpeg, whatever the asset's extension.
                            sendIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(id);
                            if (photoPath != "") {
                                // The stream points at the asset path under a content-provider
                                // authority, so the photo is not copied to storage before sharing.
                                Uri screenshotUri = Uri.parse("content://com.mivorio.dev684329.app720609.provider.FileAssetProvider/" + photoPath);
                                sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            }
                        }
                        // shareIntent stays null when the photo has no asset path; nothing is
                        // started then.
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                }
                // This break ends group 3; group 2 breaks inside its own block.
                break;
                default: {
                    result = super.onContextItemSelected(item);
                }
            }
        } else {
            // NO_POSITION ids go to the superclass unchanged.
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * The receiver is registered first, so a wallpaper change during setup still reaches it. Grid
     * sizing must finish before the adapter is attached, because holders read thumbnailSize when
     * they are created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; each onCreate registers once.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (styleId == -1) {
            styleId = AppSettings.getStyleId(this);
        }

        setToolbarTitle(R.string.Gallery118901_activity_title);

        photoList = findViewById(R.id.recycler);
        if (photoList != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example: on a 1000x1600 display the size is min(333, 533) = 333, so 1000/333
            // = 3 columns. Because 1000/333.0 = 3.003 is above 3, this rounds up to 4, and
            // thumbnailSize becomes 1000/4 = 250.
            this.thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            this.columnCount = display.getWidth() / thumbnailSize;
            if (this.columnCount < ((double) display.getWidth()) / thumbnailSize) {
                this.columnCount = this.columnCount + 1;
            }
            // Recomputed from the final column count, so the columns together fill the display
            // width exactly or to within a pixel or so.
            thumbnailSize = display.getWidth()/columnCount;

            // Tells RecyclerView the list's own size does not depend on its contents.
            photoList.setHasFixedSize(true);
            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            photoList.setLayoutManager(layoutManager);

            photoAdapter = new PhotoGridAdapter(this);
            // Spacing decoration applies only to the grid layout.
            if (layoutType == 1) {
                photoList.addItemDecoration(new GridSpacingDecoration(this));
            }

            photoList.setAdapter(photoAdapter);
        }
      // Runs whether or not the recycler view was found.
      AdHelper.showAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unregisters the receiver registered in onCreate; without this the activity would leak its
     * registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Builds one square thumbnail cell per entry of photo_index_files. A position also indexes
     * photo_files through getPhotoPath, for opening, sharing and wallpaper, so both arrays must
     * have the same order and length.
     */
    public final class PhotoGridAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private Context context;
        private ImageCache imageCache = null;
        /**
         * These initializers run before the constructor body and use the enclosing activity's
         * resources, so the name list is loaded once per adapter.
         */
        int photoArrayId = R.array.Gallery118901_photo_index_files;
        Resources resources = getResources();
        String[] photoNames = resources.getStringArray(photoArrayId);

        public PhotoGridAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Thumbnails are fetched through the shared ImageCache instance for this context.
            this.imageCache = ImageCache.getInstance(context);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            /**
             * Each holder handles its own click and, when sharing or wallpaper is enabled, its own
             * context menu.
             */
            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                if (allowWallpaper || allowShare) {
                    // added here so that context menu is per grid item
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Sets the thumbnail to thumbnailSize on both sides, so each cell is exactly
                    // one column wide.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            thumbnailSize
                            , thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onClick(View v) {
                Class cls;

                // The current adapter position, which is also the index the detail screen
                // receives.
                int position = getAdapterPosition();

                try {
                    // The detail activity is looked up by name; if the class cannot be loaded, the
                    // click does nothing.
                    cls = Class.forName("com.mivorio.dev684329.app720609.Gallery118901_Content");
                    Intent i = new Intent(Gallery118901.this, cls);
                    // CLEAR_TOP reuses an existing instance of the detail screen in the back stack
                    // rather than stacking another one on top.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("index_position", position);

                    ActivityNavigator.launch(Gallery118901.this, i);

                } catch (ClassNotFoundException e) {
                    // do nothing
                }

            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
                // The position is passed as each item's id, and onContextItemSelected reads it
                // back with getItemId.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (allowWallpaper) {
                    // Group 1 is the wallpaper action in onContextItemSelected.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (allowShare) {
                    // Group 3 is the share action in onContextItemSelected.
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }

            }
        }

        @Override
        public int getItemCount() {
            // The grid has exactly one cell per entry of the index array.
            return photoNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // Every holder comes from onCreateViewHolder, so this cast always succeeds.
            PhotoViewHolder holder = (PhotoViewHolder)viewHolder;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    String photoPath = "Gallery118901/gallery_720609_684329_118901/" + photoNames[position];
                    ImageLoadTask task = new ImageLoadTask(holder.thumbnail, photoPath);
                    // The view is tagged with the path before the cache lookup; the tag is cleared
                    // only when the cache returns a drawable immediately. Otherwise the path tag
                    // stays set and the load is left to the task passed in.
                    holder.thumbnail.setTag(photoPath);
                    BitmapDrawable drawable = imageCache.getDrawable(photoPath, task);
                    if (drawable != null) {
                        holder.thumbnail.setImageDrawable(drawable);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the cell itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view);
        }

    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Parent reachability is delegated to the shared static helper with the style key
        // "material".
        return helper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Candidate parent activities come from the string array activity_000_classes.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
