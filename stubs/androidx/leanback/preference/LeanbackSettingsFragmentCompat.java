// Stand-in for androidx.leanback.preference (leanback-preference), which no registry here serves:
// a small working replacement of its settings host on androidx.fragment and androidx.preference.
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Hosts preference screens in a container view of its own, one at a time. The initial screen
 * comes from {@link #onPreferenceStartInitialScreen()}; each later screen passed to
 * {@link #startPreferenceFragment(Fragment)} replaces the shown one and goes on the back stack,
 * and the back key returns to the previous screen.
 */
public abstract class LeanbackSettingsFragmentCompat extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    private static final String PREFERENCE_FRAGMENT_TAG =
            "androidx.leanback.preference.LeanbackSettingsFragment.PREFERENCE_FRAGMENT";

    /**
     * Id of the container view. Only this fragment's own view is searched for it, and that view
     * is the container, so the id cannot clash with ids elsewhere in the activity.
     */
    private static final int CONTAINER_ID = 0x00fe0001;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (super.dispatchKeyEvent(event)) {
                    return true;
                }
                // The back key's release pops one screen; with none left the activity handles it.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && getChildFragmentManager().popBackStackImmediate();
            }
        };
        root.setId(CONTAINER_ID);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored host gets its screens back from the child fragment manager.
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    /**
     * Called when the host is first created; implementations pass the first screen to
     * {@link #startPreferenceFragment(Fragment)}.
     */
    public abstract void onPreferenceStartInitialScreen();

    /**
     * Shows the given preference fragment in the host's container. The first one is added; each
     * later one replaces the shown one and can be left with the back key.
     */
    public void startPreferenceFragment(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentByTag(PREFERENCE_FRAGMENT_TAG) != null) {
            fragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .replace(CONTAINER_ID, fragment, PREFERENCE_FRAGMENT_TAG)
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .add(CONTAINER_ID, fragment, PREFERENCE_FRAGMENT_TAG)
                    .commit();
        }
    }
}
