package com.calnelor.ultraman.bocp.gen.api;

/**
 * Stand-in for the code generator's runtime library (not served by any registry): the answer of a
 * generated controller, written as JSON with a code, a message and the data.
 */
public class XfR {

    private final int code;
    private final String message;
    private final Object data;

    private XfR(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static XfR ok(Object data) {
        return new XfR(0, "success", data);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
