/*
 * Holds the typed navigation arguments of a redirecting alert screen in a map keyed by argument
 * name. fromBundle fills it from a Bundle and requires both arguments. It throws
 * IllegalArgumentException if "text" is missing or null, or if "canRegister" is missing, so a
 * returned instance always holds both keys. The getters cast the entries back, and equals,
 * hashCode and toString are derived from them.
 */
package com.norvirio.driver.app.presentation.alertdialog;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class RedirectAlertFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static RedirectAlertFragmentArgs fromBundle(Bundle bundle) {
        RedirectAlertFragmentArgs __result = new RedirectAlertFragmentArgs();
        // The class loader is set on the bundle before any of its values are read.
        bundle.setClassLoader(RedirectAlertFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("text")) {
            String text;
            text = bundle.getString("text");
            // A null value, which Bundle.getString also returns for a value that is not a String,
            // is rejected here instead of being stored.
            if (text == null) {
                throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("text", text);
        } else {
            throw new IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("canRegister")) {
            boolean canRegister;
            // Bundle.getBoolean returns false if the stored value is not a boolean, so such a
            // value is read as false rather than rejected.
            canRegister = bundle.getBoolean("canRegister");
            __result.arguments.put("canRegister", canRegister);
        } else {
            // Unlike needConfirm on the plain alert arguments, canRegister has no default, so its
            // absence fails parsing.
            throw new IllegalArgumentException("Required argument \"canRegister\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getText() {
        return (String) arguments.get("text");
    }

    public boolean getCanRegister() {
        return (boolean) arguments.get("canRegister");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RedirectAlertFragmentArgs that = (RedirectAlertFragmentArgs) object;
        // Key presence is compared ahead of the values, so a map missing a key never equals one
        // that has it, even if the getters agree.
        if (arguments.containsKey("text") != that.arguments.containsKey("text")) {
            return false;
        }
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
            return false;
        }
        if (arguments.containsKey("canRegister") != that.arguments.containsKey("canRegister")) {
            return false;
        }
        if (getCanRegister() != that.getCanRegister()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        // Example: for text "Go" (hash 2312) and canRegister false, result is 31 * (31 + 2312) + 0
        // = 72633.
        result = 31 * result + (getCanRegister() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RedirectAlertFragmentArgs{"
                + "text=" + getText()
                + ", canRegister=" + getCanRegister()
                + "}";
    }
}
