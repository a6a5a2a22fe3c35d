/*
 * Shows a fixed set of photos, bundled as app assets, as full-screen pages that the user swipes
 * between, with options to toggle captions, share a photo or set it as wallpaper. Asset names come
 * from a string array resource, and both getPhotoAssetPath and the adapter's getItem put the same
 * folder prefix in front of them. The captionsVisible flag is shared state: it is saved under
 * "CaptionState", read again on restore, passed to new fragments in getItem, and pushed to
 * fragments that already exist from the page-change callbacks and the captions menu item. Setting
 * a wallpaper goes from the menus to setWallpaperWithPermission, through a storage permission
 * request if one is needed, and then to applyWallpaper. That method either streams the asset to
 * WallpaperManager or copies it into the public pictures folder and hands a MediaStore URI to a
 * "set as" chooser. The receiver registered in onCreate reports success only while
 * wallpaperPending is set.
 */
package com.mivorio.dev684329.app720609;

import android.Manifest;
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
import android.support.v4.view.ViewPager;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo viewer
 *
 * <p>
 * This screen uses a ViewPager to display a set of full-screen photos which the user can swipe
 * between. Each page is a PhotoViewerFragment created by the PhotoPagerAdapter. Photos can have
 * their captions toggled, be shared, or be set as wallpaper.
 * </p>
 */
