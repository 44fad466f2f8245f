/*
 * Builds the directions for the app's global navigation actions. Each direction class pairs a
 * fixed action id from the generated resources with a map of arguments, and getArguments copies
 * that map into a Bundle that androidx navigation hands to the destination. Arguments live under
 * string keys and are read back through typed getters that cast the stored values. Equality,
 * hashing and toString are all derived from the action id and those same map entries, so two
 * directions compare by content rather than identity. The static factories return ready-made
 * directions for the lot graph and the alert screen.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import ru.deliver.driver.R;

public class AlertNavDirections {

    /**
     * ActionOnlyNavDirections carries just the action id, so the destination receives an empty
     * argument Bundle.
     */
    public static ActionOnlyNavDirections lotNavGraphAction() {
        return new ActionOnlyNavDirections(R.id.action_global_lotnavgraph);
    }

    /**
     * Null text makes the constructor throw IllegalArgumentException before any direction is
     * returned.
     */
    public static ActionGlobalAlertFragment alertFragmentAction(String text) {
        return new ActionGlobalAlertFragment(text);
    }

    /**
     * Text is required at construction; needConfirm is optional and is only present in the map
     * after setNeedConfirm runs.
     */
    public static class ActionGlobalAlertFragment implements NavDirections {
        /**
         * Holds only the keys that were actually set, and equals treats an absent key differently
         * from a stored default.
         */
        public final HashMap arguments;

        public ActionGlobalAlertFragment(String text) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Rejecting null here guarantees getArguments never writes a null string under "text"
            // for this class.
            if (text == null) {
                throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
            }
            hashMap.put("text", text);
        }

        /**
         * Boxes the flag into the map; a second call overwrites the earlier value.
         */
        public void setNeedConfirm(boolean needConfirm) {
            this.arguments.put("needConfirm", Boolean.valueOf(needConfirm));
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_global_alertFragment;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // A fresh Bundle is built on every call, so a later setNeedConfirm shows up in the
            // next result.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("text")) {
                result.putString("text", (String) this.arguments.get("text"));
            }
            if (this.arguments.containsKey("needConfirm")) {
                result.putBoolean("needConfirm", ((Boolean) this.arguments.get("needConfirm")).booleanValue());
            } else {
                result.putBoolean("needConfirm", false);
            }
            return result;
        }

        public String getText() {
            return (String) this.arguments.get("text");
        }

        /**
         * Returns false until setNeedConfirm has run, matching the default used by getArguments.
         */
        public boolean getNeedConfirm() {
            return Boolean.TRUE.equals(this.arguments.get("needConfirm"));
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionGlobalAlertFragment.class != object.getClass()) {
                return false;
            }
            ActionGlobalAlertFragment that = (ActionGlobalAlertFragment) object;
            // Key presence is checked before values; both constructors store text, so this only
            // differs if the public map was edited.
            if (this.arguments.containsKey("text") != that.arguments.containsKey("text")) {
                return false;
            }
            // Null-safe comparison of the two texts: both null counts as a match.
            if (getText() != null) {
                if (!getText().equals(that.getText())) {
                    return false;
                }
            } else if (that.getText() != null) {
                return false;
            }
            // An alert with needConfirm set explicitly to false is not equal to one where it was
            // never set, even though both produce the same Bundle.
            if (this.arguments.containsKey("needConfirm") == that.arguments.containsKey("needConfirm") && getNeedConfirm() == that.getNeedConfirm()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Example: text "a" (hash 97) with needConfirm true gives ((97 + 31) * 31 + 1) * 31 =
            // 123039, then the action id is added.
            int nameHash = getText() != null ? getText().hashCode() : 0;
            int result2 = (((nameHash + 31) * 31) + (getNeedConfirm() ? 1 : 0)) * 31;
            return result2 + getActionId();
        }

        public String toString() {
            return "ActionGlobalAlertFragment(actionId=" + getActionId() + "){text=" + getText() + ", needConfirm=" + getNeedConfirm() + "}";
        }
    }

    /**
     * Stores text exactly as given, including null, and has no needConfirm setter, so that key
     * stays absent unless the public map is written directly.
     */
    public static class ActionGlobalSelectorAlertFragment implements NavDirections {
        public final HashMap arguments;

        public ActionGlobalSelectorAlertFragment(String text) {
            this.arguments = new HashMap();
            this.arguments.put("text", text);
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_global_selectorAlertFragment;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("text")) {
                result.putString("text", (String) this.arguments.get("text"));
            }
            // Same defaulting as the plain alert: a missing needConfirm is sent as false.
            if (this.arguments.containsKey("needConfirm")) {
                result.putBoolean("needConfirm", ((Boolean) this.arguments.get("needConfirm")).booleanValue());
            } else {
                result.putBoolean("needConfirm", false);
            }
            return result;
        }

        public String getText() {
            return (String) this.arguments.get("text");
        }

        /**
         * Returns false whenever the key is missing or holds anything other than Boolean.TRUE.
         */
        public boolean getNeedConfirm() {
            return Boolean.TRUE.equals(this.arguments.get("needConfirm"));
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionGlobalSelectorAlertFragment.class != object.getClass()) {
                return false;
            }
            ActionGlobalSelectorAlertFragment that = (ActionGlobalSelectorAlertFragment) object;
            if (this.arguments.containsKey("text") != that.arguments.containsKey("text")) {
                return false;
            }
            if (getText() != null) {
                if (!getText().equals(that.getText())) {
                    return false;
                }
            } else if (that.getText() != null) {
                return false;
            }
            if (this.arguments.containsKey("needConfirm") == that.arguments.containsKey("needConfirm") && getNeedConfirm() == that.getNeedConfirm()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int nameHash = getText() != null ? getText().hashCode() : 0;
            int result2 = (((nameHash + 31) * 31) + (getNeedConfirm() ? 1 : 0)) * 31;
            return result2 + getActionId();
        }

        public String toString() {
            return "ActionGlobalSelectorAlertFragment(actionId=" + getActionId() + "){text=" + getText() + ", needConfirm=" + getNeedConfirm() + "}";
        }
    }

    public static class ActionGlobalRedirectAlertFragment implements NavDirections {
        public final HashMap arguments;

        /**
         * Both entries are always stored, so getCanRegister finds a Boolean to unbox.
         */
        public ActionGlobalRedirectAlertFragment(String text, boolean canRegister) {
            this.arguments = new HashMap();
            this.arguments.put("text", text);
            this.arguments.put("canRegister", Boolean.valueOf(canRegister));
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_global_redirectAlertFragment;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("text")) {
                result.putString("text", (String) this.arguments.get("text"));
            }
            // No default branch is needed because the constructor always puts canRegister.
            if (this.arguments.containsKey("canRegister")) {
                result.putBoolean("canRegister", ((Boolean) this.arguments.get("canRegister")).booleanValue());
            }
            return result;
        }

        public String getText() {
            return (String) this.arguments.get("text");
        }

        /**
         * Unboxes directly, so it would throw NullPointerException if "canRegister" were removed
         * from the public map.
         */
        public boolean getCanRegister() {
            return ((Boolean) this.arguments.get("canRegister")).booleanValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionGlobalRedirectAlertFragment.class != object.getClass()) {
                return false;
            }
            ActionGlobalRedirectAlertFragment that = (ActionGlobalRedirectAlertFragment) object;
            if (this.arguments.containsKey("text") != that.arguments.containsKey("text")) {
                return false;
            }
            if (getText() != null) {
                if (!getText().equals(that.getText())) {
                    return false;
                }
            } else if (that.getText() != null) {
                return false;
            }
            // Compares presence and value of canRegister in the same way the alert classes compare
            // needConfirm.
            if (this.arguments.containsKey("canRegister") == that.arguments.containsKey("canRegister") && getCanRegister() == that.getCanRegister()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int nameHash = getText() != null ? getText().hashCode() : 0;
            // canRegister contributes 1 or 0 between the two multiplications by 31.
            int result2 = (((nameHash + 31) * 31) + (getCanRegister() ? 1 : 0)) * 31;
            return result2 + getActionId();
        }

        public String toString() {
            return "ActionGlobalRedirectAlertFragment(actionId=" + getActionId() + "){text=" + getText() + ", canRegister=" + getCanRegister() + "}";
        }
    }

    /**
     * Takes no constructor arguments; hasFuelCard can only be set by writing to the public
     * arguments map, and otherwise it goes out as false.
     */
    public static class ActionGlobalGasnavgraph implements NavDirections {
        public final HashMap arguments = new HashMap();

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_global_gasnavgraph;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("hasFuelCard")) {
                result.putBoolean("hasFuelCard", ((Boolean) this.arguments.get("hasFuelCard")).booleanValue());
            } else {
                // Writing the default keeps the Bundle shape fixed, so the destination can read
                // hasFuelCard without a presence check.
                result.putBoolean("hasFuelCard", false);
            }
            return result;
        }

        /**
         * Returns false while "hasFuelCard" is absent, matching the default used by getArguments.
         */
        public boolean getHasFuelCard() {
            return Boolean.TRUE.equals(this.arguments.get("hasFuelCard"));
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionGlobalGasnavgraph.class != object.getClass()) {
                return false;
            }
            ActionGlobalGasnavgraph that = (ActionGlobalGasnavgraph) object;
            // A stored false and an absent key are unequal here too, despite producing identical
            // Bundles.
            if (this.arguments.containsKey("hasFuelCard") != that.arguments.containsKey("hasFuelCard") || getHasFuelCard() != that.getHasFuelCard()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: hasFuelCard false gives (0 + 31) * 31 = 961, and the action id is added to
            // that.
            int result2 = ((getHasFuelCard() ? 1 : 0) + 31) * 31;
            return result2 + getActionId();
        }

        public String toString() {
            return "ActionGlobalGasnavgraph(actionId=" + getActionId() + "){hasFuelCard=" + getHasFuelCard() + "}";
        }
    }

    public static class ActionGlobalPdfnavgraph implements NavDirections {
        public final HashMap arguments;

        public ActionGlobalPdfnavgraph(File file) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            // Rejects null so the file entry always holds a real File.
            if (file == null) {
                throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
            }
            hashMap.put("file", file);
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_global_pdfnavgraph;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("file")) {
                File file = (File) this.arguments.get("file");
                // File implements Serializable but not Parcelable, so any non-null file takes this
                // branch and is stored with putSerializable; the Parcelable branch below is
                // reached only for a null file.
                if (!Parcelable.class.isAssignableFrom(File.class) && file != null) {
                    if (!Serializable.class.isAssignableFrom(File.class)) {
                        // Reached only for a type that is neither Parcelable nor Serializable,
                        // which File is not.
                        throw new UnsupportedOperationException(File.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                    Serializable serializableData = Serializable.class.cast(file);
                    result.putSerializable("file", serializableData);
                } else {
                    Parcelable parcelableData = Parcelable.class.cast(file);
                    result.putParcelable("file", parcelableData);
                }
            }
            return result;
        }

        public File getFile() {
            return (File) this.arguments.get("file");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || ActionGlobalPdfnavgraph.class != object.getClass()) {
                return false;
            }
            ActionGlobalPdfnavgraph that = (ActionGlobalPdfnavgraph) object;
            if (this.arguments.containsKey("file") != that.arguments.containsKey("file")) {
                return false;
            }
            if (getFile() != null) {
                // File.equals compares abstract pathnames, so two File objects for the same path
                // count as equal.
                if (!getFile().equals(that.getFile())) {
                    return false;
                }
            } else if (that.getFile() != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: with a null file the hash is (0 + 31) * 31 = 961 plus the action id.
            int nameHash = getFile() != null ? getFile().hashCode() : 0;
            int result2 = (nameHash + 31) * 31;
            return result2 + getActionId();
        }

        public String toString() {
            return "ActionGlobalPdfnavgraph(actionId=" + getActionId() + "){file=" + getFile() + "}";
        }
    }
}
