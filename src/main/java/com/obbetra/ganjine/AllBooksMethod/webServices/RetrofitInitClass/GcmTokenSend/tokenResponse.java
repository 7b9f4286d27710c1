package com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.GcmTokenSend;

/**
 * Answer of sendToken.sendtoken. The interface is not called anywhere, so it carries no fields.
 */
public class tokenResponse {
}
