/*
 * Runs once per gallery with the index and viewer activity classes, the gallery's asset folder,
 * and the third photo's title and caption. Each test builds real activities with Robolectric,
 * drives them through menus, long presses and broadcasts, and checks the started intents, copied
 * files, toasts and views. idle() drains the main looper after each step because image results,
 * dialogs and broadcast handling are posted there.
 */
package com.mivorio.dev684329.app720609;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Both galleries as a user runs them: the index grid, the viewer, share, set as wallpaper and Up.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleriesTest {
    /**
     * The permission the set-as-wallpaper tests grant, withhold or let the app request.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // One row per gallery, in constructor order; name = "{0}" labels each run by its index
        // class.
        return Arrays.asList(new Object[][]{
                {Gallery118901.class, Gallery118901_Content.class, "Gallery118901/gallery_720609_684329_118901/", "Blue", "A blue placeholder photo"},
                {Gallery122334.class, Gallery122334_Content.class, "Gallery122334/gallery_720609_684329_122334/", "Teal", "A teal placeholder photo"}});
    }

    private final Class<? extends Activity> index;
    private final Class<? extends Activity> viewer;
    private final String folder;
    private final String thirdTitle;
    private final String thirdCaption;
    private Application app;

    public GalleriesTest(Class<? extends Activity> index, Class<? extends Activity> viewer, String folder,
                         String thirdTitle, String thirdCaption) {
        this.index = index;
        this.viewer = viewer;
        this.folder = folder;
        this.thirdTitle = thirdTitle;
        this.thirdCaption = thirdCaption;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ImageLoadTask decodes on the calling thread; its result is still posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void gridShowsEachThumbnailDecodedFromItsAsset() throws IOException {
        final Activity grid = openIndex();
        // Each gallery lists three photos.
        assertEquals(3, ((RecyclerView) grid.findViewById(R.id.recycler)).getAdapter().getItemCount());
        for (int position = 0; position < 3; position++) {
            final ImageView thumbnail = cell(grid, position).findViewById(R.id.thumbnail);
            // Thumbnails are thumb_1.jpg to thumb_3.jpg for positions 0 to 2.
            assertSameColour("thumb_" + (position + 1) + ".jpg", thumbnail);
            // A null tag means the load for this cell finished and set its image.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void tapOnACellOpensTheViewerAtThatPhoto() throws IOException {
        // Clicking cell 2 makes the grid start the viewer; the intent is read back instead of run.
        cell(openIndex(), 2).performClick();
        final Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(viewer.getName(), open.getComponent().getClassName());
        // Position 2 is the third cell, passed as the index_position extra.
        assertEquals(2, open.getIntExtra("index_position", -1));

        // The viewer is built from the very intent the grid started.
        final Activity photos = Robolectric.buildActivity(viewer, open).setup().get();
        // Lets posted image loads reach their views before the page is read.
        idle();
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.pager)).getCurrentItem());
        final View page = page(photos, 2);
        assertEquals(thirdTitle, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(thirdCaption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Page 2 shows photo_3.jpg, since file names count from 1.
        assertSameColour("photo_3.jpg", (ImageView) page.findViewById(R.id.photo));
    }

    @Test
    public void captionsToggleOnEveryBuiltPageFollowSwipesAndSurviveRecreation() {
        final ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(viewer, viewerIntent(0)).setup();
        // The first toggle hides captions; pages 0 and 1 are built at this point.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertCaptions(controller.get(), View.GONE, 0, 1);
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        // After jumping to page 2 without scrolling, pages 1 and 2 are built; page 2 was made
        // after the toggle and must start hidden too.
        assertCaptions(controller.get(), View.GONE, 1, 2);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertCaptions(controller.get(), View.VISIBLE, 1, 2);

        // Shown again, then hidden, so the recreated activity has to bring back the hidden state.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate tears down and rebuilds the activity, pager and fragments from saved state.
        controller.recreate();
        assertCaptions(controller.get(), View.GONE, 1, 2);
        // The restored state is hidden, so one more toggle shows them.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertCaptions(controller.get(), View.VISIBLE, 1, 2);
    }

    @Test
    public void sharesThePhotoFromTheOptionsMenuAndBothLongPressMenus() {
        final Activity photos = openViewer(1);
        // The options menu shares the current page, index 1, which is photo_2.jpg.
        shadowOf(photos).clickMenuItem(R.id.share);
        assertShared("photo_2.jpg");
        longPress(page(photos, 1).findViewById(R.id.photo), R.string.photo_context_menu_share);
        assertShared("photo_2.jpg");

        // From the grid the long-pressed cell picks the photo: cell 2 is photo_3.jpg.
        longPress(cell(openIndex(), 2), R.string.photo_context_menu_share);
        assertShared("photo_3.jpg");
    }

    @Test
    public void withPermissionCopiesThePhotoUnderAUniqueNameAndOffersItToSetAs() throws IOException {
        // With the permission already granted no request is made and the copy happens at once.
        shadowOf(app).grantPermissions(WRITE);
        final Activity photos = openViewer(1);
        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        // Each copy gets a new name: wallpaper.jpg first, then wallpaper1.jpg and wallpaper2.jpg,
        // even when it comes from another screen.
        assertSetAsOffered("wallpaper.jpg", "photo_2.jpg");
        longPress(page(photos, 1).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        assertSetAsOffered("wallpaper1.jpg", "photo_2.jpg");

        longPress(cell(openIndex(), 2), R.string.photo_context_menu_wallpaper);
        assertSetAsOffered("wallpaper2.jpg", "photo_3.jpg");
    }

    @Test
    public void withoutPermissionRequestsItAndAGrantContinues() throws IOException {
        final Activity photos = openViewer(1);
        // Both the viewer and the grid ask for the permission instead of copying.
        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        final Activity grid = openIndex();
        longPress(cell(grid, 2), R.string.photo_context_menu_wallpaper);
        // Only the two permission requests have started.
        for (int request = 0; request < 2; request++) {
            // Each screen started one system permission request.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        }
        // No chooser has started: the copy waits for the permission result.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(WRITE);
        // grantRequest delivers the grant with request code 2; each screen then copies the photo
        // it was asked for.
        grantRequest(photos);
        assertSetAsOffered("wallpaper.jpg", "photo_2.jpg");
        grantRequest(grid);
        assertSetAsOffered("wallpaper1.jpg", "photo_3.jpg");
    }

    @Test
    public void afterADenialTheRationaleDialogsPositiveButtonRequests() {
        // Makes both screens show their rationale dialog instead of requesting at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        final Activity photos = openViewer(0);
        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        // No request happens until the dialog's positive button is pressed.
        assertRationaleRequests(photos);

        final Activity grid = openIndex();
        longPress(cell(grid, 0), R.string.photo_context_menu_wallpaper);
        // The grid's long press takes the same rationale path.
        assertRationaleRequests(grid);
    }

    @Test
    public void withNoSetAsTargetSetsTheWallpaperDirectlyAndToastsOnlyItsOwnChange() {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities(true) makes a start of an unresolvable intent throw; no ATTACH_DATA
        // target or picker is registered, so the wallpaper is set through WallpaperManager.
        shadowOf(app).checkActivities(true);
        final Activity photos = openViewer(0);
        // A wallpaper change the app did not make shows no toast.
        wallpaperChanged();
        assertNull(ShadowToast.getLatestToast());

        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        // The direct path wrote a bitmap to the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        wallpaperChanged();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // A second broadcast for the same change adds no toast: the count stays at 1.
        wallpaperChanged();
        assertEquals(1, ShadowToast.shownToastCount());

        longPress(cell(openIndex(), 1), R.string.photo_context_menu_wallpaper);
        // The grid's own change toasts again, making 2.
        wallpaperChanged();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoSetAsTargetOpensTheWallpaperPickerWhenThereIsOne() {
        shadowOf(app).grantPermissions(WRITE);
        shadowOf(app).checkActivities(true);
        final ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "picker.Picker";
        // Registering a resolver for ACTION_SET_WALLPAPER gives the device a picker, while
        // ATTACH_DATA still has no target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);

        shadowOf(openViewer(0)).clickMenuItem(R.id.set_as_wallpaper);
        // The picker is started instead of the wallpaper being set directly.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(app).getNextStartedActivity().getAction());
        longPress(cell(openIndex(), 0), R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherSharedNorSetAsWallpaper() {
        shadowOf(app).grantPermissions(WRITE);
        // The first photo_files entry is empty for the grid here and for the viewer below.
        final Activity grid = withFirstPhotoEntryEmpty(openIndex());
        longPress(cell(grid, 0), R.string.photo_context_menu_share);
        // longPress would fail if an entry were missing, so both are still offered; choosing them
        // just starts nothing.
        longPress(cell(grid, 0), R.string.photo_context_menu_wallpaper);
        final Activity photos = withFirstPhotoEntryEmpty(openViewer(0));
        shadowOf(photos).clickMenuItem(R.id.share);
        shadowOf(photos).clickMenuItem(R.id.set_as_wallpaper);
        // None of the four actions started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutWallpaperSupportOnlyShareIsOffered() {
        // With wallpapers unsupported, the wallpaper entries must disappear from both menus.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        final Activity photos = openViewer(0);
        assertNull(shadowOf(photos).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(photos).getOptionsMenu().findItem(R.id.share));

        cell(openIndex(), 0).performLongClick();
        // Shows the long-press menu dialog before its items are read.
        idle();
        final ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        // The grid's long-press menu holds only the share entry.
        assertEquals(1, items.getCount());
        assertEquals(app.getString(R.string.photo_context_menu_share), items.getItem(0).toString());
    }

    @Test
    public void upFromTheGridAndTheViewerStartsTheLauncher() {
        // The same checks run on the grid and on the viewer at page 0.
        for (Activity screen : new Activity[]{openIndex(), openViewer(0)}) {
            // The app theme's name carries "material", so Up is shown.
            final int options = ((AppCompatActivity) screen).getSupportActionBar().getDisplayOptions();
            assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            shadowOf(screen).clickMenuItem(android.R.id.home);
            final Intent up = shadowOf(app).getNextStartedActivity();
            // Both screens name MainActivity as their parent.
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // CLEAR_TOP reuses a running launcher instead of adding another on top.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            // The screen finishes after starting its parent.
            assertTrue(screen.isFinishing());
        }
    }

    private Activity openIndex() {
        final Activity activity = Robolectric.buildActivity(index).setup().get();
        // Runs the posted image results so grid cells hold their thumbnails.
        idle();
        return activity;
    }

    /** Gives the screen resources whose first photo_files entry is empty, a new string as resources give. */
    private static Activity withFirstPhotoEntryEmpty(Activity screen) {
        final Resources real = screen.getResources();
        // Swaps the private mResources field of AppCompatActivity by reflection; the wrapper
        // shares the real assets, metrics and configuration.
        ReflectionHelpers.setField(AppCompatActivity.class, screen, "mResources",
                new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        final String[] entries = super.getStringArray(id);
                        // Only the two galleries' photo_files arrays are changed; every other
                        // array is returned as is.
                        if (id == R.array.Gallery118901_photo_files || id == R.array.Gallery122334_photo_files) {
                            // A separate String object rather than the literal, so the empty entry
                            // cannot be caught by a reference comparison.
                            entries[0] = new String("");
                        }
                        return entries;
                    }
                });
        return screen;
    }

    private Intent viewerIntent(int position) {
        // The same extra the grid puts on the intent it starts.
        return new Intent(app, viewer).putExtra("index_position", position);
    }

    private Activity openViewer(int position) {
        final Activity activity = Robolectric.buildActivity(viewer, viewerIntent(position)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(Activity grid, int position) {
        // Null until the grid has been laid out, which the idle() in openIndex ensures.
        return ((RecyclerView) grid.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of a page the pager has built, found as the viewer itself finds it. */
    private static View page(Activity photos, int position) {
        final ViewPager pager = photos.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Long-presses the view and picks the context menu entry with the given title. */
    private void longPress(View view, int title) {
        // performLongClick is true only when a listener handled the press.
        assertTrue(view.performLongClick());
        idle();
        // The context menu shows up as an AlertDialog whose list holds the entry titles.
        final AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        final ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (app.getString(title).equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        // Fails the test when the menu has no such entry.
        throw new AssertionError("no menu entry " + app.getString(title));
    }

    private void assertSameColour(String asset, ImageView view) throws IOException {
        final Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        try (InputStream in = app.getAssets().open(folder + asset)) {
            // Only pixel (0,0) is compared, which separates photos of different colour without
            // comparing whole bitmaps.
            assertEquals(BitmapFactory.decodeStream(in).getPixel(0, 0), shown.getPixel(0, 0));
        }
    }

    private void assertCaptions(Activity photos, int visibility, int... positions) {
        for (int position : positions) {
            // The message names the page that failed.
            assertEquals("page " + position, visibility, page(photos, position).findViewById(R.id.caption_panel).getVisibility());
        }
    }

    private void assertShared(String photo) {
        final Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream is the provider URI ending in the gallery folder and the photo's file
        // name.
        assertEquals(Uri.parse("content://com.mivorio.dev684329.app720609.provider.FileAssetProvider/" + folder + photo),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private void assertSetAsOffered(String copy, String photo) throws IOException {
        // The copy sits in the app's folder under the public Pictures directory.
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "EJEN ALI WALLPAPPER SUPERHERO/" + copy);
        try (InputStream in = app.getAssets().open(folder + photo)) {
            final byte[] asset = new byte[in.available()];
            // available() is taken as the whole length, and the read must fill it in one call.
            assertEquals(asset.length, in.read(asset));
            assertArrayEquals(asset, Files.readAllBytes(file.toPath()));
        }
        final Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The set-as data is a MediaStore image URI, not the file path.
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
    }

    private static void grantRequest(Activity screen) {
        // The viewer and the grid both use request code 2.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The result is delivered by calling the screen's handler directly.
        screen.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static void assertRationaleRequests(Activity screen) {
        // No request yet: the rationale dialog comes first.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        // The rationale is a support-library AlertDialog, so it is read through ShadowDialog.
        final android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    private void wallpaperChanged() {
        // idle() lets the registered receivers handle the broadcast before the test looks at
        // toasts.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
    }
}
