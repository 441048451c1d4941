/*
 * Inflates the fragment_hud layout and keeps its root RelativeLayout, an image button, five text
 * views and a table layout as final fields. Both inflate overloads end in bind, and a caller can
 * also pass an already inflated root to bind directly. bind fetches each child in a fixed order
 * and builds the holder only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentHudBinding {

    /**
     * The private root, reachable only through getRoot and getRootLayout.
     */
    private final RelativeLayout rootView;
    public final ImageButton buttonToggleDebug;
    public final TextView encoderStatCall;
    public final TextView hudStatBwe;
    public final TextView hudStatConnection;
    public final TextView hudStatVideoRecv;
    public final TextView hudStatVideoSend;
    public final TableLayout hudviewContainer;

    private FragmentHudBinding(RelativeLayout relativeLayout, ImageButton imageButton, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TableLayout tableLayout) {
        this.rootView = relativeLayout;
        this.buttonToggleDebug = imageButton;
        this.encoderStatCall = textView;
        this.hudStatBwe = textView2;
        this.hudStatConnection = textView3;
        this.hudStatVideoRecv = textView4;
        this.hudStatVideoSend = textView5;
        this.hudviewContainer = tableLayout;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    public static FragmentHudBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null, and the view is added to it before bind runs, so
     * the view stays attached even if bind throws. viewGroup is still passed to the inflater with
     * attachToRoot false, which lets the inflater derive layout parameters from it without adding
     * the view.
     */
    public static FragmentHudBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_hud, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i is set just before each lookup, so it always holds the ID of the view currently being
     * fetched.
     */
    public static FragmentHudBinding bind(View view) {
        int i = R.id.button_toggle_debug;
        ImageButton imageButton = ViewBindings.findChildViewById(view, R.id.button_toggle_debug);
        if (imageButton != null) {
            i = R.id.encoder_stat_call;
            TextView textView = ViewBindings.findChildViewById(view, R.id.encoder_stat_call);
            if (textView != null) {
                i = R.id.hud_stat_bwe;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.hud_stat_bwe);
                if (textView2 != null) {
                    i = R.id.hud_stat_connection;
                    TextView textView3 = ViewBindings.findChildViewById(view, R.id.hud_stat_connection);
                    if (textView3 != null) {
                        i = R.id.hud_stat_video_recv;
                        TextView textView4 = ViewBindings.findChildViewById(view, R.id.hud_stat_video_recv);
                        if (textView4 != null) {
                            i = R.id.hud_stat_video_send;
                            TextView textView5 = ViewBindings.findChildViewById(view, R.id.hud_stat_video_send);
                            if (textView5 != null) {
                                i = R.id.hudview_container;
                                TableLayout tableLayout = ViewBindings.findChildViewById(view, R.id.hudview_container);
                                if (tableLayout != null) {
                                    // The root is cast to RelativeLayout only after all seven
                                    // lookups succeed, so a root of another type fails here with a
                                    // ClassCastException rather than the missing-view error.
                                    return new FragmentHudBinding((RelativeLayout) view, imageButton, textView, textView2, textView3, textView4, textView5, tableLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if hud_stat_bwe is absent, the first two lookups pass, i was last set to
        // R.id.hud_stat_bwe, and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
