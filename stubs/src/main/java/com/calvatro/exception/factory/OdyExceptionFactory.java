// Stand-in for the platform framework's exception factory (OdyExceptionFactory): builds
// business exceptions that carry an error code, and logs exceptions. Without the platform's
// message catalogue the message is the code followed by the arguments.
package com.calvatro.exception.factory;

import com.calvatro.exception.BusinessException;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OdyExceptionFactory {

    private static final Logger logger = LoggerFactory.getLogger(OdyExceptionFactory.class);

    public static BusinessException businessException(String code, Object... args) {
        return new BusinessException(code, message(code, args), null);
    }

    /**
     * The first argument after the cause is the code; without further arguments the cause's
     * message follows the code.
     */
    public static BusinessException businessException(Throwable cause, Object... args) {
        String code = args == null || args.length == 0 || args[0] == null ? null : String.valueOf(args[0]);
        Object[] rest = args == null || args.length < 2 ? new Object[0] : Arrays.copyOfRange(args, 1, args.length);
        String message = message(code, rest);
        if (rest.length == 0 && cause != null && cause.getMessage() != null) {
            message = code == null ? cause.getMessage() : code + ": " + cause.getMessage();
        }
        return new BusinessException(code, message, cause);
    }

    public static void log(Throwable e) {
        logger.warn(String.valueOf(e), e);
    }

    private static String message(String code, Object[] args) {
        if (args == null || args.length == 0) {
            return code;
        }
        String text = Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(", "));
        return code == null ? text : code + ": " + text;
    }
}
