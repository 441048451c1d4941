// Stand-in for androidx.leanback.preference (leanback-preference), which no registry here serves:
// a small working replacement on androidx.preference's PreferenceFragmentCompat.
package androidx.leanback.preference;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A preference screen shown inside a {@link LeanbackSettingsFragmentCompat}. Navigation requests
 * (nested screens, fragment preferences) go to the parent fragment, the settings host.
 */
public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {

    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
