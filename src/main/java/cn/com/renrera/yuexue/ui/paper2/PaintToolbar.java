/*
 * Wires a row of color, line-width, eraser and cursor buttons to a PaintMenu that draws on an
 * ActionCanvas. Clicks go through setTool or setLineStyle to updateTools. updateTools resets the
 * button selection, swaps the tool's shape bitmap when the tool changed since the last update, and
 * then puts the menu in eraser, no-shape or colored-shape mode. tool, lastTool and lineStyle are
 * the shared state; lastTool keeps the bitmap from being decoded again on every update.
 */
package cn.com.renrera.yuexue.ui.paper2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.welnetor.android.draw.ActionCanvas;
import cn.welnetor.android.draw.menu.PaintMenu;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.view.DrawTool;
import cn.com.renrera.yuexue.view.LineStyle;

/**
 * 全局绘图工具。
 * 
 */
@Injectable
public class PaintToolbar implements View.OnClickListener {

	@InjectView(viewId=R.id.color_black_btn)
	protected ImageButton blackButton;
	
	@InjectView(viewId=R.id.color_red_btn)
	protected ImageButton redButton;
	
	@InjectView(viewId=R.id.color_yellow_btn)
	protected ImageButton yellowButton;
	
	@InjectView(viewId=R.id.color_green_btn)
	protected ImageButton greenButton;
	
	@InjectView(viewId=R.id.color_blue_btn)
	protected ImageButton blueButton;

	@InjectView(viewId=R.id.line01_btn)
	protected ImageButton line01Button;
	
	@InjectView(viewId=R.id.line02_btn)
	protected ImageButton line02Button;
	
	@InjectView(viewId=R.id.line03_btn)
	protected ImageButton line03Button;

	@InjectView(viewId=R.id.paint_eraser_btn)
	protected ImageButton eraserButton;
	
	@InjectView(viewId=R.id.paint_cursor_btn)
	protected ImageButton cursorButton;

	public static int defaultSize = 24;

	protected Context context;

	protected Bitmap shapeBitmap = null;
	protected ViewGroup container;

	protected PaintMenu paintMenu;

	/**
	 * Starts as CURSOR with lastTool equal to it, so no shape bitmap is loaded until another tool
	 * is picked.
	 */
	protected DrawTool tool = DrawTool.CURSOR;
	protected DrawTool lastTool = tool;
	protected LineStyle lineStyle = LineStyle.LINE_01;

	/**
	 * @param context
	 * @param container
	 *            存放工具栏按钮的容器
	 * @param drawListener
	 */
	public PaintToolbar(Context context, ViewGroup container,ActionCanvas drawListener){
		this.context = context;
		this.container = container;

		paintMenu = new PaintMenu(context, drawListener);
		setup();
	}

	private void setup() {
		// Must run first: it fills the @InjectView button fields from the container, and those
		// fields are null before injection.
		ViewInjector.inject(this, container);
		
		blackButton.setOnClickListener(this);
		redButton.setOnClickListener(this);
		yellowButton.setOnClickListener(this);
		greenButton.setOnClickListener(this);
		blueButton.setOnClickListener(this);
		line01Button.setOnClickListener(this);
		line02Button.setOnClickListener(this);
		line03Button.setOnClickListener(this);
		eraserButton.setOnClickListener(this);
		cursorButton.setOnClickListener(this);
		
		// 默认禁用绘图
		paintMenu.setViewEnabled(true);
		paintMenu.clearShape();
	}

	@Override
	public void onClick(View v) {
		// Compares view ids. Color, eraser and cursor buttons pick a tool; line buttons pick a
		// style.
		if (v.getId() == blackButton.getId()) {
			setTool(DrawTool.BLACK);
		} else if (v.getId() == redButton.getId()) {
			setTool(DrawTool.RED);
		} else if (v.getId() == yellowButton.getId()) {
			setTool(DrawTool.YELLOW);
		} else if (v.getId() == greenButton.getId()) {
			setTool(DrawTool.GREEN);
		} else if (v.getId() == blueButton.getId()) {
			setTool(DrawTool.BLUE);
		} else if (v.getId() == eraserButton.getId()) {
			setTool(DrawTool.ERASER);
		} else if (v.getId() == cursorButton.getId()) {
			setTool(DrawTool.CURSOR);
		} else if (v.getId() == line01Button.getId()) {
			setLineStyle(LineStyle.LINE_01);
		} else if (v.getId() == line02Button.getId()) {
			setLineStyle(LineStyle.LINE_02);
		} else if (v.getId() == line03Button.getId()) {
			setLineStyle(LineStyle.LINE_03);
		} 
	}

	/**
	 * 设置绘图工具
	 * 
	 * @param tool
	 */
	public void setTool(DrawTool tool) {
		// Selecting the current tool again does nothing.
		if (this.tool != tool) {
			this.tool = tool;
			updateTools();
		}
	}

	protected void updateTools() {
		// Color buttons are not cleared here; only the line, eraser and cursor buttons show a
		// selection.
		line01Button.setSelected(false);
		line02Button.setSelected(false);
		line03Button.setSelected(false);
		eraserButton.setSelected(false);
		cursorButton.setSelected(false);
		
		// 存在形状的情况下, 更新Bitmap.
		// 否则PaintMenu中会调用旧的形状
		if (tool != lastTool) {
			// The old bitmap is recycled before a new one is decoded. A shapeResId of zero or less
			// leaves the menu with a null bitmap.
			recycleBitmap(shapeBitmap);

			shapeBitmap = null;

			int resId = tool.shapeResId;
			if (resId > 0) {
				shapeBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			}
			paintMenu.setBitmap(shapeBitmap);
		}

		// 启用橡皮,禁用绘图
		if (tool == DrawTool.ERASER) {
			eraserButton.setSelected(true);
			paintMenu.useEraser();
		} else if (tool == DrawTool.CURSOR) {
			cursorButton.setSelected(true);
			// 禁用绘图
			paintMenu.clearShape();
		} else {
			// A colored tool marks the current line-style button and draws with that style's size
			// and the tool's color.
			if (LineStyle.LINE_01 == lineStyle) {
				line01Button.setSelected(true);
			} else if (LineStyle.LINE_02 == lineStyle) {
				line02Button.setSelected(true);
			} else if (LineStyle.LINE_03 == lineStyle) {
				line03Button.setSelected(true);
			}

			// 启用形状
			paintMenu.setSize(lineStyle.size);
			paintMenu.setColor(tool.color);
			paintMenu.selectShape();
		}
		
		// Recorded so the next call can tell whether the bitmap needs swapping.
		lastTool = tool;
	}

	protected void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			// Requests a collection after the pixel memory has been freed.
			System.gc();
		}
	}

	/**
	 * 设置线型
	 * 
	 * @param lineStyle
	 */
	public void setLineStyle(LineStyle lineStyle) {
		this.lineStyle = lineStyle;

		// A tool whose usesLine is false is replaced by BLACK so the chosen style shows.
		// updateTools runs even when nothing changed, because tool is set directly rather than
		// through setTool.
		if (!tool.usesLine) {
			tool = DrawTool.BLACK;
		}
		updateTools();
	}
}
