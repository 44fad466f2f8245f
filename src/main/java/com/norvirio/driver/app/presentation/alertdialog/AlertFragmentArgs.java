/*
 * Holds the typed navigation arguments of an alert screen in a map keyed by argument name.
 * fromBundle fills that map from a Bundle. It requires a non-null "text" and treats "needConfirm"
 * as optional with a default of false, so a parsed instance always holds both keys. The getters
 * cast the map entries back, and equals, hashCode and toString are all built from those same
 * entries.
 */
package com.norvirio.driver.app.presentation.alertdialog;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class AlertFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static AlertFragmentArgs fromBundle(Bundle bundle) {
        AlertFragmentArgs __result = new AlertFragmentArgs();
        // The bundle's class loader is set to this class's loader before any value is read from
        // it.
        bundle.setClassLoader(AlertFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("text")) {
            String text;
            text = bundle.getString("text");
            // A present key whose value is null is rejected rather than stored; Bundle.getString
            // also returns null when the stored value is not a String.
            if (text == null) {
                throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("text", text);
        } else {
            throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("needConfirm")) {
            boolean needConfirm;
            needConfirm = bundle.getBoolean("needConfirm");
            __result.arguments.put("needConfirm", needConfirm);
        } else {
            // An absent needConfirm is stored as false, so getNeedConfirm on a parsed instance
            // always finds a value to unbox.
            __result.arguments.put("needConfirm", false);
        }
        return __result;
    }

    public String getText() {
        return (String) arguments.get("text");
    }

    public boolean getNeedConfirm() {
        return (boolean) arguments.get("needConfirm");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AlertFragmentArgs that = (AlertFragmentArgs) object;
        // Key presence is compared before values, so an instance holding "text" never equals one
        // lacking it, even when both getters return null.
        if (arguments.containsKey("text") != that.arguments.containsKey("text")) {
            return false;
        }
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
            return false;
        }
        if (arguments.containsKey("needConfirm") != that.arguments.containsKey("needConfirm")) {
            return false;
        }
        if (getNeedConfirm() != that.getNeedConfirm()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        // Example: for text "Hi" (hash 2337) and needConfirm true, result is 31 * (31 + 2337) + 1
        // = 73409.
        result = 31 * result + (getNeedConfirm() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlertFragmentArgs{"
                + "text=" + getText()
                + ", needConfirm=" + getNeedConfirm()
                + "}";
    }
}
