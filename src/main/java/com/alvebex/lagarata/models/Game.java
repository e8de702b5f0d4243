package com.alvebex.lagarata.models;

import java.io.Serializable;

/**
 * Base of the games passed between screens.
 */
public class Game implements Serializable {
    /**
     * Fixed so the serialized form does not depend on a UID computed from the class.
     */
    private static final long serialVersionUID = 1L;
}
