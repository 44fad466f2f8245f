package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

// Document screens and their navigation routes
enum class DocScreen(val route: String) {
    /**
     * Each route string identifies its screen, so all of them must stay distinct.
     */
    Generate("DOCGEN"),

    Selector("DOCSEL"),

    NotifyPostTrack("DOCSENTCONF"),
    ActSign("ACTSIGN"),
    DocResend("DOCRESEND"),

}
