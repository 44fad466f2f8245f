/*
 * Accepts file names that contain companyId but not docId, both matched as case-sensitive
 * substrings anywhere in the name.
 */
package com.norvirio.driver.driver.presentation.orderlist

import java.io.File
import java.io.FilenameFilter

class CompanyIdExcludingDocIdFilter(val companyId: String, val docId: String): FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.contains(companyId, false) && !name.contains(docId, false)
    }
}
