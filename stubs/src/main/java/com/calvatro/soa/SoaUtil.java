// Stand-in for the platform framework's SOA result factory (SoaUtil): builds success and
// error OutputDTOs.
package com.calvatro.soa;

import java.util.List;

public class SoaUtil {

    public static final String SUCCESS_CODE = "0";
    public static final String ERROR_CODE = "-1";

    public static <T> OutputDTO<T> resultSucess(T data) {
        OutputDTO<T> out = new OutputDTO<T>();
        out.setCode(SUCCESS_CODE);
        out.setFlag(Boolean.TRUE);
        out.setData(data);
        return out;
    }

    public static <T> OutputDTO<T> resultError(String message) {
        return resultError(message, ERROR_CODE);
    }

    /**
     * Several messages become one error message, separated by ";".
     */
    public static <T> OutputDTO<T> resultError(List<String> messages) {
        return resultError(messages == null ? null : String.join(";", messages), ERROR_CODE);
    }

    public static <T> OutputDTO<T> resultError(String message, String code) {
        OutputDTO<T> out = new OutputDTO<T>();
        out.setCode(code);
        out.setFlag(Boolean.FALSE);
        out.setErrorMessage(message);
        return out;
    }
}
