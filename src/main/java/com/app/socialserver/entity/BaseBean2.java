/*
 * Holds only a message and a status from a reply whose keys are capitalized.
 */
package com.app.socialserver.entity;

public class BaseBean2 {
    public String Msg;
    public String ResultStatus;
}
