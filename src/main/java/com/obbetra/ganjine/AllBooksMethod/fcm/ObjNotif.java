package com.obbetra.ganjine.AllBooksMethod.fcm;

/**
 * Type of the unused objNotif field of MyFirebaseMessagingService; it holds nothing.
 */
public class ObjNotif {
}
