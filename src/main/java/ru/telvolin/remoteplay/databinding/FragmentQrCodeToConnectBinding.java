/*
 * Holds typed references into the fragment_qr_code_to_connect layout. These are a ConstraintLayout
 * root, a RelativeLayout, five stepN and five textViewN text views, a nested ConstraintLayout, a
 * header text, a mascot image and a constraint Barrier. The inflate overloads create the view tree
 * and pass it to bind, which performs fifteen lookups in declaration order. Only when every lookup
 * returns a view does bind cast the root and call the private constructor. The first null ends the
 * chain in a NullPointerException naming that ID.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class FragmentQrCodeToConnectBinding {
    public final RelativeLayout frameLayout2;

    /**
     * Root view, reachable only through getRoot and getRootLayout; no public field holds it.
     */
    private final ConstraintLayout rootView;
    public final TextView stepN1;
    public final TextView stepN2;
    public final TextView stepN3;
    public final TextView stepN4;
    public final TextView stepN5;
    public final TextView textViewN1;
    public final TextView textViewN2;
    public final TextView textViewN3;
    public final TextView textViewN4;
    public final TextView textViewN5;
    public final ConstraintLayout tvConnectInstructions;
    public final TextView tvQrCodeInstructionHeader;
    public final ImageView tvQrCodeMascot;
    /**
     * A Barrier is a layout helper, not a visible widget. It is still bound like the views, so a
     * layout without vb1 makes bind throw.
     */
    public final Barrier vb1;

    /**
     * Arguments are positional and follow the lookup order in bind. textView through textView5 go
     * to stepN1 through stepN5, and textView6 through textView10 go to textViewN1 through
     * textViewN5. Swapping two TextView arguments would still compile but would wire the wrong
     * views.
     */
    private FragmentQrCodeToConnectBinding(ConstraintLayout constraintLayout, RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, ConstraintLayout constraintLayout2, TextView textView11, ImageView imageView, Barrier barrier) {
        this.rootView = constraintLayout;
        this.frameLayout2 = relativeLayout;
        this.stepN1 = textView;
        this.stepN2 = textView2;
        this.stepN3 = textView3;
        this.stepN4 = textView4;
        this.stepN5 = textView5;
        this.textViewN1 = textView6;
        this.textViewN2 = textView7;
        this.textViewN3 = textView8;
        this.textViewN4 = textView9;
        this.textViewN5 = textView10;
        this.tvConnectInstructions = constraintLayout2;
        this.tvQrCodeInstructionHeader = textView11;
        this.tvQrCodeMascot = imageView;
        this.vb1 = barrier;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no parent layout parameters and is not attached.
     */
    public static FragmentQrCodeToConnectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null. The view is added before bind, so it remains in
     * viewGroup if bind throws. viewGroup is also passed to the inflater with attachToRoot false,
     * so layout parameters are generated from it.
     */
    public static FragmentQrCodeToConnectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_qr_code_to_connect, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i is reassigned just before each lookup, so at any failure it names the view that was being
     * fetched.
     */
    public static FragmentQrCodeToConnectBinding bind(View view) {
        int i = R.id.frameLayout2;
        RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.frameLayout2);
        if (relativeLayout != null) {
            i = R.id.stepN1;
            TextView textView = ViewBindings.findChildViewById(view, R.id.stepN1);
            if (textView != null) {
                i = R.id.stepN2;
                TextView textView2 = ViewBindings.findChildViewById(view, R.id.stepN2);
                if (textView2 != null) {
                    i = R.id.stepN3;
                    TextView textView3 = ViewBindings.findChildViewById(view, R.id.stepN3);
                    if (textView3 != null) {
                        i = R.id.stepN4;
                        TextView textView4 = ViewBindings.findChildViewById(view, R.id.stepN4);
                        if (textView4 != null) {
                            i = R.id.stepN5;
                            TextView textView5 = ViewBindings.findChildViewById(view, R.id.stepN5);
                            if (textView5 != null) {
                                i = R.id.textViewN1;
                                TextView textView6 = ViewBindings.findChildViewById(view, R.id.textViewN1);
                                if (textView6 != null) {
                                    i = R.id.textViewN2;
                                    TextView textView7 = ViewBindings.findChildViewById(view, R.id.textViewN2);
                                    if (textView7 != null) {
                                        i = R.id.textViewN3;
                                        TextView textView8 = ViewBindings.findChildViewById(view, R.id.textViewN3);
                                        if (textView8 != null) {
                                            i = R.id.textViewN4;
                                            TextView textView9 = ViewBindings.findChildViewById(view, R.id.textViewN4);
                                            if (textView9 != null) {
                                                i = R.id.textViewN5;
                                                TextView textView10 = ViewBindings.findChildViewById(view, R.id.textViewN5);
                                                if (textView10 != null) {
                                                    i = R.id.tv_connect_instructions;
                                                    // This is a nested ConstraintLayout found by ID and
                                                    // is distinct from the root.
                                                    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.tv_connect_instructions);
                                                    if (constraintLayout != null) {
                                                        i = R.id.tv_qr_code_instruction_header;
                                                        TextView textView11 = ViewBindings.findChildViewById(view, R.id.tv_qr_code_instruction_header);
                                                        if (textView11 != null) {
                                                            i = R.id.tv_qr_code_mascot;
                                                            ImageView imageView = ViewBindings.findChildViewById(view, R.id.tv_qr_code_mascot);
                                                            if (imageView != null) {
                                                                i = R.id.vb1;
                                                                Barrier barrier = ViewBindings.findChildViewById(view, R.id.vb1);
                                                                if (barrier != null) {
                                                                    // The root is cast to ConstraintLayout only after
                                                                    // all fifteen lookups succeed. A root of another
                                                                    // type fails here with a ClassCastException.
                                                                    return new FragmentQrCodeToConnectBinding((ConstraintLayout) view, relativeLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, constraintLayout, textView11, imageView, barrier);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if textViewN3 is missing, the eight earlier lookups pass, i holds
        // R.id.textViewN3, and the message reports that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
