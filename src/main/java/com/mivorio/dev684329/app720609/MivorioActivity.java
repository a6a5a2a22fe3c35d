/*
 * Subclasses supply the layout and the flags through abstract hooks, which onCreate reads in
 * order: detail style, content view, then action bar. onOptionsItemSelected turns the home item
 * into a start of the first loadable class in getParentClassNamesArray and then finishes this
 * screen. NavigationHelper compares the theme's entry name against a style word.
 */
package com.mivorio.dev684329.app720609;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of the app's screens: sets the content view, the action bar and Up navigation to the first
 * parent screen that exists.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Up is offered only under the themes whose name carries the given style word.
     */
    public static class NavigationHelper {
        public boolean isParentReachable(final Activity activity, final String style) {
            final String themeName = activity.getResources().getResourceEntryName(AppSettings.getStyleId(activity));
            // Both sides are lowercased in Locale.US so the match does not depend on the device
            // language; for example a theme named "AppThemeMaterial" and the word "material"
            // match.
            return themeName.toLowerCase(Locale.US).contains(style.toLowerCase(Locale.US));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Detail screens get their overrides on top of the app theme before any view is made.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);

        setContentView();

        final ActionBar actionBar = getSupportActionBar();
        // Null when the theme gives no action bar; then the toolbar flags have no effect.
        if (actionBar != null) {
            // A hidden bar wins: Up is only enabled when the toolbar is on.
            if (!isToolbarEnabled()) {
                actionBar.hide();
            } else if (isParentReachable()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Starts the first parent class that exists; names that cannot be loaded are skipped.
            for (final String className : getParentClassNamesArray()) {
                try {
                    final Intent intent = new Intent(this, Class.forName(className));
                    // CLEAR_TOP brings a running instance of the parent forward and closes the
                    // screens above it instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                } catch (ClassNotFoundException e) {
                    // try the next one
                }
            }
        }
        // Reached for other items and when no parent name loads.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract void setContentView();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();
}
