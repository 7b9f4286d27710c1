/*
 * Holds a height, width and left padding as plain ints, with setters that return this so a caller
 * can chain them in one expression.
 */
package com.obbetra.ganjine.AllBooksMethod.dashboard.customization;

public class ShamsObject {
    private int Height;
    private int Width;
    private int LeftPadding;

    public int getWidth() {
        return Width;
    }

    public ShamsObject setWidth(int width) {
        Width = width;
        return this;
    }

    public int getHeight() {
        return Height;
    }

    public ShamsObject setHeight(int height) {
        Height = height;
        return this;
    }

    public int getLeftPadding() {
        return LeftPadding;
    }

    public ShamsObject setLeftPadding(int leftPadding) {
        LeftPadding = leftPadding;
        return this;
    }
}
