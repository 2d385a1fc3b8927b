package com.microblink;

/**
 * A library the call needs is not in the class path.
 */
public class SymbolsNotFoundException extends RuntimeException {

    public SymbolsNotFoundException(String message) {
        super(message);
    }
}
