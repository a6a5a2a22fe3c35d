/*
 * Shows a grid of bundled asset photos, opens a detail screen on tap, and offers "set as
 * wallpaper" and "share" from a long-press context menu. onCreate sizes square thumbnails from the
 * display, builds a RecyclerView whose adapter loads thumbnails through a shared image cache, and
 * registers a wallpaper-changed receiver that onDestroy unregisters. A wallpaper request checks
 * write permission first and keeps the chosen position in pendingItemId until permission arrives.
 * It then either streams the asset straight into WallpaperManager or copies it to external
 * storage, finds or inserts its MediaStore row and offers an attach-data chooser. The
 * wallpaperPending flag links a direct wallpaper set to the receiver's success toast.
 */
package com.mivorio.dev684329.app720609;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Gallery122334 extends MivorioActivity {
    /**
     * Static, so one helper is shared by every instance of this activity; only isParentReachable
     * uses it.
     */
    private static MivorioActivity.NavigationHelper helper = new MivorioActivity.NavigationHelper();
    GalleryAdapter adapter;
    /**
     * Set to 2 before permission is requested; WritePermissionDialogListener reads it back so a
     * retry from the rationale dialog uses the same code that onRequestPermissionsResult matches.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo picked for wallpaper, kept across the asynchronous permission
     * round trip and used when it completes.
     */
    private int pendingItemId;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 marks "not loaded yet"; onCreate replaces it with the stored theme color.
     */
    int themeColor = -1;
    private int selectedIndex = -1;
    /**
     * Read once when the instance is built; it gates the wallpaper menu entry, the context item
     * handling and both wallpaper paths.
     */
    private boolean wallpaperSupported = !DeviceConfig.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * True from the start of a direct WallpaperManager set until the receiver shows its toast; an
     * IOException resets it so no success toast follows a failure.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Both values are computed in onCreate and stay 0 until then; holders read thumbnailSize for
     * their cell size.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid layout and spacing decoration; 0 or any other value gives a single-column
     * list.
     */
    private int layoutMode = 1;

    private Uri stagePhoto(int index, boolean wallpaper) {
        Uri uri = null;
        File file = null;
        String assetPath = this.getPhotoAssetPath(index);
        if (assetPath != "") {
            uri = Uri.parse(assetPath);
            if (uri != null) {
                Uri media = null;
                String filename = uri.getLastPathSegment();
                // The extension keeps its dot: "beach.png" gives ".png".
                String ext = filename.substring(filename.lastIndexOf("."));
                String name;
                if (wallpaper) {
                    if (filename == null || "".equals(filename)) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = filename.substring(filename.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        name = "image";
                        ext = ".jpg";
                    } else {
                        name = filename;
                    }
                }

                File folder = null;

                // FROYO and later ask the platform for the public Pictures folder; older builds
                // assemble the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "EJEN ALI WALLPAPPER SUPERHERO");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "EJEN ALI WALLPAPPER SUPERHERO");
                }

                // Creates the folder and any missing parent folders on first use.
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                String folderPath = folder.getAbsolutePath();
                if (folderPath != null) {
                    String filePath = uniqueFilePath(folderPath, name, ext);
                    if (filePath != null) {
                        media = Uri.parse(filePath);
                        if (media != null) {
                            file = new File(media.getPath());
                        }
                    }

                    if (file != null) {
                        try {
                            // The asset is opened by its path inside the APK assets, not by the
                            // staged file name.
                            AssetFileDescriptor fd = this.getResources().getAssets().openFd(assetPath);
                            this.copyAssetToFile(fd, file);
                            // Asks the media scanner to index the new file so it shows up to other
                            // apps.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, media);
                            this.sendBroadcast(intent);
                        } catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }

                    return media;
                }
            }
        }

        return null;
    }

    /**
     * Maps a position to "folder/filename" inside the assets, or to the literal "" when the array
     * entry is empty; callers test for that "" before using the path. The adapter's position
     * indexes this full-image array and its own thumbnail array alike, so entry n here belongs to
     * thumbnail n; a position past this array's end throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery122334_photo_files);
        String filename = photoFiles[index];
        return "".equals(filename) ? "" : "Gallery122334/gallery_720609_684329_122334/" + filename;
    }

    // Appends a counter to the name until no file with that name exists in the folder.
    private static String uniqueFilePath(String absoluteFolderPath, String name, String ext) {
        // With name "wallpaper" and ext ".jpg" the loop tries wallpaper.jpg, then wallpaper1.jpg,
        // wallpaper2.jpg and so on, stopping at the first name that does not exist.
        int index = 0;
        String filename = name + ext;

        File file;
        for (file = new File(absoluteFolderPath, filename); file.exists(); file = new File(absoluteFolderPath, filename)) {
            ++index;
            filename = name + index + ext;
        }

        return "file://" + absoluteFolderPath + File.separator + filename;
    }

    /**
     * Streams the asset into the file in 8 KB chunks; a read or write failure is logged and
     * rethrown so the caller can delete the file and report it.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File file) throws IOException {
        BufferedInputStream source = null;
        BufferedOutputStream target = null;

        try {
            byte[] bytesIn = new byte[8192];
            source = new BufferedInputStream(fd.createInputStream());
            target = new BufferedOutputStream(new FileOutputStream(file));

            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written, so a
            // 20000-byte asset goes out as 8192, 8192 and 3616 bytes.
            while ((read = source.read(bytesIn)) != -1) {
                target.write(bytesIn, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered target flushes its last bytes; a close failure is rethrown like
            // a copy failure.
            try {
                if (source != null) {
                    source.close();
                }

                if (target != null) {
                    target.close();
                }

            } catch (IOException closeError) {
                closeError.printStackTrace();
                throw closeError;
            }
        }
    }

    /**
     * Chooses between two strategies. Before GINGERBREAD, when the helper rules out the chooser,
     * the asset stream goes straight to WallpaperManager. Otherwise the photo is staged as a file,
     * resolved to a MediaStore content URI and handed to a "set as" chooser.
     */
    private void setPhotoAsWallpaper(int position) {
        if (this.wallpaperSupported) {
            String assetPath;
            InputStream is;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                if (!SetWallpaperHelper.useSetAsChooser()) {
                    assetPath = this.getPhotoAssetPath(position);
                    if (assetPath != "") {
                        try {
                            // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                            // follows finds the flag and shows the success toast.
                            this.wallpaperPending = true;
                            is = this.getResources().getAssets().open(assetPath);
                            WallpaperManager.getInstance(this).setStream(is);
                            is.close();
                            this.getActivityTitleForAnalytics();
                        } catch (IOException e) {
                            this.wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                    // Returns here so old devices without the chooser never stage a file.
                    return;
                }
            }

            if (this.wallpaperSupported) {
                assetPath = this.getPhotoAssetPath(position);
                if (assetPath != "") {
                    // Passing true stages the copy under the "wallpaper" base name.
                    Uri uri = this.stagePhoto(position, this.wallpaperSupported);
                    File f = new File(uri.getPath());
                    String filePath = f.getAbsolutePath();
                    Uri contentUri = null;
                    ContentResolver cr = this.getContentResolver();
                    Uri image = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = new String[]{MediaStore.Images.Media._ID};
                    String selection = "_data=? ";
                    String[] selectionArgs = new String[]{filePath};
                    Cursor c = cr.query(image, projection, selection, selectionArgs, null);
                    if (c != null && c.moveToFirst()) {
                        // The row ID appended to the images collection URI forms the content URI
                        // of that image.
                        int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (f.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, filePath);
                        contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // The cursor is closed whether or not a row was found.
                    if (c != null) {
                        c.close();
                    }

                    // Without a content URI nothing is launched and no message is shown.
                    if (contentUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                        // NEW_TASK lets the chosen app start in its own task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.getActivityTitleForAnalytics();

                        try {
                            this.startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            if (SetWallpaperHelper.hasWallpaperPicker()) {
                                SetWallpaperHelper.openWallpaperPicker(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            is = this.getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();
                                            this.getActivityTitleForAnalytics();
                                        } catch (IOException ioError) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery122334_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item ID carries the adapter position set in onCreateContextMenu, and the group ID picks
     * the action: 1 is wallpaper, 3 is share, 2 does nothing. An ID of NO_POSITION (-1) or any
     * other group goes to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == RecyclerView.NO_POSITION) {
            handled = super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperSupported) {
                        // Stored before asking so the rationale dialog and
                        // onRequestPermissionsResult both work with request code 2 and the saved
                        // position.
                        this.permissionRequestCode = 2;
                        this.pendingItemId = itemId;
                        int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                            // After an earlier denial a rationale dialog is shown first; only its
                            // OK button repeats the request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String fileSavePermissionRequest = this.getString(R.string.file_save_permission_request);
                                WritePermissionDialogListener listener = new WritePermissionDialogListener(this);
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(fileSavePermissionRequest).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission already held, so the wallpaper is set at once without a
                            // round trip.
                            this.setPhotoAsWallpaper(this.pendingItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    // Sharing builds an ACTION_SEND for image/jpeg whose stream is a content URI
                    // of the app's asset provider authority followed by the asset path, wrapped in
                    // a chooser; an empty array entry starts nothing.
                    if (this.shareEnabled) {
                        Intent shareIntent = null;
                        if (this.shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = this.getPhotoAssetPath(itemId);
                            if (assetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev684329.app720609.provider.FileAssetProvider/" + assetPath));
                                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
            }
        }

        return handled;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.themeColor == -1) {
            this.themeColor = AppSettings.getThemeColor(this);
        }

        this.setToolbarTitle(R.string.Gallery122334_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Aims for about three cells across the shorter axis. On a 1080x1920 display: min(360,
            // 640) = 360, 1080 / 360 = 3 columns, size stays 360. On 1920x1080: min(640, 360) =
            // 360, 1920 / 360 = 5, rounded up to 6 below, and size becomes 1920 / 6 = 320.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.thumbnailSize;
            // Comparing with the exact quotient rounds the column count up whenever the division
            // left a remainder.
            if (this.spanCount < (double) display.getWidth() / this.thumbnailSize) {
                ++this.spanCount;
            }

            // Recomputes the cell size so the columns fill the width; integer division can leave a
            // few pixels unused.
            this.thumbnailSize = display.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);

            adapter = new GalleryAdapter(this);

            // The spacing decoration is only added for the grid layout.
            if (this.layoutMode == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        AdHelper.showAd(this, this.findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pairs with the registration in onCreate; without it the activity's receiver stays registered
     * after destruction and Android reports it as leaked.
     */
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // A denial leaves the pending wallpaper request undone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setPhotoAsWallpaper(this.pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one square thumbnail per entry of the thumbnail array; cell positions double as
     * indexes into the full-image array used for wallpaper and share.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private Context context = null;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        String[] photoFiles = null;

        public GalleryAdapter(Context context) {
            // Reads the thumbnail file list, a different array from the full-size list that
            // getPhotoAssetPath uses.
            this.photoFiles = Gallery122334.this.getResources().getStringArray(R.array.Gallery122334_photo_index_files);

            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        public final int getItemCount() {
            return this.photoFiles.length;
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder th = (ThumbnailHolder) holder;
            if (th != null && th.thumbnail != null) {
                // The view is tagged with its asset path before the cache lookup; on a cache hit
                // the drawable is shown at once and the tag cleared, on a miss the tag stays set
                // and the view keeps what it showed before.
                String assetPath = "Gallery122334/gallery_720609_684329_122334/" + this.photoFiles[position];
                // The task, built for this view and path, is handed to the cache along with the
                // key.
                ImageLoadTask task = new ImageLoadTask(th.thumbnail, assetPath);
                th.thumbnail.setTag(assetPath);
                BitmapDrawable image = this.imageCache.getDrawable(assetPath, task);
                if (image != null) {
                    th.thumbnail.setImageDrawable(image);
                    th.thumbnail.setTag(null);
                }

            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(view);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            /**
             * Clicks always open the detail screen; the context menu is only hooked up when at
             * least one of wallpaper or share is enabled.
             */
            public ThumbnailHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                if (Gallery122334.this.wallpaperSupported || Gallery122334.this.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces each thumbnail to the square size computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery122334.this.thumbnailSize, Gallery122334.this.thumbnailSize));
                }

            }

            /**
             * Looks the detail activity up by class name and passes the clicked position as
             * "index_position"; if the class cannot be found the tap does nothing.
             */
            public final void onClick(View v) {
                int position = this.getAdapterPosition();

                try {
                    Class<?> contentActivityClass = Class.forName("com.mivorio.dev684329.app720609.Gallery122334_Content");
                    Intent intent = new Intent(Gallery122334.this, contentActivityClass);
                    // An existing detail screen above this one is reused instead of being stacked
                    // again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityNavigator.launch(Gallery122334.this, intent);
                } catch (ClassNotFoundException e) {
                }

            }

            /**
             * Each added item uses the adapter position as its ID and the action as its group (1
             * wallpaper, 3 share), which onContextItemSelected reads back.
             */
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery122334.this.wallpaperSupported) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (Gallery122334.this.shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }

            }
        }
    }

    /**
     * Runs on every wallpaper change, but toasts only while a direct set is pending, then clears
     * the flag so each request gets at most one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if (Gallery122334.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery122334.this.wallpaperPending = false;
            }

        }
    }
}
