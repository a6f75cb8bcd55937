/*
 * Keeps the TokenService passed to its constructor in a public field for later use.
 */
package app.data.service;

import com.belrezo.jalrezo.sdk.abstracts.data.service.TokenService;

/**
 * 持有 TokenService
 */
public class TokenServiceHolder {

    public TokenService tokenService;

    public TokenServiceHolder(TokenService tokenService) {
        this.tokenService = tokenService;
    }
}
