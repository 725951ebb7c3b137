// Stand-in for the platform framework's VisibleException: an unchecked exception whose message
// is meant for the user.
package com.calvatro.project.exception;

public class VisibleException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public VisibleException(String message) {
        super(message);
    }
}
