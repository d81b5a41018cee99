/*
 * Controls a drawing screen. createView puts a new MarkCanvasView into the canvas container and
 * registers this object as the click listener of the toolbar buttons. It keeps the chosen stroke
 * width, stroke color and shape tool, with one reusable Shape per tool plus an eraser and a no-op
 * shape. When options are hidden, the toolbar is removed and the no-op shape becomes current.
 */
package cn.welnetor.android.draw;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.welnetor.android.draw.shapes.Circle;
import cn.welnetor.android.draw.shapes.Eraser;
import cn.welnetor.android.draw.shapes.FilledBlock;
import cn.welnetor.android.draw.shapes.Line;
import cn.welnetor.android.draw.shapes.NoOpShape;
import cn.welnetor.android.draw.shapes.Pie;
import cn.welnetor.android.draw.shapes.Rectangle;
import cn.welnetor.android.draw.shapes.Scribble;
import cn.welnetor.android.draw.shapes.Shape;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.extra.widget.OptionDialog;

public class DrawView extends BaseUi implements View.OnClickListener {


	private static final String TAG = DrawView.class.getName();

	private ViewGroup rootView;



	private View optionView = null;
	private Button undoButton = null;
	private Button redoButton = null;
	private Button clearButton = null;
	private Button lineWidthButton = null;
	private Button colorButton = null;
	private Button shapeButton = null;
	private Button eraseButton = null;

	private OptionDialog dialog = null;
	private ViewGroup canvasContainer = null;
	private MarkCanvasView markCanvas = null;
	private ImageView previewImage = null;


	/**
	 * Width choices shown as labels; the default strokeWidth of 3 is the second label.
	 */
	private final String[] sizeLabels = new String[] { "2", "3", "5", "7", "9" };
	private int strokeWidth = 3;
	private int strokeColor = Color.BLACK;

	private int shapeType = 0;
	/**
	 * Tool labels in the same order as drawActions, so shapeType indexes both arrays.
	 */
	private final String[] typeNames = new String[] { "涂鸦", "直线", "方形", "圆形", "块状", "饼状" };

	private final Shape[] drawActions = new Shape[] { new Scribble(),
		new Line(), new Rectangle(), new Circle(), new FilledBlock(),
		new Pie() };
	private Shape paintAction = new Eraser();

	/**
	 * While a NoOpShape is the draw action, MarkCanvasView passes touches to the default View
	 * handling, so this shape disables drawing.
	 */
	private Shape moveAction = new NoOpShape();
	private Shape currentAction = drawActions[0];

	private boolean optionsVisible = true;

	@Override
	public void init() {
	}

	@Override
	public View createView(boolean recreate) {
		// Builds the views only when no root exists yet or when recreate is true; otherwise it
		// returns the existing root.
		if (rootView == null || recreate) {

			markCanvas = new MarkCanvasView(context);
			canvasContainer.addView(markCanvas);

			undoButton.setOnClickListener(this);
			redoButton.setOnClickListener(this);
			clearButton.setOnClickListener(this);

			lineWidthButton.setOnClickListener(this);
			colorButton.setOnClickListener(this);
			shapeButton.setOnClickListener(this);
			eraseButton.setOnClickListener(this);

			if (!optionsVisible) {
				optionView.setVisibility(View.GONE);
				currentAction = moveAction; // 不能编辑只能移动
			}
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}
