/*
 * Ignores every changed key except those ApiConfig.isBaseUrlKey accepts. For a matching key it
 * calls loadData, and only when homeFragment.s() returns true.
 */
package app.home;

import android.content.SharedPreferences;

import com.elnotro.imobiliaria.data.ApiConfig;

/**
 * Listener do SharedPreferences que recarrega a Home quando muda a chave do URL base.
 */
public final class PreferencesChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final HomeFragment home;

    public PreferencesChangeListener(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (ApiConfig.INSTANCE.isBaseUrlKey(str)) {
            HomeFragment homeFragment = this.home;
            // A change that arrives while s() is false is simply dropped; this listener does not
            // remember it or replay it later.
            if (homeFragment.s()) {
                homeFragment.loadData();
            }
        }
    }
}
