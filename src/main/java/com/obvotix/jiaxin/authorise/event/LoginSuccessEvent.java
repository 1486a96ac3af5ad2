/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.obvotix.jiaxin.authorise.event;

public class LoginSuccessEvent {
}
