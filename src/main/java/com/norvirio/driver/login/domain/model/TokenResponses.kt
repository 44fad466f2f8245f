package com.norvirio.driver.login.domain.model

import com.norvirio.driver.app.domain.TokenResponse

/** The tokens a login by SMS code got, by role ("driver", "carrier"). */
class TokenResponses(val tokens: Map<String, TokenResponse>)
