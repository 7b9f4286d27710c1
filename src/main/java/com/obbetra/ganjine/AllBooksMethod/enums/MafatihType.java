package com.obbetra.ganjine.AllBooksMethod.enums;

/**
 * Ordinals go out as the "category" extra in notifications; keep this order.
 */
public enum MafatihType {
    Adeiye,     //دعاها
    Amal,       //اعمال
    Ziyarat,    //زیارات
    Molhaghat,  //ملحقات
}
