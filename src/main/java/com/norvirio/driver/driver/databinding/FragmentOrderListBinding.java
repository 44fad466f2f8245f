/*
 * Inflates the order list screen, whose root is a DrawerLayout, and binds thirteen required child
 * views to public fields, among them three radio buttons, a radio group, two ComposeViews, a
 * RecyclerView, a SwipeRefreshLayout, a guideline, a progress bar and two text views. inflate
 * builds the tree and passes it to bind; bind also accepts a tree inflated elsewhere. bind looks
 * up the children one by one in a fixed order and throws at the first missing one, naming it by
 * resource name, so a returned binding has no null fields. The root view fills two fields,
 * rootView and drawer.
 */
package com.norvirio.driver.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import ru.deliver.driver.driver.R;

public final class FragmentOrderListBinding implements ViewBinding {
    public final MaterialRadioButton active;
    public final MaterialRadioButton closed;
    public final ComposeView composeLayout;
    /**
     * Typed as plain View, so it may be any view class; bind does no cast for it.
     */
    public final View decorator;
    /**
     * Same object as rootView: bind passes the cast root for both, so code can use the drawer
     * without calling getRoot.
     */
    public final DrawerLayout drawer;
    public final MaterialRadioButton loadTtn;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * Returned by getRoot typed as DrawerLayout.
     */
    private final DrawerLayout rootView;
    /**
     * Looked up as a Guideline; a view with this id of another type fails the cast in bind.
     */
    public final Guideline snackbarAnchor;
    public final SwipeRefreshLayout swipeRefresh;
    public final RadioGroup toggleGroup;
    public final ComposeView toolbar;
    public final TextView tvEmptyOrders;
    public final MaterialTextView tvTtnCounts;

    /**
     * Single-argument form: no parent, so the root is left unattached.
     */
    public static FragmentOrderListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentOrderListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach false lets inflation size the root for that parent
        // without adding it; the add is done below only on request.
        View root = layoutInflater.inflate(R.layout.fragment_order_list, viewGroup, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    private FragmentOrderListBinding(DrawerLayout rootView, MaterialRadioButton active, MaterialRadioButton closed, ComposeView composeLayout, View decorator, DrawerLayout drawer, MaterialRadioButton loadTtn, ProgressBar progressBar, RecyclerView recyclerView, Guideline snackbarAnchor, SwipeRefreshLayout swipeRefresh, RadioGroup toggleGroup, ComposeView toolbar, TextView tvEmptyOrders, MaterialTextView tvTtnCounts) {
        this.rootView = rootView;
        this.active = active;
        this.closed = closed;
        this.composeLayout = composeLayout;
        this.decorator = decorator;
        this.drawer = drawer;
        this.loadTtn = loadTtn;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.snackbarAnchor = snackbarAnchor;
        this.swipeRefresh = swipeRefresh;
        this.toggleGroup = toggleGroup;
        this.toolbar = toolbar;
        this.tvEmptyOrders = tvEmptyOrders;
        this.tvTtnCounts = tvTtnCounts;
    }

    public static FragmentOrderListBinding bind(View view) {
        // missingId is set to each id just before looking it up, so on a null result the throw
        // names the first missing view; e.g. if active, closed, compose_layout and decorator are
        // found but load_ttn is not, the message names load_ttn and the eight later ids are not
        // checked.
        int missingId = R.id.active;
        MaterialRadioButton active = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.active);
        if (active != null) {
            missingId = R.id.closed;
            MaterialRadioButton closed = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.closed);
            if (closed != null) {
                missingId = R.id.compose_layout;
                ComposeView composeLayout = (ComposeView) ViewBindings.findChildViewById(view, R.id.compose_layout);
                if (composeLayout != null) {
                    missingId = R.id.decorator;
                    View decorator = ViewBindings.findChildViewById(view, R.id.decorator);
                    if (decorator != null) {
                        // The root is cast here, after the first four children are found; a root
                        // that is not a DrawerLayout throws ClassCastException rather than the
                        // missing-view error.
                        DrawerLayout drawerLayout = (DrawerLayout) view;
                        missingId = R.id.load_ttn;
                        MaterialRadioButton loadTtn = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.load_ttn);
                        if (loadTtn != null) {
                            missingId = R.id.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                            if (progressBar != null) {
                                missingId = R.id.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                                if (recyclerView != null) {
                                    missingId = R.id.snackbar_anchor;
                                    Guideline snackbarAnchor = (Guideline) ViewBindings.findChildViewById(view, R.id.snackbar_anchor);
                                    if (snackbarAnchor != null) {
                                        missingId = R.id.swipe_refresh;
                                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe_refresh);
                                        if (swipeRefresh != null) {
                                            missingId = R.id.toggle_group;
                                            RadioGroup toggleGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.toggle_group);
                                            if (toggleGroup != null) {
                                                missingId = R.id.toolbar;
                                                ComposeView toolbar = (ComposeView) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    missingId = R.id.tv_empty_orders;
                                                    TextView tvEmptyOrders = (TextView) ViewBindings.findChildViewById(view, R.id.tv_empty_orders);
                                                    if (tvEmptyOrders != null) {
                                                        missingId = R.id.tv_ttn_counts;
                                                        MaterialTextView tvTtnCounts = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_ttn_counts);
                                                        if (tvTtnCounts != null) {
                                                            // drawerLayout is passed twice, filling both
                                                            // rootView and drawer.
                                                            return new FragmentOrderListBinding(drawerLayout, active, closed, composeLayout, decorator, drawerLayout, loadTtn, progressBar, recyclerView, snackbarAnchor, swipeRefresh, toggleGroup, toolbar, tvEmptyOrders, tvTtnCounts);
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
        // All failed lookups arrive here; getResourceName gives the package:type/name string of
        // missingId for the message, and the error is thrown as NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
