/*
 * Generic holder for a reply from the opay server. The payload type T is chosen by whoever parses
 * the reply into this class.
 */
package com.calvatro.opay.local.model.opay;

import java.io.Serializable;

/**
 * Reply of the opay server: {"code":"0","flag":true,"errorMessage":null,"data":...}. flag is
 * false when the call failed; errorMessage then says why.
 */
public class OutputDTO<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    /**
     * A primitive boolean, so a reply that omits flag reads as false, the same as a failed call.
     */
    private boolean flag;

    private String errorMessage;

    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
