/*
 * Inflates the upload-file dialog layout and wraps its root and ten required child views in one
 * object with typed fields. Callers either use inflate, which builds the view tree and then runs
 * bind, or call bind on a tree they already have. bind looks up each child in a fixed order and
 * stops at the first absent one, throwing with that view's resource name, so an instance exists
 * only when every field is non-null. The root must be a FrameLayout and is held twice, as the root
 * and as mainframe.
 */
package com.norvirio.driver.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.deliver.driver.driver.R;

public final class DialogFragmentUploadFileBinding implements ViewBinding {
    public final MaterialButton btOk;
    public final Group gProgress;
    /**
     * Returned by getRoot; the same object as mainframe, since bind passes the root view for both.
     */
    private final FrameLayout rootView;
    public final FrameLayout mainframe;
    public final LinearProgressIndicator progressBar;
    public final MaterialTextView tvCaption;
    public final MaterialTextView tvError;
    public final MaterialTextView tvHintEnd;
    public final MaterialTextView tvHintMiddle;
    public final MaterialTextView tvHintStart;
    public final MaterialTextView tvSuccess;

    /**
     * Builds a detached tree: no parent is given, so the root is not added anywhere and gets no
     * parent-specific layout params.
     */
    public static DialogFragmentUploadFileBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogFragmentUploadFileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attach set to false, while still passing the parent so the root
        // gets layout params suited to it; attaching is then done by hand below.
        View root = layoutInflater.inflate(R.layout.dialog_fragment_upload_file, viewGroup, false);
        // A null parent with attachToParent set to true throws NullPointerException at addView.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private DialogFragmentUploadFileBinding(FrameLayout rootView, MaterialButton btOk, Group gProgress, FrameLayout mainframe, LinearProgressIndicator progressBar, MaterialTextView tvCaption, MaterialTextView tvError, MaterialTextView tvHintEnd, MaterialTextView tvHintMiddle, MaterialTextView tvHintStart, MaterialTextView tvSuccess) {
        this.rootView = rootView;
        this.btOk = btOk;
        this.gProgress = gProgress;
        this.mainframe = mainframe;
        this.progressBar = progressBar;
        this.tvCaption = tvCaption;
        this.tvError = tvError;
        this.tvHintEnd = tvHintEnd;
        this.tvHintMiddle = tvHintMiddle;
        this.tvHintStart = tvHintStart;
        this.tvSuccess = tvSuccess;
    }

    public static DialogFragmentUploadFileBinding bind(View view) {
        // missingId always holds the id about to be looked up, so when a lookup returns null the
        // throw below names that view; e.g. if bt_ok is found but g_progress is not, the message
        // names g_progress.
        int missingId = R.id.bt_ok;
        MaterialButton btOk = (MaterialButton) ViewBindings.findChildViewById(view, R.id.bt_ok);
        if (btOk != null) {
            missingId = R.id.g_progress;
            Group gProgress = (Group) ViewBindings.findChildViewById(view, R.id.g_progress);
            if (gProgress != null) {
                // The root is cast only after btOk and gProgress are found, so a root that is not
                // a FrameLayout fails with ClassCastException, not the missing-view error.
                FrameLayout frameLayout = (FrameLayout) view;
                missingId = R.id.progressBar;
                LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    missingId = R.id.tv_caption;
                    MaterialTextView tvCaption = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_caption);
                    if (tvCaption != null) {
                        missingId = R.id.tv_error;
                        MaterialTextView tvError = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_error);
                        if (tvError != null) {
                            missingId = R.id.tv_hint_end;
                            MaterialTextView tvHintEnd = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_hint_end);
                            if (tvHintEnd != null) {
                                missingId = R.id.tv_hint_middle;
                                MaterialTextView tvHintMiddle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_hint_middle);
                                if (tvHintMiddle != null) {
                                    missingId = R.id.tv_hint_start;
                                    MaterialTextView tvHintStart = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_hint_start);
                                    if (tvHintStart != null) {
                                        missingId = R.id.tv_success;
                                        MaterialTextView tvSuccess = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_success);
                                        if (tvSuccess != null) {
                                            // frameLayout fills both the rootView and mainframe
                                            // slots.
                                            return new DialogFragmentUploadFileBinding(frameLayout, btOk, gProgress, frameLayout, progressBar, tvCaption, tvError, tvHintEnd, tvHintMiddle, tvHintStart, tvSuccess);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
