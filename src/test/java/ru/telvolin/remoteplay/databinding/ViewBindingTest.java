/*
 * Checks the binding generated for the connection error layout. Each field should hold the view
 * with the matching id, a removed optional view should leave its field null, and a removed
 * required view should make bind fail with a NullPointerException that names that view's id. Each
 * test inflates its own copy of the layout, so removing views in one test does not affect the
 * other.
 */
package ru.telvolin.remoteplay.databinding;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.telvolin.remoteplay.R;

/** View bindings, on a representative one: FragmentConnectionErrorBinding. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingTest {

    /**
     * Wraps the application in the app's theme before inflating. A null parent returns the
     * layout's root view, unattached.
     */
    private static ViewGroup inflateLayout() {
        return (ViewGroup) LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_RemotePlay))
                .inflate(R.layout.fragment_connection_error, null);
    }

    @Test
    public void bindFindsTheViewsOfItsLayout() {
        ViewGroup root = inflateLayout();
        FragmentConnectionErrorBinding binding = FragmentConnectionErrorBinding.bind(root);
        assertSame(root, binding.getRoot());
        // The root view itself is bound as frameLayout4, so this field and getRoot() are the same
        // object.
        assertSame(root, binding.frameLayout4);
        assertSame(root.findViewById(R.id.connection_error_detail), binding.connectionErrorDetail);
        assertSame(root.findViewById(R.id.connection_error_header), binding.connectionErrorHeader);
        assertSame(root.findViewById(R.id.connection_error_hint), binding.connectionErrorHint);
        assertSame(root.findViewById(R.id.imageView3), binding.imageView3);
        assertSame(root.findViewById(R.id.imageView4), binding.imageView4);
        assertSame(root.findViewById(R.id.imageView8), binding.imageView8);
    }

    @Test
    public void missingRequiredViewIsNamedButOptionalOneIsNot() {
        ViewGroup root = inflateLayout();
        // imageView8 is optional for bind: with the view removed, bind still succeeds and the
        // field is left null.
        root.removeView(root.findViewById(R.id.imageView8));
        assertNull(FragmentConnectionErrorBinding.bind(root).imageView8);

        // connection_error_hint is required, so bind now throws instead of returning.
        root.removeView(root.findViewById(R.id.connection_error_hint));
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> FragmentConnectionErrorBinding.bind(root));
        // The message is passed as the assertion text, so a failure shows the full message.
        assertTrue(missing.getMessage(), missing.getMessage().endsWith("id/connection_error_hint"));
    }
}
