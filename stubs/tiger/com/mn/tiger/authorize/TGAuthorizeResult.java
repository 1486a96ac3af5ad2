// Stand-in for the tiger framework (com.mn.tiger): result of a sign-in or registration.
package com.mn.tiger.authorize;

public class TGAuthorizeResult {
}
