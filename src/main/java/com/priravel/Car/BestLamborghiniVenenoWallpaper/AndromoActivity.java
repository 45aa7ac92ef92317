/*
 * Base screen type whose setupActivity() builds a screen from subclass hooks in a fixed order:
 * setupLayout() sets the content view, then the title from getActivityTitle() is applied, then
 * loadAds() runs only when isAdsEnabled() is true. Nothing in this class calls setupActivity(), so
 * each subclass must call it itself. getPhotoIndexClasses() is what PhotoIndexResolver searches,
 * and the options menu depends on isOptionsEnabled(), which a subclass can derive from a settings
 * string through SettingsHelper.
 */
package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

/**
 * Base class of the app's screens. Each screen supplies its layout, title and settings through
 * the hooks below, and setupActivity() builds the screen from them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * @return The class names of the app's photo indexes, in order.
     */
    public abstract String[] getPhotoIndexClasses();

    protected abstract boolean isAdsEnabled();

    protected abstract String getActivityName();

    protected abstract String getActivityTitle();

    protected abstract boolean isOptionsEnabled();

    /**
     * Sets the content view of the screen.
     */
    protected abstract void setupLayout();

    /**
     * Loads the screen's ads; called by setupActivity() only when ads are enabled.
     */
    public void loadAds() {
    }

    /**
     * Sets the screen up: its layout, its title, and its ads where enabled.
     */
    protected void setupActivity() {
        // setupLayout() runs first so that an overriding loadAds() finds the views of the content
        // view it has just set.
        setupLayout();
        setTitle(getActivityTitle());
        if (isAdsEnabled()) {
            loadAds();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu is shown only when the screen enables it.
        return isOptionsEnabled() && super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the screens' settings.
     */
    public static class SettingsHelper {
        /**
         * @param options The screen's options setting; "none" means the screen has no options
         *                menu.
         * @return Whether the options menu is enabled.
         */
        public boolean isOptionsEnabled(Context context, String options) {
            // The constant is compared first, so a null setting counts as enabled instead of
            // throwing; only the exact string "none" turns the menu off.
            return !"none".equals(options);
        }
    }
}
