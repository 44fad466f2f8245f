package com.norvirio.driver.driver.presentation.orderlist;

import android.widget.RadioGroup;

import kotlin.reflect.KProperty;

public final class OrderListRadioListener implements RadioGroup.OnCheckedChangeListener {

    // Only reads the fragment's delegated properties; the checked id is not used.
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reading this static field forces OrderListFragment to be initialized if it is not
        // already.
        KProperty<Object>[] properties = OrderListFragment.viewBindingProperties;
    }
}
