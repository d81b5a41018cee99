/*
 * Holds the drawing settings (shape, color, size) for an ActionCanvas and pushes them into the
 * active Shape. The size, color and clear dialogs are built here. Their listener classes write
 * back into this menu's package-visible fields (size, color, drawView) and then call applyShape.
 * Color and stroke width reach a shape only through applyShape, so a setting change has no visible
 * effect until it runs. Switching shapes through selectShape, useEraser or clearShape also goes
 * through applyShape.
 */
package cn.welnetor.android.draw.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.welnetor.android.draw.ActionCanvas;
import cn.welnetor.android.draw.shapes.Circle;
import cn.welnetor.android.draw.shapes.Eraser;
import cn.welnetor.android.draw.shapes.FilledBlock;
import cn.welnetor.android.draw.shapes.Line;
import cn.welnetor.android.draw.shapes.NoOpShape;
import cn.welnetor.android.draw.shapes.Pie;
import cn.welnetor.android.draw.shapes.Rectangle;
import cn.welnetor.android.draw.shapes.Scribble;
import cn.welnetor.android.draw.shapes.Shape;
import cn.welnetor.extra.widget.ColorPickerDialog;

/** 画笔菜单 */
public class PaintMenu {

    ActionCanvas drawView = null;

    /**
     * Labels for the size dialog. SizeListener parses the tapped label back into size, so each
     * entry must be an integer string.
     */
    String[] sizeLabels = new String[] { "2", "3", "5", "7", "9", "12"};

    /**
     * Stroke size before applyShape multiplies it by the screen density. The eraser uses
     * eraserSize instead.
     */
    int size = 3;

    private int eraserSize = 30;
    int color = Color.BLACK;

    private Context           context;

    private int shapeIndex = 0;

    private final String[] shapeNames = { "涂鸦", "直线", "方形", "圆形", "块状", "饼状" };

    /**
     * Shapes offered by the menu, matched by position to shapeNames. Each instance is reused, so
     * its state carries over between selections until applyShape resets it.
     */
    private final Shape[] shapes = { new Scribble(), new Line(), new Rectangle(), new Circle(),
            new FilledBlock(), new Pie() };

    private Shape eraser = new Eraser();

    /**
     * Shape that draws nothing. clearShape installs it so that touches leave no mark.
     */
    private Shape emptyShape = new NoOpShape();

    private Shape currentShape = shapes[0];

    private boolean enabled = true;

    private AlertDialog.Builder sizeDialog;

    /** 初始化 */
    public PaintMenu(Context context, ActionCanvas drawView) {
        this.context = context;
        this.drawView = drawView;
    }

    public void clearShape() {
        this.currentShape = this.emptyShape;
        applyShape(true);
    }

    public void setSize(int size){
    	this.size = size;
    }
    
    
    public void setBitmap(Bitmap b){
    	this.drawView.setActionBitmap(b);
    }
    /** 设置当前画笔 */
    public void applyShape(boolean isBlank) {
        
        // The eraser, recognised by identity, gets its own fixed width instead of the user-chosen
        // size.
        int multipleSize = this.currentShape == eraser ? this.eraserSize : this.size;
        // Scales to pixels by display density and rounds. Size 3 at density 2.0 gives 6.5, which
        // truncates to 6. Eraser size 30 at density 1.5 gives 45.5, which becomes 45.
        int widthPx = (int) (multipleSize * context.getResources().getDisplayMetrics().density + 0.5f);

        // 这里是设置画笔的初始属性
        this.currentShape.resetOffset();
        // The reset just before this clears the shape's offset and stored points, so a Scribble
        // starts with an empty path after every settings change.
        this.currentShape.setColor(color); // 颜色
        this.currentShape.setStrokeWidth(widthPx); // 线条粗细

        // Hands the configured shape to the canvas as its current draw action.
        this.drawView.setDrawAction(this.currentShape);
    }

    /** 选择画笔 */
    public void selectShape() {
        // Picks the shape at shapeIndex and applies the current color and size to it.
        this.currentShape = this.shapes[shapeIndex];
        applyShape(false);
    }

    /** 设置颜色 */
    public void setColor(int color) {
        // Only stores the color. The current shape keeps its old color until applyShape runs.
        this.color = color;
    }

    /** 清屏 */
    public void clearDrawing(boolean isClean) {
        // When true, the canvas is cleared at once. When false, a confirmation dialog is shown
        // first and its positive button does the clearing.
        if(isClean){
            drawView.clearCanvas();        	
        }else{
        	showClearConfirm();
        }
    }

    /** 选择画笔大小 */
    public void showSizeDialog() {
        // A new builder is made on each call. The tapped item's index goes to SizeListener, which
        // maps it through sizeLabels.
        this.sizeDialog = new AlertDialog.Builder(this.context);
        this.sizeDialog.setTitle("画笔粗细");
        this.sizeDialog.setItems(this.sizeLabels, new SizeListener(this));
        this.sizeDialog.create().show();
    }

    public void setViewEnabled(boolean enabled) {
    	this.drawView.setMarkEnabled(enabled);
    }

    /** 设置颜色 */
    public void showColorPicker() {
        // The picker opens at the current color and reports the selection to ColorListener.
        ColorPickerDialog colorDialog = new ColorPickerDialog(this.context,  "选取颜色", new ColorListener(this), color);
        colorDialog.show();
    }

    /** 设置橡皮为画笔 */
    public void useEraser() {
        this.currentShape = eraser;
        applyShape(false);
    }

    /** 清除所有留痕 */
    public void showClearConfirm() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.context);
        alert.setTitle("提示");
        alert.setMessage("清除所有留痕");

        // The positive button clears through ClearListener; the negative one only dismisses
        // through CancelListener.
        alert.setPositiveButton("清除", new ClearListener(this));

        alert.setNegativeButton("取消", new CancelListener(this));

        alert.create().show();
    }
}
