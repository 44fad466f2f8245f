/*
 * Accepts file names containing docId as a case-sensitive substring, ignoring the directory
 * argument.
 */
package com.norvirio.driver.driver.presentation.orderlist

import java.io.File
import java.io.FilenameFilter

class DocIdFileFilter(val docId: String): FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.contains(docId, false)
    }
}
