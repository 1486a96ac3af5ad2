/*
 * Server response envelope that the callbacks inspect: an integer code, a message and a typed
 * result payload. The code constants are the values the callbacks compare against to choose
 * success, re-login, a tips dialog or a toast. The string constants are meant for comparison with
 * result, and only FAILED is used that way in the callbacks. Equality, hashing and toString cover
 * result, message and code, plus whatever TGResult's own equals and hashCode contribute.
 */
package com.obvotix.jiaxin.request;

import com.mn.tiger.request.TGResult;

public class Result<T> extends TGResult {
    /**
     * A Result whose code is never set keeps 0, the same as this value, so isResponseHasError
     * rejects it.
     */
    public static final int RESULT_CODE_FAILED = 0;
    public static final int RESULT_CODE_SUCCESS = 1;
    public static final int RESULT_CODE_DIALOG_202 = 202;
    public static final int RESULT_CODE_FAILD_500 = 500;
    public static final int RESULT_CODE_FAILD_600 = 600;
    public static final int RESULT_CODE_FAILD_601 = 601;
    public static final int RESULT_CODE_FAILD_607 = 607;
    public static final int RESULT_CODE_FAILD_608 = 608;
    public static final int RESULT_CODE_FAILD_609 = 609;
    public static final int RESULT_CODE_FAILD_701 = 701;
    public static final int RESULT_CODE_FAILD_801 = 801;
    public static final int RESULT_CODE_RELOGIN_205 = 205;
    public static final int RESULT_CODE_RELOGIN_300 = 300;
    public static final int RESULT_CODE_IDENTITY_LESS_THAN_16 = 700;

    public static final String SUCCESS = "success";
    public static final String FAILED = "fail";
    public static final String EXPIRED = "expire";

    public T result;
    /**
     * Starts as an empty string rather than null, so toString and getMessage show an empty value
     * when nothing was set.
     */
    public String message = "";
    public int code;

    public T getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps no raw data: the getter returns null and the setter discards its argument.
     */
    @Override
    public String getRawData() {
        return null;
    }

    @Override
    public void setRawData(String rawData) {

    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Result)) return false;
        final Result other = (Result) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // never equals a plain Result, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        final Object this$result = this.getResult();

        final Object other$result = other.getResult();
        if (this$result == null ? other$result != null : !this$result.equals(other$result)) return false;
        final Object this$message = this.getMessage();
        final Object other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
        if (this.getCode() != other.getCode()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with super hash h, a null result, message "" (hash 0) and code 1, the value is
        // ((h*59+43)*59+0)*59+1; each null field adds 43.
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $result = this.getResult();
        result = result * PRIME + ($result == null ? 43 : $result.hashCode());
        final Object $message = this.getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        result = result * PRIME + this.getCode();
        return result;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Result;
    }

    @Override
    public String toString() {
        return "Result(result=" + this.getResult() + ", message=" + this.getMessage() + ", code=" + this.getCode() + ")";
    }
}
