/*
 * Sprite whose frames are image slices looked up in Resources and described in configuration.
 * setup reads border, insets and frame size, builds one frame per known slice id, reads optional
 * rotation and scale, then hands the rest to Sprite.setup. paint draws the current frame over the
 * widget's full width and height; each frame maps its slice from frame coordinates to widget
 * coordinates, then applies rotation about a chosen pivot and scaling about the slice centre.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.List;

public class AshSprite extends Sprite{

	/**
	 * No configuration key sets this, so frames stretch unless a subclass changes it.
	 */
	protected Repetition.XY repeat = Repetition.XY.STRETCH;
	/**
	 * A scale of 0 means that axis is not scaled; rotation 0 skips the rotate transform.
	 */
	protected float rotation = 0, xScale = 0, yScale = 0;
	protected Pos rotationPivotPos = Pos.TOP_LEFT;
	protected List<Frame> frames = new ArrayList<>();
	
	public AshSprite() {
		super();
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		Insets border = new Insets(cfg.get("border"));
		Insets insets = new Insets(cfg.get("insets"));
		IPoint2D frameSize = JMM.point2D(cfg.get("frame.size"));
		if (cfg.contains("frames")){
			setupFrames(cfg.get("frames"), frameSize, border, insets);
		}
		if(cfg.contains("rotate")) {
			// The pivot falls back to TOP_LEFT when pivotPos is missing or cannot be parsed.
			setRotation(UnitValue.parse(cfg.getString("rotate")), Pos.parse(cfg.getString("pivotPos"),Pos.TOP_LEFT));
		} 
		if(cfg.contains("xScale")) {
			// Only the numeric value is kept; the unit is not used.
			setXScale(UnitValue.parse(cfg.getString("xScale")).getValue());
		} 
		if(cfg.contains("yScale")) {
			setYScale(UnitValue.parse(cfg.getString("yScale")).getValue());
		} 

		super.setup(cfg);
	}
	
	private void setupFrames(JMNode cfg, IPoint2D size, Insets border, Insets insets){
		JMArray<JMNode> slices = JMHelper.asArray(cfg);
		for (int i = 0; i < slices.size(); i++){
			JMObject<JMNode> sliceData = JMM.toObject(slices.get(i));
			String sliceId = sliceData.getString("id");
			// Unknown slice ids are reported and skipped, so the later frames shift down in index.
			if (!Resources.hasSlice(sliceId)){
				error("[Ash Sprite] Undefined sliceId: " + sliceId, null);
				continue;
			}
			// Offset of the slice inside the frame, 0,0 when absent.
			IPoint2D offset = JMM.point2D(sliceData.get("offset"), new Point2D(0,0));		
			frames.add(createFrame(Resources.slice(sliceId), size, offset, border, insets));
		}
		
		if (frames.isEmpty()){
			error("Slice list is empty", null);
		}else {
			// The first frame becomes current once at least one was built.
			setCurrentFrame(0);
		}
		
	}
	
	@Override
	public Frame createFrame(Slice slice, IPoint2D size, IPoint2D offset, Insets border, Insets insets){
		return new Frame(slice, size, offset, border, insets);
	}
	
	@Override
	public int getFramesCount() {
		return frames == null ? 0 : frames.size();
	}
	
	@Override
	public Float getAspectRatio(){
		int frameIndex = getCurrentFrame();
		// When no frame is current (-1), frame 0 is used instead.
		if (frameIndex == -1){
			frameIndex = 0;
		}
		return frames.get(frameIndex).getAspectRatio();
	}
	
	@Override
	public void paint(final G2D g2d) {
		super.paint(g2d);
		if (getCurrentFrame() != -1){
			frames.get(getCurrentFrame()).paint(g2d, 0, 0, width(), height(), repeat);
		}
	}

	/**
	 * Set the rotation for the Sprite.
	 * 
	 * @param  rotationUnit  the angle in units
	 * @param  pivotPos position for set pivot point for rotation
	 * */
	public void setRotation(final UnitValue rotationUnit, final Pos pivotPos) {
		UnitValue def = new UnitValue(0f, Unit.RAD);
		Float from = rotationUnit.value(def.getValue(), 1f, def.getUnit());
		setRotation(from, pivotPos);
	}
	
	@Override
	public void setRotation(Float rotation, Pos pivotPos) {
		// The stored rotation is only applied when a frame paints with a nonzero value.
		this.rotationPivotPos = pivotPos;
		this.rotation = rotation;		
	}
	
	/**
	 * @param xScale Scale widget size along x-axis
	 */
	public void setXScale(float xScale){
		this.xScale = xScale;
	}
	
	/**
	 * @param yScale Scale widget size along y-axis
	 */
	public void setYScale(float yScale){
		this.yScale = yScale;
	}
	
	protected class Frame extends Sprite.Frame {

		protected Slice slice;
		protected IPoint2D offset;
	
		public Frame(Slice slice, IPoint2D size, IPoint2D offset, Insets border, Insets insets){
			this.slice = slice;
			this.offset = offset;
			setSize(size);
			setBorder(border);
			setInsets(insets);
		}

		@Override
		public void paint(final G2D g2d, float x, float y, float w, float h, final Repetition.XY repeat) {
			if(slice != null) {
				// Frame size minus insets maps onto the widget: frame width 100 with insets 10 and
				// 10 leaves 80, so a 160 wide widget gives multiplier 2.
				float widthMultiplier = w / (getSize().x()-getInsets().left()-getInsets().right());
				float heightMultiplier = h / (getSize().y()-getInsets().top()-getInsets().bottom());
				float width = widthMultiplier * slice.size().x();				
				float height = heightMultiplier * slice.size().y();				
				// Continuing that example, a 50 wide slice at offset x 30 is drawn 100 wide at x
				// plus (30 - 10) * 2 = 40.
				float posX = x + (offset.x()-getInsets().left())*widthMultiplier;
				float posY = y + (offset.y()-getInsets().top())*heightMultiplier;
				if(rotation != 0) {
					rotateTransform(g2d, width, height, w, h, posX, posY);
				}
				if (xScale != 0 || yScale != 0){
						// Scales about the centre: width 100 with xScale 0.5 moves posX by 25 and
						// draws 50 wide. An unset scale (0) leaves that axis unscaled.
						float sx = xScale != 0 ? xScale : 1f;
						float sy = yScale != 0 ? yScale : 1f;
						posX += (width / 2f - (width / 2f * sx));
						posY += (height / 2f  - (height / 2f * sy));
						width *= sx;
						height *= sy;
				}
				// The whole slice is the source rectangle; border and repeat decide how it fills
				// the destination.
				g2d.drawImage(slice.getImage(), posX, posY, width, height, 
						getBorder(), Insets.EMPTY, repeat, 0, 0, slice.size().x(), slice.size().y());
			}
		}

		@Override
		public void rotateTransform(final G2D g2d, float width, float height, float originalWidth, float originalHeight, float posX, float posY) {
			// Each inset is taken as its share of inset-plus-widget size and applied to the drawn
			// size: insets 10 and 10 around 80 with width 100 give 10 on each side.
			float leftInset = getInsets().left() / (getInsets().left() + originalWidth + getInsets().right()) * width; 
			float rightInset = getInsets().right() / (getInsets().left() + originalWidth + getInsets().right()) * width; 
			float topInset = getInsets().top() / (getInsets().top() + originalHeight + getInsets().bottom()) * height; 
			float bottomInset = getInsets().bottom() / (getInsets().top() + originalHeight + getInsets().bottom()) * height; 
			float rotatePosX = posX + leftInset;
			float rotatePosY = posY + topInset;
			if(rotationPivotPos.getHpos() == HPos.CENTER) {
				// With those numbers a centred pivot lands at posX + 10 + (100 - 20) / 2, that is
				// posX + 50.
				rotatePosX += (width - (leftInset + rightInset)) / 2f;
			} else if(rotationPivotPos.getHpos() == HPos.RIGHT) {
				rotatePosX += width - (leftInset + rightInset);
			} 
			if(rotationPivotPos.getVpos() == VPos.CENTER) {
				rotatePosY += (height - (topInset + bottomInset)) / 2f; 
			} else if(rotationPivotPos.getVpos() == VPos.BOTTOM || rotationPivotPos.getVpos() == VPos.BASELINE){
				rotatePosY += height - (topInset + bottomInset);
			}
			g2d.getTransform().rotateTo(rotation, rotatePosX, rotatePosY);
		}
		

		
	}

	
}
