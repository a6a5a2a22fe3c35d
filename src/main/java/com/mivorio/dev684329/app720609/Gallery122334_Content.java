/*
 * Shows the app's bundled asset photos in a ViewPager, one PhotoViewerFragment per entry of the
 * photo files array, and lets the user share a photo, set it as wallpaper or toggle captions.
 * onCreate restores the caption state, gets the shared ImageCache, registers a wallpaper-changed
 * receiver (unregistered in onDestroy) and attaches the adapter. The captionsVisible field is
 * shared state: getItem hands it to new pages, the page-change callbacks push it onto visible
 * pages, and the captions option toggles it on every live fragment through fragmentRefs. Setting a
 * wallpaper runs checkPermissionAndSetWallpaper, then, directly or after the request-code-2
 * permission result, setAsWallpaper, which either streams the asset to WallpaperManager or copies
 * it to the pictures folder and offers an ACTION_ATTACH_DATA chooser.
 */
package com.mivorio.dev684329.app720609;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the gallery photos in a ViewPager backed by a FragmentStatePagerAdapter,
 * one page per photo.
 */
public class Gallery122334_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper serves every instance of this activity; isParentReachable is its only
     * use here.
     */
    private static MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();

    PhotoPagerAdapter pagerAdapter; // The pager adapter, which provides the photo fragments.
    PhotoViewPager pager; // The pager widget.
    int currentIndex = -1;
    /**
     * When true, onCreate jumps the pager to the "index_position" intent extra.
     */
    private boolean restoreIndexFromIntent = true;
    /**
     * Read from DeviceConfig once, when the activity is constructed; it hides the wallpaper menu
     * entries and turns setAsWallpaper into a no-op.
     */
    private boolean wallpaperEnabled = !DeviceConfig.isWallpaperDisabled();

    private boolean shareEnabled = true;
    private boolean captionsEnabledByDefault = true;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before WallpaperManager.setStream and back to false on failure, so the
     * receiver only shows its toast for a wallpaper change this activity started.
     */
    private boolean wallpaperPending = false;
    /**
     * Only a starting value; onCreate overwrites it from the saved state or from
     * captionsEnabledByDefault.
     */
    private boolean captionsVisible = captionsEnabledByDefault; // Current visible state of captions
    /**
     * Filled in onCreate before the adapter is attached and passed to every fragment that getItem
     * builds.
     */
    private ImageCache imageCache = null;
    /**
     * Always 2 once checkPermissionAndSetWallpaper runs, matching the literal case 2 in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change reaches this receiver, so the pending flag decides whether the
            // success toast belongs to this activity; clearing it makes the toast show once per
            // request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Helper class for adding photos from the assets directory to the pager adapter
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position and filled in instantiateItem. The references are weak, so the
         * map does not keep destroyed pages alive, but the captions toggle can still reach pages
         * that are not current.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int pos) {
            // Stays null when resources or any of the three arrays are unavailable, and null is
            // then returned to the adapter.
            PhotoViewerFragment fragment = null;
            Resources r = getResources();
            if (r != null) {
                // pos indexes all three arrays, while getCount counts only the files array, so the
                // titles and captions arrays must have at least as many entries as files.
                String[] files = r.getStringArray(R.array.Gallery122334_photo_files);
                String[] titles = r.getStringArray(R.array.Gallery122334_photo_titles);
                String[] captions = r.getStringArray(R.array.Gallery122334_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // Same asset folder prefix as getPhotoPath, so the viewer and the share and
                    // wallpaper actions resolve to the same asset.
                    String file = "Gallery122334/gallery_720609_684329_122334/" + files[pos];
                    String title = titles[pos];
                    String caption = captions[pos];
                    fragment = PhotoViewerFragment.newInstance(file, title, caption, captionsVisible, imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // Reads the array on every call, so the page count is the length of the files array.
            return getResources().getStringArray(R.array.Gallery122334_photo_files).length;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference leaves its key in the map, but get() then returns null, which
            // the captions loop skips.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) fragmentRef.clear();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment the FragmentManager already holds for this
            // position, or builds one through getItem; setFragmentCaptions relies on this to fetch
            // a page's fragment.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                // Clears any older reference for this position before it is replaced, so only the
                // newest fragment stays reachable.
                if (ref != null) ref.clear();
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }
    }

    private Uri copyPhotoToGallery(int pos, boolean saveAsWallpaper) {
        Uri copiedImageUri = null;
        String photoPath = getPhotoPath(pos);
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String imagePath = assetUri.getLastPathSegment();
                // The extension keeps its dot: for "cat.png" it is ".png".
                String extension = imagePath.substring(imagePath.lastIndexOf("."));
                String baseName = imagePath;
                // In wallpaper mode the name becomes "wallpaper" with the asset's extension, so
                // "cat.png" is saved as "wallpaper.png", or "wallpaper1.png" if that file already
                // exists.
                if (saveAsWallpaper) {
                    if (imagePath != null && !"".equals(imagePath)) {
                        baseName = "wallpaper";
                        extension = imagePath.substring(imagePath.lastIndexOf("."));
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (imagePath == null || "".equals(imagePath)) {
                    baseName = "image";
                    extension = ".jpg";
                }
                File outputDir;
                // From API 8 the public Pictures directory comes from the framework; older devices
                // build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "EJEN ALI WALLPAPPER SUPERHERO");
                }
                else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "EJEN ALI WALLPAPPER SUPERHERO");
                }
                // If the folder cannot be created, the copy below throws IOException, and the
                // failure is shown.
                if (!outputDir.exists()) outputDir.mkdirs();
                String outputFileUri = outputDir.getAbsolutePath();
                if (outputFileUri != null) {
                    outputFileUri = uniqueFileUri(outputFileUri, baseName, extension);
                }
                if (outputFileUri != null) {
                    copiedImageUri = Uri.parse(outputFileUri);
                }
                File outputFile = null;
                if (copiedImageUri != null) {
                    outputFile = new File(copiedImageUri.getPath());
                }

                // If succeeded in building output file, copy the asset file to it
                if (outputFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), outputFile);
                        // The scan broadcast asks the media scanner to index the new file so
                        // gallery apps and MediaStore can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copiedImageUri));
                    } catch(IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return copiedImageUri;
    }

    private static String uniqueFileUri(String baseOutputDir, String baseFilename, String extension) {
        String uniqueFilename = baseFilename + extension;
        File f = new File(baseOutputDir, uniqueFilename);
        if (f.exists()) {
            int counter = 0;
            while (f.exists()) {
                ++counter;
                uniqueFilename = baseFilename + counter + extension;
                f = new File(baseOutputDir, uniqueFilename);
            }
        }

        return "file://" + baseOutputDir + File.separator + uniqueFilename;
    }

    private void checkPermissionAndSetWallpaper() {
        // The same code that onRequestPermissionsResult handles; the dialog's request reads this
        // field while the direct request passes a literal 2.
        permissionRequestCode = 2;
        // Three paths: permission already granted sets the wallpaper at once; otherwise a
        // rationale dialog or a direct system request follows, and the wallpaper is then set only
        // from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String msg = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener permissionClickListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Only the positive button asks for the permission; cancel just
                                // closes the dialog, and nothing else happens.
                                switch (which){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery122334_Content.this,
                                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;
                                }
                            }
                        };
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(msg);
                builder.setPositiveButton(android.R.string.ok, permissionClickListener);
                builder.setNegativeButton(android.R.string.cancel, permissionClickListener);
                builder.create().show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission has already been granted
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Applies a caption state to the page at position and ignores positions outside 0..count-1.
     * Because it goes through instantiateItem, it may build the page's fragment if the
     * FragmentManager does not hold it yet.
     */
    private void setFragmentCaptions(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Keep the captions of both visible pages in sync while scrolling

        setFragmentCaptions(position, captionsVisible, false);
        // position+1 is the page sliding in from the right; on the last page it is out of range
        // and the bounds check ignores it.
        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.pendingItem = null;

        // Apply the captions state to the newly selected page

        setFragmentCaptions(position, captionsVisible, false);
    }

    /**
     * Streams the asset to outputFile in 8 KB chunks, closes both streams in the finally block,
     * and logs and rethrows any IOException so copyPhotoToGallery can delete the file and show its
     * toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds a chooser for an ACTION_SEND intent of type image/jpeg whose EXTRA_STREAM is a
     * content URI on the app's FileAssetProvider authority followed by the asset path. It returns
     * null when sharing is off or the position has no file entry.
     */
    private Intent createShareIntent(int position) {
        Intent intent = null;
        if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    Uri assetUri = Uri.parse("content://com.mivorio.dev684329.app720609.provider.FileAssetProvider/" + photoPath);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
                }
                else {
                    shareIntent = null;
                }
            }
            if (shareIntent != null) {
                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery122334_activity_title);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps the two unpinned detail styles for their pinned forms; any other style is returned
        // unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage) resId = R.style.DetailOverrides_PinnedNoImage;
        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Returns the asset path for pos, for example prefix plus "x.jpg" when files[pos] is "x.jpg".
     * It returns "" when pos is out of range or the entry is empty, and every caller checks for ""
     * before using the path.
     */
    private String getPhotoPath(int pos) {
        final String photoPathPrefix = "Gallery122334/gallery_720609_684329_122334/";
        String result = "";
        String[] files = getResources().getStringArray(R.array.Gallery122334_photo_files);
        if (pos >= 0 && pos < files.length && !"".equals(files[pos])) {
            result = photoPathPrefix + files[pos];
        }
        return result;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Does nothing unless wallpaper is enabled. Below Gingerbread, and when the helper does not
     * ask for a chooser, the asset is streamed straight into WallpaperManager. Otherwise it copies
     * the photo to the pictures folder, finds or creates its MediaStore content URI and starts a
     * "set as" chooser. If no activity handles that, it opens the wallpaper picker or falls back
     * to streaming the asset directly.
     */
    private void setAsWallpaper(int pos) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !SetWallpaperHelper.useSetAsChooser()) {
                String photoPath = getPhotoPath(pos);
                if (photoPath != "") {
                    try {
                        // Set before setStream so that the resulting ACTION_WALLPAPER_CHANGED
                        // broadcast is recognised as this activity's and shows the success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        // The returned title is discarded here.
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String photoPath = getPhotoPath(pos);
                if (photoPath != "") {
                    // Passing wallpaperEnabled, which is true here, saves the copy under the
                    // "wallpaper" base name.
                    Uri copiedAssetUri = copyPhotoToGallery(pos, wallpaperEnabled);
                    Uri imageContentUri = null;
                    File imageFile = new File(copiedAssetUri.getPath());
                    String filePath = imageFile.getAbsolutePath();
                    ContentResolver cr = getContentResolver();
                    // Looks up the copied file's MediaStore row by matching the DATA column to its
                    // absolute path.
                    Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                    if (c != null && c.moveToFirst()) {
                        int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                        imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        imageContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (c != null) {
                        c.close();
                    }
                    if (imageContentUri != null) {
                        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setAsIntent.setDataAndType(imageContentUri, "image/*");
                        setAsIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                        // The chooser is started as a new task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no activity accepts the chooser intent; the system
                            // wallpaper picker is preferred over setting the stream directly.
                            if (SetWallpaperHelper.hasWallpaperPicker()) {
                                SetWallpaperHelper.openWallpaperPicker(this);
                            }
                            else {
                                try {
                                    if (photoPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(photoPath);
                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();
                                            getActivityTitleForAnalytics();
                                        } catch (IOException ex) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException ex) {

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        // Context menu actions always act on the page currently shown.
        int pos = pager.getCurrentItem();
        if (pos != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
            // group 2 is consumed without any action, and other groups go to the superclass.
            switch (item.getGroupId()) {
                case 1:
                    handled = true;
                    if (wallpaperEnabled) {
                        checkPermissionAndSetWallpaper();
                    }
                    break;
                case 3:
                    handled = true;
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(pos);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                case 2:
                    handled = true;
                    break;
                default:
                    handled = super.onContextItemSelected(item);
            }
        }
        else handled = super.onContextItemSelected(item);
        return handled;
    }

    /**
     * Called when the activity is starting. Gets the pager from the layout and
     * sets it up with the adapter that provides one page per photo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: captionsVisible and imageCache must be set before setAdapter,
        // because getItem reads both when building pages.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery122334_activity_title);
        if (savedInstanceState != null) {
            // Defaults to visible when the key is missing from the saved state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabledByDefault;
        }
        imageCache = ImageCache.getInstance(this);
        // Pairs with unregisterReceiver in onDestroy; the receiver turns a pending wallpaper
        // request into a success toast.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; for example, 32 px at a display
        // density of 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        pager.setPageMargin(margin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (restoreIndexFromIntent) {
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                // -1 means no starting index was passed, and the pager then stays on its first
                // page.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                // false jumps to the page without the scroll animation.
                pager.setCurrentItem(index, false);
            }
        }

        AdHelper.showAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // The group ids given here are the ones onContextItemSelected switches on.
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
             menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the photo viewer options menu and adds the share action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Removes menu items for features that are turned off, so the captions and wallpaper
            // options only appear when they can act.
            if (!captionsEnabledByDefault) menu.removeItem(R.id.captions);
            if (!wallpaperEnabled) menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled) {
            // The share item is added in code, with an icon, and always shown as an action;
            // onOptionsItemSelected matches it by R.id.share.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                handled = true;
                checkPermissionAndSetWallpaper();
                break;
            case R.id.share:
                int pos = pager.getCurrentItem();
                Intent shareIntent = createShareIntent(pos);
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                handled = true;
                break;
            case R.id.captions:
                handled = true;
                // Toggle the captions visible state
                captionsVisible = !captionsVisible;
                // Set the captions on the current view, with animation
                int currentPos = pager.getCurrentItem();
                // Only the page on screen animates; the loop below updates the other live pages
                // without animation.
                setFragmentCaptions(currentPos, captionsVisible, true);
                // Same on the other fragments, but don't animate
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = null;
                    if (ref != null) {
                        fragment = (PhotoViewerFragment) ref.get();
                    }
                    if (i != currentPos && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes, defaulting to visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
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
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }
}
