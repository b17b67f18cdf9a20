/*
 * Holds a server reply as a message, a status and raw result text, all plain strings.
 */
package com.app.socialserver.entity;

public class BaseBean {
    public String msg;
    public String resultStatus;
    public String resultData;
}
