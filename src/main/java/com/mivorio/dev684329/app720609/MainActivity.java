/*
 * Extends MivorioActivity, whose onCreate calls setContentView() before this onCreate wires the
 * three buttons, so the views already exist. The overrides keep the action bar visible without Up,
 * and gallery taps go through ActivityNavigator.launch rather than a direct startActivity.
 */
package com.mivorio.dev684329.app720609;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: opens either gallery, or the app's store page.
 */
public class MainActivity extends MivorioActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.gallery118901_button).setOnClickListener(this);
        findViewById(R.id.gallery122334_button).setOnClickListener(this);
        findViewById(R.id.market_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The view id picks the action; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.gallery118901_button:
                ActivityNavigator.launch(this, new Intent(this, Gallery118901.class));
                break;
            case R.id.gallery122334_button:
                ActivityNavigator.launch(this, new Intent(this, Gallery122334.class));
                break;
            case R.id.market_button:
                new Market202079().runIntent(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected boolean isDetailActivity() {
        // False, so MivorioActivity applies no detail style overrides.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // False together with an empty parent list: no Up arrow, and a home item falls through to
        // the superclass handling.
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The app name doubles as this screen's analytics title.
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Main";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
