/*
 * Accepts file names containing companyId as a case-sensitive substring, ignoring the directory
 * argument.
 */
package com.norvirio.driver.driver.presentation.orderlist

import java.io.File
import java.io.FilenameFilter

class CompanyIdFileFilter(val companyId: String): FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.contains(companyId, false)
    }
}