public class Gallery118901_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so one helper serves every instance of this screen; it is used only by
     * isParentReachable.
     */
    private static final MivorioActivity.NavigationHelper activityHelper = new MivorioActivity.NavigationHelper();

	/**The viewer's pager adapter*/
	PhotoPagerAdapter pagerAdapter;
	/**The sliding photo view pager*/
	PhotoViewPager viewPager;
	
	/**The external pending index*/
	int pendingIndex = -1;

    /**
     * Set to 2 in setWallpaperWithPermission and read by the rationale dialog's listener;
     * onRequestPermissionsResult matches that same value in its case 2.
     */
    private int permissionRequestCode;

	
	/**
	 * Always true, so onCreate always looks for a starting index in the launch intent.
	 */
	private boolean handleIntentIndex() {
		return true;
	}
	/**
	 * Checked by both menus, by the context-menu handler and inside applyWallpaper, so this one
	 * flag hides and blocks every wallpaper action.
	 */
	private boolean wallpaperEnabled() {
		return !DeviceConfig.isWallpaperDisabled();
	}

    /**
     * Copies the photo at the given index into the public pictures folder.
     *
     * @return the file URI of the copy (a failed copy leaves no file there), or null when the
     *         index has no photo
     */
    private Uri getWallpaperUri(int index, boolean isWallpaper) {
        Uri wallpaperUri = null;
        // An empty path means the index has no photo, and the whole method then returns null
        // without touching storage.
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                // The last segment is the bare asset name, for example "beach.jpg" from the
                // prefixed asset path, which gives ext ".jpg".
                String filename = assetUri.getLastPathSegment();
                String ext = filename.substring(filename.lastIndexOf("."));
                String destPath;
                // For a wallpaper the base name is replaced but the extension is kept, so
                // "beach.png" is saved as "wallpaper.png", or a numbered variant; other copies
                // keep their own name.
                if (isWallpaper) {
                    if (filename != null
                            && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }
                } else if (filename == null
                        || "".equals(filename)) {
                    filename = "image";
                    ext = ".jpg";
                }
                String
                        subfolder = "EJEN ALI WALLPAPPER SUPERHERO";
                File picturesDirectory;
                // From FROYO onward the platform reports the public Pictures directory; older
                // builds assemble the same layout from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + subfolder);
                } else {
                    picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + subfolder);
                }

                // mkdirs also creates any missing parent folders, so the copy below has a
                // directory to write into on first use.
                if (!picturesDirectory.exists()) {
                    picturesDirectory.mkdirs();
                }
                destPath = picturesDirectory.getAbsolutePath();

                if (destPath != null) {
                    destPath = uniqueFileUrl(destPath, filename, ext);
                }

                File destFile = null;

                if (destPath != null) {
                    wallpaperUri = Uri.parse(destPath);
                    if (wallpaperUri != null) {
                        destFile = new File(wallpaperUri.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // After the copy, the media scanner is asked to index the new file so that
                        // it can appear in galleries and in the MediaStore lookup done by
                        // applyWallpaper.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), destFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
                    } catch (IOException e) {
                        // The partly written file is deleted, but wallpaperUri is still returned;
                        // applyWallpaper then finds neither a MediaStore row nor a file, so its
                        // uri stays null and no chooser opens.
                        e.printStackTrace();
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return wallpaperUri;
    }

    private static String uniqueFileUrl(String dirPathStr, String fileNameStr, String extension) {
        String tempFileNameStr = fileNameStr + extension;
        int fileIndex = 0;

        File outfile = new File(dirPathStr, tempFileNameStr);
        while (outfile.exists()) {
            fileIndex += 1;
            tempFileNameStr = fileNameStr + fileIndex + extension;
            outfile = new File(dirPathStr, tempFileNameStr);
        }
        return "file://" + dirPathStr + File.separator + tempFileNameStr;
    }

    /**
     * ACTION_WALLPAPER_CHANGED also fires for changes made outside this screen, so the toast is
     * shown only while a request from here is pending, and clearing the flag limits it to one
     * toast per request.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver  {
        @Override
        public  void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new Gallery118901_Content.WallpaperChangeReceiver();

    private
	boolean shareEnabled() {
		// Always true, so the share items are always added and createShareIntent always builds an
		// intent for a valid index.
		return true;
	}

    private
	boolean captionsEnabled() {
		// Always true; it also supplies the initial captionsVisible value and the fallback used in
		// onCreate.
		return true;
	}
	
	/**True if we are waiting for the system to change the wallpaper*/
	private boolean wallpaperPending = false;
	/**The current caption visibility*/
	private boolean captionsVisible = captionsEnabled();

    /**
     * Write access to external storage is needed because the chooser path copies the photo into
     * the public pictures folder. With permission already granted, the current page is applied at
     * once; otherwise the request is made here, and the result arrives asynchronously in
     * onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = 2;
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // This is true when the user has denied the permission before without choosing not
                // to be asked again, so a short explanation is shown before the system prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    String permissionRequestMessage = getString(R.string.file_save_permission_request);
                    DialogInterface.OnClickListener permissionDialogActionListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Cancel falls through to the default branch, which makes no request,
                            // so the wallpaper is simply not set.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery118901_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    new android.support.v7.app.AlertDialog.Builder(this)
                            .setMessage(permissionRequestMessage)
                            .setPositiveButton(android.R.string.ok, permissionDialogActionListener)
                            .setNegativeButton(android.R.string.cancel, permissionDialogActionListener)
                            .create().show();
                } else {
                    // The literal 2 is the same code that onRequestPermissionsResult handles.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                }
            } else
                applyWallpaper(viewPager.getCurrentItem());
    }

    /**
     * Updates the visibility of the caption in the given photo viewer fragment at the given index
     *
     * @param index      the index of the viewer fragment to update
     * @param visible    true to show the caption and false to hide it
     * @param animate    true to animate the change, as when the user toggles the captions
     */
    private void updateFragmentCaptions(int index, boolean visible, boolean animate) {
        // This guard is needed because onPageScrolled also passes position + 1, which is past the
        // end while the last page is shown; for example, with 10 photos, position 9 asks for index
        // 10 and returns here.
        if (index < 0 || index >= pagerAdapter.getCount()) {
            return;
        }
        // instantiateItem returns the fragment the pager already holds for this position, or
        // builds one through getItem, and in either case refreshes the adapter's weak-reference
        // map.
        PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
        if (f != null) {
            f.setCaptionsVisible(visible, animate);
        }
    }

    /**
     * Creates a chooser intent to share the photo asset at the given index
     *
     * @param index 	the photo index to share
     * @return 			The configured intent, or null on failure
     */
    private Intent createShareIntent(int index) {
        // Returns null when the index has no photo, and callers then start nothing. Otherwise a
        // send intent carrying a content URI for the asset is wrapped in a chooser titled from
        // resources.
        Intent action = null;
        Intent i;
        if (shareEnabled()) {
            i = null;
            if (shareEnabled()) {
                i = new Intent(Intent.ACTION_SEND);
                i.setType("image/jpeg");
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    // The provider URI ends with the full prefixed asset path, so the provider
                    // receives the same path that getPhotoAssetPath built.
                    i.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev684329.app720609.provider.FileAssetProvider/" + assetPath));
                } else
                    i = null;
            }
            if (i != null) {
                action = Intent.createChooser(i, getString(R.string.share_using));
            }
        }
        return action;
    }

    /**
     * Streams the asset into the file 8 KB at a time. An IOException is logged and rethrown so
     * that getWallpaperUri can delete the partial file. The finally block closes the input before
     * the output, and a failure while closing is rethrown as well.
     */
    private static void copyAssetToFile(AssetFileDescriptor srcFileDescriptor, File destFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            int n;
            in = new BufferedInputStream(srcFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((n = in.read(buf)) != -1) {
                // Only n bytes are written because the last read usually fills just part of the
                // buffer.
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Gets the asset path of the photo at the given index.
     *
     * @param index	Index of the photo.
     * @return The path to the asset file, or an empty string if there is none.
     */
    private String getPhotoAssetPath(int index) {
        // An index out of range and an empty array entry both give "". For example, index 2 with
        // the entry "c.jpg" gives the base folder followed by "c.jpg".
        Resources resources = getResources();

        String[] photoFiles = resources.getStringArray(R.array.Gallery118901_photo_files);

        if (index >= 0 && index < photoFiles.length && !"".equals(photoFiles[index])){
            final String Gallery118901_photo_asset_base_path = "Gallery118901/gallery_720609_684329_118901/";
            String fname = photoFiles[index];
            return String.format("%s%s", Gallery118901_photo_asset_base_path, fname);
        }
        return "";
    }

    /**
     * Sets the photo at the given index position as wallpaper
     *
     * @param index	Index of the photo to set as wallpaper
     */
    private void applyWallpaper(int index) {
        if (wallpaperEnabled()) {
            // The direct WallpaperManager path runs only when the SDK is below GINGERBREAD and the
            // helper does not ask for the chooser; every other case takes the "set as" chooser
            // path below.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || SetWallpaperHelper.useSetAsChooser())) {
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    try {
                        // The flag is set before setStream so that the WALLPAPER_CHANGED broadcast
                        // triggered by the change produces the success toast; it is cleared again
                        // if the asset cannot be read.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled()) {
                    String assetPath = getPhotoAssetPath(index);
                    if (assetPath != "") {
                        Uri uri = null;
                        // wallpaperEnabled() is true at this point, so the copy is named
                        // "wallpaper" plus the original extension.
                        Uri destUri = getWallpaperUri(index, wallpaperEnabled());
                        File destFile = new File(destUri.getPath());
                        String filePath = destFile.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        // The file is looked up in MediaStore by its path. The scan requested in
                        // getWallpaperUri may not have finished yet, so when no row is found but
                        // the file exists, a row is inserted directly to obtain a content URI.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // This builds the item URI from the row id, for example the images
                            // collection URI followed by "/42".
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                        } else if (destFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, filePath);
                            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed whichever branch found or inserted the URI.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (uri != null) {
                            // ACTION_ATTACH_DATA lets other apps offer to use the image, for
                            // example as wallpaper; the chooser is started in a new task because
                            // of the added flag.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                if (SetWallpaperHelper.hasWallpaperPicker()) {
                                    SetWallpaperHelper.openWallpaperPicker(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream is = getResources().getAssets().open(assetPath);
                                                WallpaperManager.getInstance(this).setStream(is);
                                                is.close();
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ignored) {
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		// Nothing happens
	}

	@Override
	public
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While a swipe is in progress, position is the left page and position + 1 is the page
		// coming into view, so both are kept in step with captionsVisible without animation.
		updateFragmentCaptions(position, captionsVisible, false);
		updateFragmentCaptions(position + 1, this.captionsVisible, false);
	}

	@Override
	public
	void onPageSelected(int position) {
		this.viewPager.pendingItem = null;
		// The page that becomes selected gets the current caption state without animation.
		updateFragmentCaptions(position, this.captionsVisible, false);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery118901_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	protected
	int getDetailOverridesResId() {
		// Unpinned detail styles are swapped for their pinned counterparts, and any other style id
		// is returned unchanged.
		int res = super.getDetailOverridesResId();
		if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			res = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (res == R.style.DetailOverrides_UnpinnedNoImage) {
			res = R.style.DetailOverrides_PinnedNoImage;
		}
		return res;
	}
	
	@Override
	protected
	boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public
	String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected
	boolean isDetailActivity() {
		return true;
	}
	
	@Override
	protected
	boolean isParentReachable() {
		// This defers to the shared static helper, passing the fixed key "material".
		return activityHelper.isParentReachable(this, "material");
	}
	
	@Override
	protected
	boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public
	void onBackPressed() {
		super.onBackPressed();
	}

    /**
     * Called when an item in the context menu is selected.
     * The action applies to the photo currently shown in the pager.
     */
    @Override
    public
    boolean onContextItemSelected(MenuItem item) {
        // A current item of -1 means there is no page to act on, so the event is passed to the
        // superclass.
        int currentItem = viewPager.getCurrentItem();
        boolean handled = false;
        if (currentItem == -1) {
            return super.onContextItemSelected(item);
        }
        // The group ids match those used in onCreateContextMenu: 1 is wallpaper and 3 is share.
        // Group 2 is consumed without any action.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled()) {
                    setWallpaperWithPermission();
                }
                handled = true;
                break;
            case 2:
                handled = true;
                break;
            case 3:
                if (shareEnabled()) {
                    Intent action = createShareIntent(currentItem);
                    if (action != null) {
                        startActivity(action);
                    }
                }
                handled = true;
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return handled;
    }

	@Override
	public
	void onCreate(Bundle savedInstanceState) {
		// The order of setup matters: captionsVisible and imageCache must be set before the
		// adapter is created, because getItem reads both when it builds each fragment.
		super.onCreate(savedInstanceState);

		/*
		 * Initialize photo viewer
		 */		
   		setToolbarTitle(R.string.Gallery118901_activity_title);

		/*
		 * Check to see if we were loaded from a saved state which might
		 * indicate that the screen orientation was changed, and reload the
		 * captions visibility
		 */
		if (savedInstanceState != null) {
			// If the key is missing, captions default to visible.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsEnabled();
		}

        imageCache = ImageCache.getInstance(this);

        IntentFilter changeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; every wallpaper change is delivered to the
        // receiver, which filters on wallpaperPending.
        registerReceiver(wallpaperChangeReceiver, changeFilter);


        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.pager);

        // Converts 16 dp into pixels for the current screen, for example 32 px at a density of
        // 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

		/*
		 * Get initial photo index from the passed information. 
		 */
		if (handleIntentIndex()) {
			int position = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// A value of -1, or no extras at all, leaves the pager on its first page;
				// otherwise the given page is shown at once, with smooth scrolling off.
				position = extras.getInt("index_position", -1);
			}

			if (position != -1) {
				this.viewPager.setCurrentItem(position, false);
			}
		}

        // The layout set in setContentView must provide this container as well as R.id.pager.
        AdHelper.showAd(this, findViewById(R.id.contentAdLayout),
                AdConfig.Placement.CONTENT);

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu,
                                    View v, ContextMenu.ContextMenuInfo inf) {
        super.onCreateContextMenu(menu, v, inf);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled()) {
            // The group ids set here are the ones onContextItemSelected switches on, and items are
            // added only for actions that are enabled.
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled()) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }


    @Override
	public
	boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled()) {
				// Disabled actions are removed from the inflated menu so that their ids can never
				// reach onOptionsItemSelected.
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled()) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled()) {
			// The share item is added in code with the R.id.share id, so it is handled by the same
			// case as any share item in the layout, and it is always shown in the action bar.
			MenuItem i = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (i != null) {
				i.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				i.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(wallpaperChangeReceiver);

    }
	
	@Override
	public
	boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
		switch (item.getItemId()) {
		
			case R.id.share: {
				Intent action = createShareIntent(viewPager.getCurrentItem());
				if (action != null) {
					startActivity(action);
				}
				handled = true;
				break;
			}
				
			case R.id.captions: {
				// Only the selected page gets animate set to true. Other live fragments are
				// updated without it. Fragments already collected are skipped by the
				// weak-reference check and take captionsVisible from getItem when they are
				// rebuilt.
				this.captionsVisible = !this.captionsVisible;
				int selectedIndex = viewPager.getCurrentItem();
				// Only the selected page is animated here; the loop below updates the other pages
				// that still exist.
				updateFragmentCaptions(selectedIndex, this.captionsVisible, true);
			
				/*
				 * Update states of existing fragments that are not selected
				 *
				 */
				for (int pageIndex = 0; pageIndex < this.pagerAdapter.getCount(); pageIndex++) {
					// An entry may hold a cleared reference after destroyItem, so get() can return
					// null and that page is skipped.
					final WeakReference<Fragment> fRef = this.pagerAdapter.fragmentsByPosition.get(pageIndex);
					final PhotoViewerFragment f = (fRef != null) ? (PhotoViewerFragment) fRef.get() : null;
					if (pageIndex != selectedIndex
				 		&& f != null) {
					 	f.setCaptionsVisible(this.captionsVisible, false);
					}
				}
				handled = true;
				break;
			}
				
			case R.id.set_as_wallpaper:
			     setWallpaperWithPermission();
				handled = true;
				break;
				
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		
		return handled;
	}
	
	@Override
	protected
	void onPause() {
		super.onPause();
	}


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array, which occurs when the request is interrupted, and a
                // denial both leave the wallpaper unset without any message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    applyWallpaper(viewPager.getCurrentItem());

                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    @Override
	protected
	void onRestoreInstanceState(Bundle savedInstanceState) {
		/*
		 * Get caption visibility from saved state
		 */
		if (savedInstanceState != null) {
			// Read before the superclass restores its state; onCreate reads the same key, so both
			// entry points agree on the flag.
			this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected
	void onResume() {
		super.onResume();
	}


	@Override
	public
	void onSaveInstanceState(Bundle savedInstanceState) {
		/*
		 * Save captions visibility
		 */
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Written under the key that onCreate and onRestoreInstanceState read back.
			savedInstanceState.putBoolean("CaptionState", this.captionsVisible);
		}
	}

	@Override
	protected
	void onStart() {
		super.onStart();
	}

	@Override
	protected
	void onStop() {
		super.onStop();
	}
	
	@Override
	protected
	void setContentView() {
		// The inflated layout must contain the pager and ad container that onCreate looks up by
		// id.
		setContentView(R.layout.photo_main);
	}
	
	/**
	 * A pager adapter that creates a PhotoViewerFragment for each photo and keeps
	 * weak references to the instantiated fragments by position.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * A weak reference to the fragment associated with a given position
		 */
		 Map<Integer, WeakReference<Fragment>> fragmentsByPosition = new HashMap<Integer, WeakReference<Fragment>>();

		/**
		 * Instantiates a new Photo Pager Adapter
		 *
		 * @param fManager	Fragment manager for this photo view
		 */
		public PhotoPagerAdapter(FragmentManager fManager) {
			super(fManager);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// After the state adapter has removed the fragment, its reference is cleared so that
			// the captions loop skips it; the map entry itself is kept and replaced the next time
			// the position is instantiated.
			super.destroyItem(container, position, object);
			final WeakReference<Fragment> fRef = fragmentsByPosition.get(position);
			if (fRef != null) {
				fRef.clear();
			}
		}
		
		@Override
		public final int getCount() {
			// The count comes from the photo file array, empty entries included, and the array is
			// read again on every call.
			return getResources().getStringArray(R.array.Gallery118901_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
            /*
			 * Instantiate a fragment
			 */
			Fragment result = null;

            // The titles and captions arrays are indexed with the same position, so they must have
            // at least as many entries as the files array. The current captionsVisible is passed
            // in, so a rebuilt fragment picks up the latest toggle state.
            final Resources resources = getResources();
            if (resources != null) {
                final String[] photoFiles = resources.getStringArray(R.array.Gallery118901_photo_files);
                final String[] photoTitles = resources.getStringArray(R.array.Gallery118901_photo_titles);
                final String[] photoCaptions = resources.getStringArray(R.array.Gallery118901_photo_captions);

                if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
                    final String Gallery118901_photo_asset_base_path = "Gallery118901/gallery_720609_684329_118901/";
                    final String fname = String.format("%s%s", Gallery118901_photo_asset_base_path, photoFiles[position]);

                    result = PhotoViewerFragment.newInstance(fname,
                            photoTitles[position],
                            photoCaptions[position],
                            captionsVisible,
                            imageCache);
                }
            }

			return result;
		}
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns either the fragment it still holds or a new one from getItem;
			// any old reference for the position is cleared before the new weak reference is
			// stored.
			Object obj = super.instantiateItem(container, position);

            if (obj != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

                final WeakReference<Fragment> existingRef = fragmentsByPosition.get(position);
                if (existingRef != null) {
                    existingRef.clear();
                }
				fragmentsByPosition.put(position, new WeakReference<Fragment>(fragment));
			}
			return obj;
		}
	}

    /**
     * One cache is shared by every page's fragment; it is assigned in onCreate before the adapter
     * can call getItem.
     */
    private ImageCache imageCache = null;

}
