/*
 * Mutable holder for a width, height and left padding; each setter returns the same instance so
 * calls can be chained.
 */
package com.obbetra.ganjine.dashboard.customization;

public class ShamsObject
{
	private int Width;
	private int Height;
	private int LeftPadding;
	
	public int getWidth()
	{
		return Width;
	}
	public ShamsObject setWidth(int width)
	{
		Width = width;
		return this;
	}
	public int getHeight()
	{
		return Height;
	}
	public ShamsObject setHeight(int height)
	{
		Height = height;
		return this;
	}
	public int getLeftPadding()
	{
		return LeftPadding;
	}
	public ShamsObject setLeftPadding(int leftPadding)
	{
		LeftPadding = leftPadding;
		return this;
	}
	 
	
}
