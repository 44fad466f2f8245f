/*
 * Reads the file upload dialog's arguments back out of a navigation Bundle, using the FileArray
 * and orderId keys that ActionOrderListToFileUploadDialog writes. Both arguments are required.
 * fromBundle throws IllegalArgumentException when either one is absent or the array is null. An
 * instance it returns therefore always holds both values for the getters, equals and hashCode.
 */
package com.norvirio.driver.driver.presentation.uploaddialog;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public final class FileUploadDialogFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public String[] getFileArray() {
        return (String[]) this.arguments.get("FileArray");
    }

    public long getOrderId() {
        return ((Long) this.arguments.get("orderId")).longValue();
    }

    public static FileUploadDialogFragmentArgs fromBundle(Bundle bundle) {
        FileUploadDialogFragmentArgs fileUploadDialogFragmentArgs = new FileUploadDialogFragmentArgs();
        // Set before reading so the Bundle can unmarshal with this class's loader.
        bundle.setClassLoader(FileUploadDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("FileArray")) {
            String[] stringArray = bundle.getStringArray("FileArray");
            // getStringArray returns null both for a stored null and for a value of another type,
            // and both cases are rejected here.
            if (stringArray == null) {
                throw new IllegalArgumentException("Argument \"FileArray\" is marked as non-null but was passed a null value.");
            }
            fileUploadDialogFragmentArgs.arguments.put("FileArray", stringArray);
        } else {
            throw new IllegalArgumentException("Required argument \"FileArray\" is missing and does not have an android:defaultValue");
        }
        // The instance is returned only after both values are stored, so reaching the throw below
        // means orderId was absent.
        if (bundle.containsKey("orderId")) {
            long j = bundle.getLong("orderId");
            HashMap hashMap = fileUploadDialogFragmentArgs.arguments;
            hashMap.put("orderId", Long.valueOf(j));
            return fileUploadDialogFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FileUploadDialogFragmentArgs fileUploadDialogFragmentArgs = (FileUploadDialogFragmentArgs) obj;
        return this.arguments.containsKey("FileArray") == fileUploadDialogFragmentArgs.arguments.containsKey("FileArray") && (getFileArray() == null ? fileUploadDialogFragmentArgs.getFileArray() == null : getFileArray().equals(fileUploadDialogFragmentArgs.getFileArray())) && this.arguments.containsKey("orderId") == fileUploadDialogFragmentArgs.arguments.containsKey("orderId") && getOrderId() == fileUploadDialogFragmentArgs.getOrderId();
    }

    @Override
    public int hashCode() {
        // The long is folded into an int by XOR of its two halves. For example, orderId 1L<<32
        // gives 0x100000001, which casts to 1, and with an empty array (hash 1) the result is
        // (1+31)*31+1 = 993.
        return ((Arrays.hashCode(getFileArray()) + 31) * 31) + ((int) (getOrderId() ^ (getOrderId() >>> 32)));
    }

    @Override
    public String toString() {
        return "FileUploadDialogFragmentArgs{FileArray=" + getFileArray() + ", orderId=" + getOrderId() + "}";
    }
}
